package app.config3;

/**
 * Files written for sharing, relative to the external storage root.
 */
public final class SharePaths {

    public static final String wxSharePath = "QuameNia/wx_share.jpg";

    private SharePaths() {
    }
}
