package app.util3;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours part of a text.
 */
public final class TextHighlighter {

    private TextHighlighter() {
    }

    /**
     * text with the first occurrence of part in color; text unchanged when part is absent.
     */
    public static CharSequence colorSubstring(int color, String text, String part) {
        SpannableString span = new SpannableString(text);
        int start = part == null || part.length() == 0 ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
