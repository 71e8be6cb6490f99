/*
 * Presents a Baidu NativeResponse as a ZlAdBean: the title, description, icon and image getters
 * read from the response, while the pattern type is fixed at 1, the download flag is always false,
 * and the image list is always null.
 */
package com.dradera.zlbaidu.bean;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.dradera.basead.bean.ZlAdBean;

import java.util.List;

public class BaiduAdBean extends ZlAdBean {

    private NativeResponse response;

    public BaiduAdBean(NativeResponse response) {
        this.response = response;
    }


    @Override
    public String getDesc() {
        return response.getDesc();
    }

    @Override
    public Object getRealAd() {
        // The raw response is handed out for callers that need SDK-specific calls.
        return response;
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public boolean isDownloadApp() {
        return false;
    }

    @Override
    public String getImageUrl() {
        return response.getImageUrl();
    }

    @Override
    public List<String> getImageListUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }
}
