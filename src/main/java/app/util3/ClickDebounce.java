/*
 * Reports whether a click came within 800 ms of the previous one; every call, fast or not, becomes
 * the new reference time.
 */
package app.util3;

public class ClickDebounce {
    public static long lastClickTime = 0;

    public synchronized static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean flag = (now - lastClickTime) <= 800;
        lastClickTime = now;
        return flag;
    }
}
