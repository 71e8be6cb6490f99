// Stand-in for the Kuaishou ad SDK's KsImage (com.kwad.sdk.api): one image of a native ad.
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
