/*
 * A plain LinearLayout subclass with the two constructors the framework calls; the attrs one is
 * used when it is inflated from XML. It adds no behaviour of its own.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One entry row of the contact list header (icon and name given as its children in the layout).
 */
public class ContactItemView extends LinearLayout {

    public ContactItemView(Context context) {
        super(context);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
