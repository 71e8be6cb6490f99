package com.ad.baselib.wssp;

import java.util.List;

/**
 * A WSSP server reply: the ads found and the user's open id.
 */
public class ResultModel {

    public List<WsspModel> results;

    public String open_id;
}
