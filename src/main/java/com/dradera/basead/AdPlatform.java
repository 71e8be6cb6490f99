package com.dradera.basead;

/**
 * The ad platforms the app can load from; the constant names are the platform keys that menu
 * configs and events use.
 */
public enum AdPlatform {
    gdt, baidu, csj, kaijia, bxm, kuaishou, csjm, xiaomi;

    /**
     * The platform for a key, or null for an empty or unknown key.
     */
    public static AdPlatform get(String name) {
        if (name == null) {
            return null;
        }
        for (AdPlatform platform : values()) {
            if (platform.name().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    public String getPlatformName() {
        return name();
    }
}
