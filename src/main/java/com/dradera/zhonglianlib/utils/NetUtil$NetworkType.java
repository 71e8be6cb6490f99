package com.dradera.zhonglianlib.utils;

/**
 * Kinds of network connection, each with a display name from getName. Every constant except
 * NETWORK_NO overrides getName in its own body, and NETWORK_NO falls back to the base method.
 * Constants with bodies are anonymous subclasses, so use getDeclaringClass rather than getClass to
 * get the enum type.
 */
public enum NetUtil$NetworkType {

    /**
     * 以太网
     */
    NETWORK_ETHERNET {
        @Override
        public String getName() {
            return "以太网";
        }
    },

    /**
     * wifi
     */
    NETWORK_WIFI {
        @Override
        public String getName() {
            return "WIFI";
        }
    },

    /**
     * 4g网络
     */
    NETWORK_4G {
        @Override
        public String getName() {
            return "4G";
        }
    },

    /**
     * 3g网络
     */
    NETWORK_3G {
        @Override
        public String getName() {
            return "3G";
        }
    },

    /**
     * 2g网络
     */
    NETWORK_2G {
        @Override
        public String getName() {
            return "2G";
        }
    },

    /**
     * 未知
     */
    NETWORK_UNKNOWN {
        @Override
        public String getName() {
            return "未知";
        }
    },

    /**
     * 无网络
     */
    NETWORK_NO;

    /**
     * Base implementation returning the no-network label, which only NETWORK_NO reaches because it
     * is the only constant without an override.
     */
    public String getName() {
        return "无网络";
    }
}
