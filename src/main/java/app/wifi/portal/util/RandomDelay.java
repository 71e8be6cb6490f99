/*
 * Random whole numbers: 7 to 11 for short, 7 to 13 for long.
 */
package app.wifi.portal.util;

import java.util.Random;

public class RandomDelay {

    public static int randomShortDelay() {
        return new Random().nextInt(5) + 7;
    }


    public static int randomLongDelay() {
        return new Random().nextInt(7) + 7;
    }
}
