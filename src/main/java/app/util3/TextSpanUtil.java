/*
 * Appends text to a TextView, optionally with a foreground colour and an absolute size in dip over
 * the whole string. A colour or size of 0 means that span is not added, so a colour value of 0
 * cannot be applied.
 */
package app.util3;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextSpanUtil {
    public static void appendColoredText(TextView pWiFiSignal, String paramCharSequence, int paramColor, int paramSize) {
        SpannableString spannableString = new SpannableString(paramCharSequence);
        if (paramColor != 0)
            spannableString.setSpan(new ForegroundColorSpan(paramColor), 0, spannableString.length(), 33);
        if (paramSize != 0)
            spannableString.setSpan(new AbsoluteSizeSpan(paramSize, true), 0, spannableString.length(), 33);
        pWiFiSignal.append(spannableString);
    }
}
