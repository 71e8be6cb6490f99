package com.ad.baselib.bean360;

/**
 * A cached 360 (Mediav) ad slot entry.
 */
public class MediavBean {

    public String adspace_id;
}
