package app.util3;

import android.os.Build;

import java.util.Locale;

/**
 * Phone brand checks for vendor-specific settings pages.
 */
public final class RomUtils {

    private static final String[] KNOWN_BRANDS = {
            "huawei", "honor", "xiaomi", "redmi", "oppo", "vivo", "meizu", "samsung", "oneplus"};

    private RomUtils() {
    }

    private static String brand() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return brand.toLowerCase(Locale.US);
    }

    public static boolean isOppo() {
        return brand().contains("oppo");
    }

    public static boolean isVivo() {
        return brand().contains("vivo");
    }

    /**
     * True when the maker is none of the brands the settings pages know.
     */
    public static boolean isUnknownBrand() {
        String brand = brand();
        for (String known : KNOWN_BRANDS) {
            if (brand.contains(known)) {
                return false;
            }
        }
        return true;
    }
}
