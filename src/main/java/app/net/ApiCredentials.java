package app.net;

/**
 * Static credentials read by the request signing and encryption helpers.
 */
public class ApiCredentials {
    public static String appId = "";
    public static String appKey = "";
    public static String aesKey = "";
    public static String version = "0";
}
