package app.util3;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers; times are Unix seconds unless a method says milliseconds.
 */
public final class DateUtils {

    private static final long DAY_SECONDS = 24 * 60 * 60L;

    private DateUtils() {
    }

    public static long currentUnixSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long yesterdaySeconds() {
        return currentUnixSeconds() - DAY_SECONDS;
    }

    /**
     * True when both times fall on the same calendar day.
     */
    public static boolean isSameDayRough(long seconds1, long seconds2) {
        return isSameDay(seconds1 * 1000, seconds2 * 1000);
    }

    /**
     * True when the time in milliseconds falls on today.
     */
    public static boolean isSameDate(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    private static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into Unix seconds; 0 when it cannot be parsed.
     */
    public static long parseTimestamp(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(datetime);
            return date.getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isNowBetween(long startSeconds, long endSeconds) {
        long now = currentUnixSeconds();
        return now >= startSeconds && now <= endSeconds;
    }

    /**
     * Whole days between two times, whatever their order.
     */
    public static int dayCountBetween(long seconds1, long seconds2) {
        return (int) (Math.abs(seconds1 - seconds2) / DAY_SECONDS);
    }

    /**
     * Age in years from a "yyyy-MM-dd" birthday; 0 when it cannot be parsed.
     */
    public static int getAgeFromBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday);
        } catch (ParseException e) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * "HH:mm" for today, "MM-dd" for this year, else "yyyy-MM-dd"; empty for no time (milliseconds).
     */
    public static String formatRelativeDate(Long millis) {
        if (millis == null || millis == 0) {
            return "";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (isSameDay(millis, now.getTimeInMillis())) {
            pattern = "HH:mm";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
