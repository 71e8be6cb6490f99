package app.config3;

import app.push.PushConfig;

/**
 * The phone makers' push channel keys handed to PushManager.registerPush. The keys are not in
 * this code, so every field is blank.
 */
public final class PushCredentials {

    private PushCredentials() {
    }

    public static PushConfig createCredentials() {
        PushConfig config = new PushConfig();
        config.miAppId = "";
        config.miAppKey = "";
        config.meizuAppId = "";
        config.meizuAppKey = "";
        config.oppoAppKey = "";
        config.oppoAppSecret = "";
        return config;
    }
}
