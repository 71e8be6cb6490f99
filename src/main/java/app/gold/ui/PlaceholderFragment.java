/*
 * Empty support-library fragment with no views or behaviour of its own.
 */
package app.gold.ui;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {}
