/*
 * Binds AsthmaDaily to its layout. It assigns six view fields and wires three click targets
 * through debouncing listeners: tx_date to getdate(), lin_set to set() and save to save().
 * unbind() nulls the fields and detaches only those three click listeners; the radio-group
 * listeners set in onCreate are left in place. unbind() may run only once.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.widget.MyRadioGroup;

public class AsthmaDaily_ViewBinding implements Unbinder {
  private AsthmaDaily target;

  private View txDateView;

  private View linSetView;

  private View saveView;

  @UiThread
  public AsthmaDaily_ViewBinding(AsthmaDaily target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AsthmaDaily_ViewBinding(final AsthmaDaily target, View source) {
    this.target = target;

    target.txfengliu = Utils.findRequiredViewAsType(source, R.id.tx_fengliu, "field 'txfengliu'", TextView.class);
    // tx_date is both a field and a click target, so it is looked up once and then cast, and the
    // same view serves both roles.
    View view = Utils.findRequiredView(source, R.id.tx_date, "field 'txdate' and method 'getdate'");
    target.txdate = Utils.castView(view, R.id.tx_date, "field 'txdate'", TextView.class);
    txDateView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, so a
    // quick double tap reaches getdate() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getdate();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radioGroup1'", MyRadioGroup.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radioGroup2'", RadioGroup.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'input'", EditText.class);
    // The local view is reused for each click target; the field beside it keeps each reference for
    // unbind().
    view = Utils.findRequiredView(source, R.id.lin_set, "method 'set'");
    linSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AsthmaDaily target = this.target;
    // A second unbind() throws here, because the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txfengliu = null;
    target.txdate = null;
    target.titleBar = null;
    target.radioGroup1 = null;
    target.radioGroup2 = null;
    target.input = null;

    // Each click view kept during binding has its listener removed, so later taps no longer reach
    // the cleared activity.
    txDateView.setOnClickListener(null);
    txDateView = null;
    linSetView.setOnClickListener(null);
    linSetView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
