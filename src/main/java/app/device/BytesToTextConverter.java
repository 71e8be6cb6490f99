package app.device;

import java.nio.charset.Charset;

/**
 * Turns a byte array into text as UTF-8, nothing more.
 */
public class BytesToTextConverter {

    public static String convert(byte[] bytes) {
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
