/*
 * Turns an encoded server code into the request key. Characters 1 to 8 form a subkey, and the
 * characters from index 10 on become selector numbers that choose a prefix length, a
 * reversed-suffix length and one of four per-character operations. The salt, the operation's
 * number and the original code are then MD5-hashed.
 */
package news.east.crypto;

import app.util2.Md5;

import java.math.BigInteger;
import java.util.List;

public class KeyDecoder {
    public String decode(String key, String salt) {
        StringBitOps strutil = new StringBitOps();

        BigInteger bigInteger = new BigInteger("0");

        // The code needs at least 13 characters so that three selectors exist. The first two
        // selectors are always 3 to 7, so both substrings fit in the 8-character subkey.
        String subkey = key.substring(1, 9);
        List<Integer> list2 = strutil.toDigitCodes(key.substring(10));
        String a = subkey.substring(0, list2.get(0));
        String b = strutil.reverseSuffix(subkey, list2.get(1));

        // The third selector is a character code mod 4, so it is always 0 to 3 and one case always
        // runs.
        switch (list2.get(2)) {
            case 0:
                bigInteger = strutil.andChars(a, b);
                break;
            case 1:
                bigInteger = strutil.addChars(a, b);
                break;
            case 2:
                bigInteger = strutil.xorChars(a, b);
                break;
            case 3:
                bigInteger = strutil.subtractChars(a, b);

        }
        return Md5.md5(salt + bigInteger + key);
    }
}
