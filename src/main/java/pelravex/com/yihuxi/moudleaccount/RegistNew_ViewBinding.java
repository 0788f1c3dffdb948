package pelravex.com.yihuxi.moudleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class RegistNew_ViewBinding implements Unbinder {
  private RegistNew target;

  private View view2131231490;

  private View view2131231502;

  private View view2131234822;

  @UiThread
  public RegistNew_ViewBinding(RegistNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistNew_ViewBinding(final RegistNew target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.edphone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edphone'", EditText.class);
    target.edcode = Utils.findRequiredViewAsType(source, R.id.ed_checkcode, "field 'edcode'", EditText.class);
    target.edpass = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'edpass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcheckcode, "field 'getcode' and method 'Getcode'");
    target.getcode = Utils.castView(view, R.id.btn_getcheckcode, "field 'getcode'", Button.class);
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Getcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view2131231502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhucexieyi, "method 'zhuce'");
    view2131234822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhuce();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edphone = null;
    target.edcode = null;
    target.edpass = null;
    target.getcode = null;

    view2131231490.setOnClickListener(null);
    view2131231490 = null;
    view2131231502.setOnClickListener(null);
    view2131231502 = null;
    view2131234822.setOnClickListener(null);
    view2131234822 = null;
  }
}
