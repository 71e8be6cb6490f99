/*
 * Pairs an enabled flag with a text string, both set at construction.
 */
package app.wifi.holder;

public class FlaggedText {
    public boolean enabled;
    public String text;

    public FlaggedText(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }
}
