/*
 * Shows a text capped at COLLAPSED_LINES lines with a link below it. setText resets to the
 * collapsed state, shows the full text and posts a check that, once the text is laid out, counts
 * its lines, shows the link only if there are more than the cap, and re-applies the cap. The
 * link's click listener flips expanded and switches between the cap and no limit.
 */
package pelravex.com.yihuxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * A text shown in at most COLLAPSED_LINES lines with a "展开" link below it when it is longer;
 * the link opens the whole text and then reads "收起".
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView content;
    private final TextView toggle;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.tx_sub));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setMaxLines(COLLAPSED_LINES);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.tx_blue));
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggle.setGravity(Gravity.RIGHT);
        toggle.setText("展开");
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE serves as "no line limit".
                content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                toggle.setText(expanded ? "收起" : "展开");
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows text closed again; the link appears when it needs more lines than the closed view. */
    public void setText(CharSequence text) {
        // A new text always starts collapsed, even if the previous one was expanded.
        expanded = false;
        toggle.setText("展开");
        // Removes the cap first, so the line count read after layout is that of the whole text.
        content.setMaxLines(Integer.MAX_VALUE);
        content.setText(text);
        // Deferred with post because getLineCount is 0 until the TextView has been laid out.
        content.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = content.getLineCount() > COLLAPSED_LINES;
                toggle.setVisibility(longer ? VISIBLE : GONE);
                // Reads expanded when it runs, so a tap on a still-visible link between setText
                // and this runnable is kept.
                content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
