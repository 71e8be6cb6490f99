package app.util3;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 匹配是否含有中文字符
     */
    public static boolean containsChinese(String str) {
        String regEx="[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) return true;
        return false;
    }


    public static boolean isEmpty(String target) {

        // So "null" counts as empty, while "NULL" and " " do not.
        if (target == null || target.length() == 0 || target.equals("null")) {

            return true;

        }

        return false;

    }


    public static boolean isNotEmpty(String target) {

        return !isEmpty(target);

    }

}
