package com.ad.baselib.wssp;

import java.io.Serializable;

/**
 * One WSSP ad: creative texts and image, its click targets, and user_define (JSON text of a
 * UserDefine).
 */
public class WsspModel implements Serializable {

    public String creative_id;

    public String title;

    public String creative_desc;

    public String img_path;

    public String download_url;

    public String dest_url;

    public String creative_type;

    public String user_define;
}
