// Stand-in for Walle's channel reader (com.meituan.android.walle, not served by any registry).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the channel that a packaging step wrote into the APK Signing Block of the installed APK
 * (entry id 0x71777777, a JSON object with a "channel" key). Returns null when the APK has none.
 */
public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null || !new File(apk).isFile()) {
                return null;
            }
            String json = readChannelBlock(new File(apk));
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // End of central directory: the last record starting with 0x06054b50.
            int tail = (int) Math.min(length, 0xffff + 22);
            byte[] end = new byte[tail];
            file.seek(length - tail);
            file.readFully(end);
            ByteBuffer eocd = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int at = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (eocd.getInt(i) == 0x06054b50) {
                    at = i;
                    break;
                }
            }
            if (at < 0) {
                return null;
            }
            long centralDir = eocd.getInt(at + 16) & 0xffffffffL;
            // The signing block ends right before the central directory with its size and magic.
            byte[] footer = new byte[24];
            file.seek(centralDir - 24);
            file.readFully(footer);
            ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = foot.getLong(0);
            byte[] pairs = new byte[(int) (blockSize - 24)];
            file.seek(centralDir - blockSize);
            file.readFully(pairs);
            ByteBuffer buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (buf.remaining() >= 12) {
                long pairLength = buf.getLong();
                int id = buf.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                buf.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, "UTF-8");
                }
            }
            return null;
        }
    }
}
