/*
 * Holds one int constant naming a single mipmap resource.
 */
package com.dradera.wifipage;

public final class R$mipmap {
    public static final int wifipage_abc_ic_clear_mtrl_alpha = 2131558486;

    public R$mipmap() {
    }
}
