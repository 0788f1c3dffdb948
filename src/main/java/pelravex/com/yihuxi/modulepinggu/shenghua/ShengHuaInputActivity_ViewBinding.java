/*
 * Connects ShengHuaInputActivity's fields and click handlers to the views of its layout, and later
 * undoes those links. The constructor looks up eleven views by id and stores each in an activity
 * field. It then finds five clickable views, keeps each one in a field of its own, and attaches a
 * DebouncingOnClickListener that calls one activity method. unbind clears the fields and detaches
 * the listeners, and may run only once.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import pelravex.com.yihuxi.widget.MyRadioGroup;

public class ShengHuaInputActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind treats null here as the sign that the bindings are
   * already cleared.
   */
  private ShengHuaInputActivity target;

  /**
   * These five fields keep the click sources so that unbind can take their listeners off. The
   * listeners capture the activity, so a view that kept its listener would still point at it.
   */
  private View view2131231512;
  private View view2131232663;
  private View view2131232463;
  private View view2131232593;
  private View view2131232675;

  @UiThread
  public ShengHuaInputActivity_ViewBinding(ShengHuaInputActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs. Otherwise the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShengHuaInputActivity_ViewBinding(final ShengHuaInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted text
    // names the field in the error raised when the view is missing or has another type.
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_time, "field 'time'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txunit = Utils.findRequiredViewAsType(source, R.id.tx_unit, "field 'txunit'", TextView.class);
    target.txtype = Utils.findRequiredViewAsType(source, R.id.tx_jiance_type, "field 'txtype'", TextView.class);
    target.txname = Utils.findRequiredViewAsType(source, R.id.tx_jiance_name, "field 'txname'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'input'", EditText.class);
    target.linforxuetang = Utils.findRequiredViewAsType(source, R.id.lin_for_xuetang, "field 'linforxuetang'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radioGroup'", MyRadioGroup.class);
    // These three ids come from com.netease.nim.uikit.R rather than the app's own R class.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    // The one local variable is reused for each clickable view. Each view is copied into its own
    // field before the next lookup overwrites the variable.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveData'");
    view2131231512 = view;
    // A debouncing listener filters out repeated clicks in quick succession, so one burst of taps
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sort, "method 'choseType'");
    view2131232663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiance_sort_lin, "method 'chosechild'");
    view2131232463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosechild();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_input, "method 'canInput'");
    view2131232593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    view2131232675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengHuaInputActivity target = this.target;
    // A second call to unbind fails here instead of running into the views that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.time = null;
    target.titleBar = null;
    target.txunit = null;
    target.txtype = null;
    target.txname = null;
    target.input = null;
    target.linforxuetang = null;
    target.radioGroup = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Removing each listener drops the anonymous class that holds the final target reference.
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131232663.setOnClickListener(null);
    view2131232663 = null;
    view2131232463.setOnClickListener(null);
    view2131232463 = null;
    view2131232593.setOnClickListener(null);
    view2131232593 = null;
    view2131232675.setOnClickListener(null);
    view2131232675 = null;
  }
}
