/*
 * A compound view: init inflates the title bar layout into this RelativeLayout, keeps references
 * to its child views, and applies the XML attributes over the layout's defaults. The setters then
 * change those children directly. All three constructors lead to init, so it runs exactly once per
 * instance.
 */
package com.netease.nim.uikit.an_yihuxibridge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * The screens' title bar: a left button (back arrow by default), the title in the middle and a
 * right button that shows an image and/or a text. Layout attributes: titleBarTitle,
 * titleBarLeftImage, titleBarRightImage, titleBarRightText, titleBarBackground.
 */
public class EaseTitleBar extends RelativeLayout {

    protected RelativeLayout leftLayout;
    protected ImageView leftImage;
    protected RelativeLayout rightLayout;
    protected ImageView rightImage;
    protected TextView rightText;
    protected TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attrs null, as when built in code, only the layout defaults and the default
        // background apply.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views to the bar; the findViewById
        // lookups below rely on the ids in that layout.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightText = (TextView) findViewById(R.id.right_text);
        titleView = (TextView) findViewById(R.id.title_bar_text);

        Drawable background = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseTitleBar);
            String title = ta.getString(R.styleable.EaseTitleBar_titleBarTitle);
            if (title != null) {
                titleView.setText(title);
            }
            Drawable leftDrawable = ta.getDrawable(R.styleable.EaseTitleBar_titleBarLeftImage);
            if (leftDrawable != null) {
                leftImage.setImageDrawable(leftDrawable);
            }
            Drawable rightDrawable = ta.getDrawable(R.styleable.EaseTitleBar_titleBarRightImage);
            if (rightDrawable != null) {
                rightImage.setImageDrawable(rightDrawable);
                // Only the image is made visible here; whether rightLayout shows stays up to the
                // layout or to setRightText.
                rightImage.setVisibility(View.VISIBLE);
            }
            String right = ta.getString(R.styleable.EaseTitleBar_titleBarRightText);
            if (right != null) {
                setRightText(right);
            }
            background = ta.getDrawable(R.styleable.EaseTitleBar_titleBarBackground);
            // The TypedArray is recycled only after every attribute, background included, has been
            // read.
            ta.recycle();
        }
        if (background != null) {
            setBackgroundDrawable(background);
        } else {
            // With no titleBarBackground attribute, or with no attrs at all, the bar falls back to
            // the title_bar_bg colour.
            setBackgroundResource(R.color.title_bar_bg);
        }
    }

    public void setLeftImageResource(int resId) {
        // Visibility is not touched, so a left layout hidden earlier stays hidden.
        leftImage.setImageResource(resId);
    }

    /** Shows resId (a drawable, mipmap or colour) as the right button's image. */
    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    /** Shows text on the right button; an empty text hides it. */
    public void setRightText(String text) {
        rightText.setText(text);
        // An empty text hides only the text view; the right layout is still made visible, so an
        // image there stays clickable.
        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Listeners go on the layouts rather than the images, so a tap anywhere in the button's area
     * counts.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
