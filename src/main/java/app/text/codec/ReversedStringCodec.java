package app.text.codec;

import android.text.TextUtils;

import app.device.BytesToTextConverter;

public class ReversedStringCodec {
    public static final byte[] emptyBytes = new byte[]{};

    public static String decodeDefault() {
        return decodeReversed(emptyBytes);
    }

    // Reverses each half of the text, then drops four characters from the start
    // of the reversed left half and from the end of the reversed right half.
    public static String decodeReversed(byte[] bytes) {
        String s = BytesToTextConverter.convert(bytes);
        if (s.isEmpty()) return s; // the key's bytes are hidden (blank): the key stays blank
        String leftString = s.substring(0, s.length() / 2);
        String rightString = s.substring(s.length() / 2, s.length());

        String leftDecoded = TextUtils.getReverse(leftString, 0, leftString.length()).toString();
        String rightDecoded = TextUtils.getReverse(rightString, 0, rightString.length()).toString();
        leftDecoded = leftDecoded.substring(4, leftString.length());
        rightDecoded = rightDecoded.substring(0, rightString.length() - 4);
        return leftDecoded + rightDecoded;
    }
}
