// Stand-in for AppCompat's text view (its AAR needs Android's resource build): a plain TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class c0_2 extends TextView {
    public c0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
