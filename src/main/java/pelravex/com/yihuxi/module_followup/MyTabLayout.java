/*
 * Gives the follow-up screens a TabLayout subclass that adds no behaviour; each constructor only
 * passes its arguments on, so the view can be built in code or inflated from layout XML.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab bar of the follow-up screens. It is a plain TabLayout: the screens add the tabs and
 * set colours, mode and listener themselves.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
