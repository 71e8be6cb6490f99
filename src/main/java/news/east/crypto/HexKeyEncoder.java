/*
 * Encodes an identifier as uppercase hex by XORing each character with a repeating key and putting
 * a hash of the key's first half in front. The key and prefix are static and set only by the first
 * constructor call that brings a non-empty key; later instances reuse them whatever key they are
 * given.
 */
package news.east.crypto;

public class HexKeyEncoder {
    public static String keyPrefix;

    public static char[] keyChars;


    /**
     * The prefix hash uses only the first half of the key, rounded down, and the int may wrap.
     * Example: key "ab" gives p = 1, code = 97, prefix "97-".
     */
    public HexKeyEncoder(String keyparam) {
        //计算密钥前缀

        if (keyChars == null || keyChars.length == 0) {
            keyChars = keyparam.toCharArray();
            if (keyChars.length > 0) {
                int p = keyChars.length >> 1;
                int code = 0;
                for (int i = 0; i < p; i++) {
                    code = code * 31 + keyChars[i];
                }
                keyPrefix = String.format("%s-", String.valueOf(code));
            }

        }
    }

    /**
     * Pads to two digits: 5 becomes "05" and 171 becomes "AB"; a value of 256 or more yields three
     * digits.
     */
    public static String toHexPair(int digit) {
        String s = Integer.toHexString(digit);
        if (s.length() == 1) {
            s = "0" + s;
        }
        return s.toUpperCase();
    }

    public String encode(String imei) {
        char[] imeichars = imei.toCharArray();
        StringBuilder sb = new StringBuilder(keyPrefix);

        int j = 0;
        for (int i = 0; i < imeichars.length; i++, j++) {
            if (j == keyChars.length) {
                j = 0;
            }
            // Only ASCII digits and letters pass; anything else, including '-' or a space, throws
            // an Error rather than an Exception. An empty input returns just the prefix.
            if ((imeichars[i] > '/' && imeichars[i] < ':') || (imeichars[i] > '@' && imeichars[i] < '[') || (imeichars[i] > '`' && imeichars[i] < '{')) {

            } else {
                throw new Error(imei + " : Strings that are not allowed!!! [ " + imeichars[i] + " ]");
            }
            // The key index wraps, so with a 4-character key the fifth input character is XORed
            // with the key's first character again.
            sb.append(toHexPair(keyChars[j] ^ imeichars[i]));
        }

        return sb.toString();
    }
}
