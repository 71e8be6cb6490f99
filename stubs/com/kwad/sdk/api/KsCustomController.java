// Stand-in for the Kuaishou ad SDK's KsCustomController (com.kwad.sdk.api): what the SDK may read.
package com.kwad.sdk.api;

public abstract class KsCustomController {

    public boolean canUsePhoneState() {
        return true;
    }
}
