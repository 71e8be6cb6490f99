/*
 * Reads the build channel once through Walle and keeps it in static fields, falling back to "dev"
 * when none is found. getChannel returns "dev" until initChannel has run.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;

public class ChannelUtils {
    public static String channel = "dev";
    public static boolean isInited;

    public ChannelUtils() {
    }

    public static void initChannel(Context ctx) {
        if (isInited) return;
        channel = com.meituan.android.walle.WalleChannelReader.getChannel(ctx);
        TextUtils.isEmpty(channel);
        if (channel == null) {
            channel = "dev";
        }

        isInited = true;
    }

    public static String getChannel() {
        return channel;
    }
}
