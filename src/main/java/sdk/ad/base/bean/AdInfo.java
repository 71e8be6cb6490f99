package sdk.ad.base.bean;

import com.dradera.basead.AdPlatform;

import android.text.TextUtils;

/**
 * A fallback ad of a splash request: platform, app id and ad id.
 */
public class AdInfo {

    public AdPlatform platform;

    public String appId;

    public String adId;

    public AdInfo(AdPlatform platform, String appId, String adId) {
        this.platform = platform;
        this.appId = appId;
        this.adId = adId;
    }

    public boolean isValid() {
        return platform != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(adId);
    }
}
