/*
 * Turns a measured speed into a display label: it scales the speed to a value rounded to two
 * decimals, multiplies by 1.5 and walks a descending ladder of thresholds. It also keeps
 * speed-test state in public fields on a lazily created shared instance. getSpeedLevel calls
 * toKilobytes for each comparison and getLevelText for numbered levels. Both read string resources
 * through App.getInstance(), so the application object must exist first. A single OkHttpClient
 * with fixed timeouts is built once when the class loads and is shared by all instances.
 */
package app.speed;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class SpeedManager {
    public static SpeedManager instance;

    public SpeedManager() {

    }

    /**
     * Double-checked lookup: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one. The constructor is
     * public, so only callers of this method share the instance.
     */
    public static SpeedManager getInstance() {
        if (instance == null) {
            synchronized (SpeedManager.class) {
                if (instance == null) {
                    instance = new SpeedManager();
                }
            }
        }
        return instance;
    }

    /**
     * 映射速度等级
     */
    public String getSpeedLevel(double currentSpeed) {
        // Each branch recomputes v = toKilobytes(currentSpeed) * 1.5 and tests from the highest
        // threshold down. Every test is strict, so a value exactly on a threshold falls to the
        // next lower level. Example: 307200 gives 300.00 and v = 450, which fails > 452 and passes
        // > 441, giving level 68. Values above 1748 get the top label instead of a number.
        if (toKilobytes(currentSpeed) * 1.5 > 1748) {
            return App.getInstance().getString(R.string.xiutu_dashen);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1668) {
            // Levels 98 down to 85 are spaced 80 apart, from above 1668 down to above 628.
            return getLevelText(98);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1588) {
            return getLevelText(97);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1508) {
            return getLevelText(96);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1428) {
            return getLevelText(95);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1348) {
            return getLevelText(94);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1268) {
            return getLevelText(93);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1188) {
            return getLevelText(92);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1108) {
            return getLevelText(91);
        } else if (toKilobytes(currentSpeed) * 1.5 > 1028) {
            return getLevelText(90);
        } else if (toKilobytes(currentSpeed) * 1.5 > 948) {
            return getLevelText(89);
        } else if (toKilobytes(currentSpeed) * 1.5 > 868) {
            return getLevelText(88);
        } else if (toKilobytes(currentSpeed) * 1.5 > 788) {
            return getLevelText(87);
        } else if (toKilobytes(currentSpeed) * 1.5 > 708) {
            return getLevelText(86);
        } else if (toKilobytes(currentSpeed) * 1.5 > 628) {
            return getLevelText(85);
        } else if (toKilobytes(currentSpeed) * 1.5 > 617) {
            // Levels 84 down to 61 step down by 11, from above 617 down to above 364.
            return getLevelText(84);
        } else if (toKilobytes(currentSpeed) * 1.5 > 606) {
            return getLevelText(83);
        } else if (toKilobytes(currentSpeed) * 1.5 > 595) {
            return getLevelText(82);
        } else if (toKilobytes(currentSpeed) * 1.5 > 584) {
            return getLevelText(81);
        } else if (toKilobytes(currentSpeed) * 1.5 > 573) {
            return getLevelText(80);
        } else if (toKilobytes(currentSpeed) * 1.5 > 562) {
            return getLevelText(79);
        } else if (toKilobytes(currentSpeed) * 1.5 > 551) {
            return getLevelText(78);
        } else if (toKilobytes(currentSpeed) * 1.5 > 540) {
            return getLevelText(77);
        } else if (toKilobytes(currentSpeed) * 1.5 > 529) {
            return getLevelText(76);
        } else if (toKilobytes(currentSpeed) * 1.5 > 518) {
            return getLevelText(75);
        } else if (toKilobytes(currentSpeed) * 1.5 > 507) {
            return getLevelText(74);
        } else if (toKilobytes(currentSpeed) * 1.5 > 496) {
            return getLevelText(73);
        } else if (toKilobytes(currentSpeed) * 1.5 > 485) {
            return getLevelText(72);
        } else if (toKilobytes(currentSpeed) * 1.5 > 474) {
            return getLevelText(71);
        } else if (toKilobytes(currentSpeed) * 1.5 > 463) {
            return getLevelText(70);
        } else if (toKilobytes(currentSpeed) * 1.5 > 452) {
            return getLevelText(69);
        } else if (toKilobytes(currentSpeed) * 1.5 > 441) {
            return getLevelText(68);
        } else if (toKilobytes(currentSpeed) * 1.5 > 430) {
            return getLevelText(67);
        } else if (toKilobytes(currentSpeed) * 1.5 > 419) {
            return getLevelText(66);
        } else if (toKilobytes(currentSpeed) * 1.5 > 408) {
            return getLevelText(65);
        } else if (toKilobytes(currentSpeed) * 1.5 > 397) {
            return getLevelText(64);
        } else if (toKilobytes(currentSpeed) * 1.5 > 386) {
            return getLevelText(63);
        } else if (toKilobytes(currentSpeed) * 1.5 > 375) {
            return getLevelText(62);
        } else if (toKilobytes(currentSpeed) * 1.5 > 364) {
            return getLevelText(61);
        } else if (toKilobytes(currentSpeed) * 1.5 > 357.6) {
            // Levels 60 down to 11 step down by 6.4, from above 357.6 down to above 44.
            return getLevelText(60);
        } else if (toKilobytes(currentSpeed) * 1.5 > 351.2) {
            return getLevelText(59);
        } else if (toKilobytes(currentSpeed) * 1.5 > 344.8) {
            return getLevelText(58);
        } else if (toKilobytes(currentSpeed) * 1.5 > 338.4) {
            return getLevelText(57);
        } else if (toKilobytes(currentSpeed) * 1.5 > 332) {
            return getLevelText(56);
        } else if (toKilobytes(currentSpeed) * 1.5 > 325.6) {
            return getLevelText(55);
        } else if (toKilobytes(currentSpeed) * 1.5 > 319.2) {
            return getLevelText(54);
        } else if (toKilobytes(currentSpeed) * 1.5 > 312.8) {
            return getLevelText(53);
        } else if (toKilobytes(currentSpeed) * 1.5 > 306.4) {
            return getLevelText(52);
        } else if (toKilobytes(currentSpeed) * 1.5 > 300) {
            return getLevelText(51);
        } else if (toKilobytes(currentSpeed) * 1.5 > 293.6) {
            return getLevelText(50);
        } else if (toKilobytes(currentSpeed) * 1.5 > 287.2) {
            return getLevelText(49);
        } else if (toKilobytes(currentSpeed) * 1.5 > 280.8) {
            return getLevelText(48);
        } else if (toKilobytes(currentSpeed) * 1.5 > 274.4) {
            return getLevelText(47);
        } else if (toKilobytes(currentSpeed) * 1.5 > 268) {
            return getLevelText(46);
        } else if (toKilobytes(currentSpeed) * 1.5 > 261.6) {
            return getLevelText(45);
        } else if (toKilobytes(currentSpeed) * 1.5 > 255.2) {
            return getLevelText(44);
        } else if (toKilobytes(currentSpeed) * 1.5 > 248.8) {
            return getLevelText(43);
        } else if (toKilobytes(currentSpeed) * 1.5 > 242.4) {
            return getLevelText(42);
        } else if (toKilobytes(currentSpeed) * 1.5 > 236) {
            return getLevelText(41);
        } else if (toKilobytes(currentSpeed) * 1.5 > 229.6) {
            return getLevelText(40);
        } else if (toKilobytes(currentSpeed) * 1.5 > 223.2) {
            return getLevelText(39);
        } else if (toKilobytes(currentSpeed) * 1.5 > 216.8) {
            return getLevelText(38);
        } else if (toKilobytes(currentSpeed) * 1.5 > 210.4) {
            return getLevelText(37);
        } else if (toKilobytes(currentSpeed) * 1.5 > 204) {
            return getLevelText(36);
        } else if (toKilobytes(currentSpeed) * 1.5 > 197.6) {
            return getLevelText(35);
        } else if (toKilobytes(currentSpeed) * 1.5 > 191.2) {
            return getLevelText(34);
        } else if (toKilobytes(currentSpeed) * 1.5 > 184.8) {
            return getLevelText(33);
        } else if (toKilobytes(currentSpeed) * 1.5 > 178.4) {
            return getLevelText(32);
        } else if (toKilobytes(currentSpeed) * 1.5 > 172) {
            return getLevelText(31);
        } else if (toKilobytes(currentSpeed) * 1.5 > 165.6) {
            return getLevelText(30);
        } else if (toKilobytes(currentSpeed) * 1.5 > 159.2) {
            return getLevelText(29);
        } else if (toKilobytes(currentSpeed) * 1.5 > 152.8) {
            return getLevelText(28);
        } else if (toKilobytes(currentSpeed) * 1.5 > 146.4) {
            return getLevelText(27);
        } else if (toKilobytes(currentSpeed) * 1.5 > 140) {
            return getLevelText(26);
        } else if (toKilobytes(currentSpeed) * 1.5 > 133.6) {
            return getLevelText(25);
        } else if (toKilobytes(currentSpeed) * 1.5 > 127.2) {
            return getLevelText(24);
        } else if (toKilobytes(currentSpeed) * 1.5 > 120.8) {
            return getLevelText(23);
        } else if (toKilobytes(currentSpeed) * 1.5 > 114.4) {
            return getLevelText(22);
        } else if (toKilobytes(currentSpeed) * 1.5 > 108) {
            return getLevelText(21);
        } else if (toKilobytes(currentSpeed) * 1.5 > 101.6) {
            return getLevelText(20);
        } else if (toKilobytes(currentSpeed) * 1.5 > 95.2) {
            return getLevelText(19);
        } else if (toKilobytes(currentSpeed) * 1.5 > 88.8) {
            return getLevelText(18);
        } else if (toKilobytes(currentSpeed) * 1.5 > 82.4) {
            return getLevelText(17);
        } else if (toKilobytes(currentSpeed) * 1.5 > 76) {
            return getLevelText(16);
        } else if (toKilobytes(currentSpeed) * 1.5 > 69.6) {
            return getLevelText(15);
        } else if (toKilobytes(currentSpeed) * 1.5 > 63.2) {
            return getLevelText(14);
        } else if (toKilobytes(currentSpeed) * 1.5 > 56.8) {
            return getLevelText(13);
        } else if (toKilobytes(currentSpeed) * 1.5 > 50.4) {
            return getLevelText(12);
        } else if (toKilobytes(currentSpeed) * 1.5 > 44) {
            return getLevelText(11);
        } else if (toKilobytes(currentSpeed) * 1.5 > 40.8) {
            // Levels 10 down to 2 step down by 3.2, from above 40.8 down to above 15.2; a value in
            // (0, 15.2] gets no number.
            return getLevelText(10);
        } else if (toKilobytes(currentSpeed) * 1.5 > 37.6) {
            return getLevelText(9);
        } else if (toKilobytes(currentSpeed) * 1.5 > 34.4) {
            return getLevelText(8);
        } else if (toKilobytes(currentSpeed) * 1.5 > 31.2) {
            return getLevelText(7);
        } else if (toKilobytes(currentSpeed) * 1.5 > 28) {
            return getLevelText(6);
        } else if (toKilobytes(currentSpeed) * 1.5 > 24.8) {
            return getLevelText(5);
        } else if (toKilobytes(currentSpeed) * 1.5 > 21.6) {
            return getLevelText(4);
        } else if (toKilobytes(currentSpeed) * 1.5 > 18.4) {
            return getLevelText(3);
        } else if (toKilobytes(currentSpeed) * 1.5 > 15.2) {
            return getLevelText(2);
        } else if (toKilobytes(currentSpeed) * 1.5 > 0) {
            // Any positive v up to 15.2 lands here; for example, 5120 gives 5.00 and v = 7.5.
            return App.getInstance().getString(R.string.will_dust_001);
        } else {
            // Zero and negative input reach this label because 0 formats as 0.00 and fails the
            // strict > 0 test. So do tiny positive inputs: 4 / 1024 ≈ 0.0039 rounds to 0.00.
            return App.getInstance().getString(R.string.first_del);
        }
    }

    /**
     * Passes the level as the only argument to String.format on the level_number resource, using
     * the default locale.
     */
    public final String getLevelText(int level) {
        return String.format(App.getInstance().getString(R.string.level_number), level);
    }

    public final String lastTag = "SpeedManager";
    // 历史速度数组
    public final int speedHistorySize = 10;
    public double[] speedHistory;

    /**
     * Static and final, so one client, built in the static block below when the class is first
     * initialised, serves every instance.
     */
    public static final OkHttpClient httpClient;

    static {
        // These timeouts apply per phase, not to a whole call: a connect gives up after 5 s, while
        // each read may wait up to 30 s.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS) // 连接超时时间
                .readTimeout(30, TimeUnit.SECONDS) // 读取数据超时时间
                .writeTimeout(2, TimeUnit.SECONDS) // 写数据超时时间
                .build();
    }

    /**
     * Public and mutable; the parameter of getSpeedLevel has the same name and shadows it, so that
     * method never reads this field.
     */
    public double currentSpeed = 0;
    /**
     * Divides by 1024 and rounds to two decimals through a string round trip. The US symbols keep
     * the separator a dot whatever the device locale, which Double.valueOf needs; a comma would
     * make it throw NumberFormatException. DecimalFormat rounds half-even, so 2000000 / 1024 =
     * 1953.125 becomes 1953.12 and 1000 / 1024 = 0.9765625 becomes 0.98. The pattern has no
     * grouping, so large values carry no separators.
     */
    public final Double toKilobytes(double speed) {
        DecimalFormat twoValue = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String str = twoValue.format(speed / 1024);
        if ("".equals(str))
            return 0.0;
        else
            return Double.valueOf(str);
    }

    /**
     * AtomicInteger fields can be incremented from several threads without a lock; this class
     * itself never reads or changes them.
     */
    public AtomicInteger sampleCounter = new AtomicInteger(0);
    /**
     * Starts as "0" with unit "KB/S" until other code overwrites them.
     */
    public String speedText = "0";
    public String unitText = "KB/S"; // KB/S
    /**
     * Holds an OkHttp Call and is null until one is assigned, so callers must check it before
     * cancelling.
     */
    public Call call = null;

    public AtomicInteger generation = new AtomicInteger(1);
    public AtomicInteger failCount = new AtomicInteger(0);
    public long lastTime = 0;

}
