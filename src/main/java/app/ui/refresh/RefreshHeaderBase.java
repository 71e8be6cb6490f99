/*
 * Abstract View base that only forwards the context and attributes, so subclasses keep the
 * two-argument constructor that XML inflation needs.
 */
package app.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class RefreshHeaderBase extends View {
    public RefreshHeaderBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
