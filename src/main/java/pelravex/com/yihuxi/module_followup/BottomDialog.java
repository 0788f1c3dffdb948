/*
 * A confirmation dialog with a content text and yes/no buttons, 75% of the screen wide. Callers
 * set the message, the button texts and the listeners before the first show, because onCreate
 * copies the texts into the views only once. Listeners, in contrast, are read at click time. The
 * dialog registers itself on EventBus in onCreate and unregisters in cancel or dismiss.
 */
package pelravex.com.yihuxi.module_followup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.module_followup.followup_chronic.Event_Drug;

public class BottomDialog extends Dialog {
    /**
     * These stay null unless a setter receives non-null text, and in that case the layout's own
     * button texts remain.
     */
    private String yesStr, noStr;// 确定文字// 取消文字
    private onNoOnclickListener noOnclickListener;// 取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;// 确定按钮被点击了的监听器
    private TextView tv_content;
    private TextView tv_yes;
    private TextView tv_no;
    private LinearLayout ll_yes;
    private LinearLayout ll_no;
    private String messageStr;
    private Context context;

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the earlier text, but the listener is always replaced, even by null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Follows the same rule as setNoOnclickListener: a null text is ignored, but the listener
        // is always stored.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public BottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 自定义Dialog监听器
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }


    /**
     * This constructor applies the Dialog_center style and asks for a window without a title bar.
     * That request has to come before the content view is set, which happens later in onCreate.
     */
    public BottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.Dialog_center);
        this.context = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected BottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    public void cancel() {
        // On Android, cancel calls dismiss, so the overridden dismiss unregisters first and the
        // isRegistered check here then skips a second unregister.
        super.cancel();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 添加底部EventBus事件
     * @param event_drug
     */
    public void onEvent(Event_Drug event_drug) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        // Registering happens here rather than in the constructors, so a dialog that is created
        // but never shown is never registered.
        EventBus.getDefault().register(this);
        tv_content = (TextView) findViewById(R.id.dialog_bottom_content);
        tv_yes = (TextView) findViewById(R.id.dialog_bottom_tv_yes);
        tv_no = (TextView) findViewById(R.id.dialog_bottom_tv_no);
        ll_yes = (LinearLayout) findViewById(R.id.dialog_bottom_yes);
        ll_no = (LinearLayout) findViewById(R.id.dialog_bottom_no);
        // The views are looked up first, because initData and initEvent both use them.
        initData();
        initEvent();
        setDialogSize(context, 0);
    }

    /**
     * 初始化控件点击事件
     */
    private void initEvent() {
        // 确定按钮被点击了
        ll_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the user taps, so it can be set even after show. With
                // no listener the tap does nothing, and the dialog does not close itself: callers
                // must dismiss it.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        // 设置取消按钮被点击后，向外界提供监听
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

    }

    /**
     * 根据传过来的数据来显示相应控件值
     */
    private void initData() {
        // 设置Content显示
        if (messageStr != null) {
            // The message is parsed as HTML, so markup in it is rendered and not shown as text.
            tv_content.setText(Html.fromHtml(messageStr));
        }
        // 如果设置按钮的文字
        if (yesStr != null) {
            tv_yes.setText(yesStr);
        }
        if (noStr != null) {
            tv_no.setText(noStr);
        }
    }

    /**
     * 从外界Activity为Dialog设置Content
     */
    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * 设置Dialog大小
     */
    private void setDialogSize(Context context, int count) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        // *获取对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
        p = window.getAttributes(); // 获取对话框当前的参数值
        // The width is 75% of the display width in pixels, cut to an int: a 1080-pixel display
        // gives an 810-pixel dialog. The height stays as the window had it.
        p.width = (int) (d.getWidth() * 0.75);    // 宽度设置为屏幕的0.75
        this.onWindowAttributesChanged(p);
    }
}
