package com.ad.baselib.wssp;

import java.io.Serializable;

/**
 * The menu fields a WSSP ad carries for its menu item.
 */
public class UserDefine implements Serializable {

    public BodyModel body;
}
