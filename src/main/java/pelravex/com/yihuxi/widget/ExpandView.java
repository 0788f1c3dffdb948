/*
 * A section whose content can be shown or hidden. The constructor inflates the header and content
 * holder and applies the closed state. setContentView fills the holder, and each onoroff call
 * flips open and re-applies it through show(), which sets the content's visibility and the arrow
 * image together. Nothing here listens for clicks, so the toggle happens only when some code calls
 * onoroff.
 */
package pelravex.com.yihuxi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * A collapsible form section: a header row (colour mark, title, arrow) above the section's
 * content. The content starts closed; onoroff() opens or closes it (the screens call it from
 * the header row's click, see getBaseRL()).
 */
public class ExpandView extends LinearLayout {
    private final RelativeLayout baseRL;
    private final View viewLeft;
    private final TextView title;
    private final ImageView arrow;
    private final FrameLayout content;
    private boolean open = false;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become descendants of this layout and the
        // findViewById calls below reach them.
        LayoutInflater.from(context).inflate(R.layout.foundation_expand_view, this, true);
        baseRL = (RelativeLayout) findViewById(R.id.expand_header);
        viewLeft = findViewById(R.id.expand_left);
        title = (TextView) findViewById(R.id.expand_title);
        arrow = (ImageView) findViewById(R.id.expand_arrow);
        content = (FrameLayout) findViewById(R.id.expand_content);
        // Sets the starting look: content GONE and the down arrow.
        show();
    }

    /** Puts view in as the section's content. */
    public void setContentView(View view) {
        // Only one content view is kept; a second call replaces the first.
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The colour mark at the left of the header. */
    public void setViewLeft(Drawable drawable) {
        viewLeft.setBackgroundDrawable(drawable);
    }

    /** The header row. */
    public RelativeLayout getBaseRL() {
        return baseRL;
    }

    /** Opens a closed section, closes an open one. */
    public void onoroff() {
        open = !open;
        show();
    }

    /**
     * The single place that maps open to visibility and arrow, so the two never disagree.
     */
    private void show() {
        content.setVisibility(open ? VISIBLE : GONE);
        arrow.setImageResource(open ? R.drawable.foundation_arrow_up : R.drawable.foundation_arrow_down);
    }
}
