/*
 * Holds a Fragment subclass and its argument Bundle as two public fields.
 */
package app.channel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TabSpec {
    public Class<? extends Fragment> fragmentClass;
    public Bundle arguments;
}
