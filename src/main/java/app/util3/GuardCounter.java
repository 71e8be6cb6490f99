/*
 * Keeps a running guard count in the SP_GUARD preferences by adding how many stored guard time
 * points have already passed.
 */
package app.util3;

/**
 * 守护次数统计
 */
public class GuardCounter {
    /**
     * 累加并保存守护次数
     *
     * @return 累加后的守护次数
     */
    public static int getAndIncrementGuardCount() {
        String spFilename = "SP_GUARD";
        int lastGuardCount = (int) PrefsHelper.getInstance().getPref(spFilename, "GUARD_COUNT", 0);
        int newCount = countPassedGuardTimes();
        // Each call adds the full passed count again, so stored 3 with two passed points saves and
        // returns 5, and a second call saves 7.
        int guardCount = lastGuardCount + newCount;
        PrefsHelper.getInstance().putPref(spFilename, "GUARD_COUNT", guardCount);
        return guardCount;
    }

    /**
     * 统计 GUARD_TIME 中以 # 分隔、已到达当前时间的时间点个数。
     *
     * @return 已到达的时间点个数
     */
    public static int countPassedGuardTimes() {
        int passTime = 0;// 返回值
        long currentTime = System.currentTimeMillis();
        String spFilename = "SP_GUARD";
        String guardTime = PrefsHelper.getInstance().getPref(spFilename, "GUARD_TIME", "0");
        // GUARD_TIME holds millisecond timestamps joined by "#"; "100#200" at time 150 counts 1,
        // while a value without "#" counts 0. A non-numeric segment makes Long.valueOf throw
        // NumberFormatException.
        if (guardTime.contains("#")) {
            String[] arrTimeStr = guardTime.split("#");
            for (String aData : arrTimeStr) {
                long t = Long.valueOf(aData);
                if (currentTime >= t) {
                    passTime++;
                }
            }
        }
        return passTime;
    }
}
