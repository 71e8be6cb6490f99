/*
 * Supports KeyDecoder. The four char operations pair two strings character by character, apply
 * add, AND, XOR or absolute difference, and join the results as hex pairs padded to at least eight
 * pairs before reading them as one BigInteger. pairCharLists equalizes the lengths first.
 * toDigitCodes and reverseSuffix produce the selectors and the second operand.
 */
package news.east.crypto;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class StringBitOps {

    /**
     * Example: a = "ab", b = "c" pairs as "cc"; 97+99 = 196 gives "c4", 98+99 = 197 gives "c5",
     * then six "00" pairs follow, giving hex c4c5000000000000. A sum above 255 adds a third hex
     * digit.
     */
    public BigInteger addChars(String a, String b) {
        List<List<String>> list = new StringBitOps().pairCharLists(a, b);
        List<String> aList = list.get(0);
        List<String> bList = list.get(1);

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < aList.size(); i++) {
            int ai = aList.get(i).toCharArray()[0];
            int bi = bList.get(i).toCharArray()[0];
            int code = ai + bi;
            String codehex = Integer.toHexString(code);
            if (codehex.length() < 2) {
                result.append("0");
            }
            result.append(Integer.toHexString(code));
        }
        // Pads to eight pairs, so short inputs still give a 16-digit hex number; longer inputs are
        // not cut.
        if (aList.size() < 8) {
            for (int i = 0; i < 8 - aList.size(); i++) {
                result.append("00");
            }
        }

        return new BigInteger(result.toString(), 16);
    }

    /**
     * For ASCII input each AND result is at most 127, so every pair stays two hex digits.
     */
    public BigInteger andChars(String a, String b) {
        List<List<String>> list = new StringBitOps().pairCharLists(a, b);
        List<String> aList = list.get(0);
        List<String> bList = list.get(1);

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < aList.size(); i++) {
            int ai = aList.get(i).toCharArray()[0];
            int bi = bList.get(i).toCharArray()[0];
            int code = ai & bi;
            String codehex = Integer.toHexString(code);
            if (codehex.length() < 2) {
                result.append("0");
            }
            result.append(Integer.toHexString(code));
        }
        if (aList.size() < 8) {
            for (int i = 0; i < 8 - aList.size(); i++) {
                result.append("00");
            }
        }

        return new BigInteger(result.toString(), 16);
    }

    /**
     * 两个列表需要配对，如果长度不一致，以长补短
     */
    public List<List<String>> pairCharLists(String a, String b) {
        List<List<String>> result = new ArrayList<>();
        List<String> aList = new ArrayList<>(), bList = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            aList.add(a.substring(i, i + 1));
        }
        for (int i = 0; i < b.length(); i++) {
            bList.add(b.substring(i, i + 1));
        }
        //如果出现长度不一致，之后需要时互补
        int interval = aList.size() - bList.size();
        if (interval > 0) {
            List<String> midList = new ArrayList<>();
            midList.addAll(bList);
            midList.addAll(bList);

            for (int i = 0; i < interval; i++) {
                bList.add(midList.get(i));
            }
        } else if (interval < 0) {
            interval = 0 - interval;
            List<String> midList = new ArrayList<>();
            midList.addAll(aList);
            midList.addAll(aList);

            for (int i = 0; i < interval; i++) {
                aList.add(midList.get(i));
            }
        }

        //配对
        result.add(aList);
        result.add(bList);
        return result;
    }

    /**
     * 反转string中的字符
     *
     * @param data   输入
     * @param length 反转长度，从后往前数
     */
    public String reverseSuffix(String data, int length) {
        // Example: ("abcdefgh", 3) returns "hgf", and length 0 returns an empty string; a length
        // greater than the string's length throws.
        String suffix = data.substring(data.length() - length, data.length());
        StringBuilder sb = new StringBuilder();
        for (int i = suffix.length(); i > 0; i--) {
            sb.append(suffix.substring(i - 1, i));
        }
        return sb.toString();
    }

    public List<Integer> toDigitCodes(String source) {
        List<Integer> result = new ArrayList<>();
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ichar = chars[i];
            // The first two codes are the char mod 8 raised to at least 3, so always 3 to 7.
            // Example: '9' (57) gives 1, which becomes 3. Later codes are the char mod 4, so 0 to
            // 3.
            if (i < 2) {
                int code = ichar % 8;
                if (code <= 3) {
                    code = 3;
                }
                result.add(code);
            } else {
                result.add(ichar % 4);
            }
        }
        return result;
    }

    public BigInteger xorChars(String a, String b) {
        List<List<String>> list = new StringBitOps().pairCharLists(a, b);
        List<String> aList = list.get(0);
        List<String> bList = list.get(1);

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < aList.size(); i++) {
            int ai = aList.get(i).toCharArray()[0];
            int bi = bList.get(i).toCharArray()[0];
            // Example: 'a' (97) XOR 'c' (99) = 2, written as "02".
            int code = ai ^ bi;
            String codehex = Integer.toHexString(code);
            if (codehex.length() < 2) {
                result.append("0");
            }
            result.append(Integer.toHexString(code));
        }
        if (aList.size() < 8) {
            for (int i = 0; i < 8 - aList.size(); i++) {
                result.append("00");
            }
        }

        return new BigInteger(result.toString(), 16);
    }

    public BigInteger subtractChars(String a, String b) {
        List<List<String>> list = new StringBitOps().pairCharLists(a, b);
        List<String> aList = list.get(0);
        List<String> bList = list.get(1);

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < aList.size(); i++) {
            int ai = aList.get(i).toCharArray()[0];
            int bi = bList.get(i).toCharArray()[0];
            // The difference is taken as an absolute value, so the order of a and b does not
            // matter: 'a' and 'c' both ways give 2, which becomes "02".
            int code = ai - bi;
            if (code < 0) {
                code = 0 - code;
            }
            String codehex = Integer.toHexString(code);
            if (codehex.length() < 2) {
                result.append("0");
            }
            result.append(Integer.toHexString(code));
        }
        if (aList.size() < 8) {
            for (int i = 0; i < 8 - aList.size(); i++) {
                result.append("00");
            }
        }

        return new BigInteger(result.toString(), 16);

    }
}
