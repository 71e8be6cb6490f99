/*
 * Holds a link target: an int type, optional text, and a Uri assigned directly.
 */
package app.msgcenter.item;

import android.net.Uri;

public class LinkTarget {

    public int type;
    public String text;
    public Uri uri;

    public LinkTarget(int type) {
        this.type = type;
    }

    public LinkTarget(int type, String text) {
        this(type);
        this.text = text;
    }
}
