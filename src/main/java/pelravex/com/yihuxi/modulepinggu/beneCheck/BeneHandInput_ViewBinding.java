/*
 * Binds a BeneHandInput's nine view fields and routes clicks on the time row, the test selector
 * and the save button to cTime, chosechild and saveData. The one-argument constructor uses the
 * activity's decor view as the root; the two-argument one resolves each required view by id and
 * throws if one is missing or of the wrong type. The three clickable views are kept so unbind can
 * detach their listeners after nulling the fields, and unbind may run only once.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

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

public class BeneHandInput_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls it, and a later call to unbind then throws.
   */
  private BeneHandInput target;

  /**
   * This and the next two views are held only so unbind can clear their click listeners.
   */
  private View cTimeView;

  private View chooseChildView;

  private View saveDataView;

  @UiThread
  public BeneHandInput_ViewBinding(BeneHandInput target) {
    // The decor view is the lookup root, so setContentView must already have run, as it does in
    // BeneHandInput.onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeneHandInput_ViewBinding(final BeneHandInput target, View source) {
    this.target = target;

    View view;
    // These ids come from the app's R class, while piliang, avatar and nick use the uikit module's
    // ids, matching the activity's annotations.
    target.time = Utils.findRequiredViewAsType(source, R.id.tx_shenghua_time, "field 'time'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.txname = Utils.findRequiredViewAsType(source, R.id.tx_jiance_name, "field 'txname'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'input'", EditText.class);
    target.linforxuetang = Utils.findRequiredViewAsType(source, R.id.lin_for_xuetang, "field 'linforxuetang'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radioGroup'", MyRadioGroup.class);
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
    // The clickable rows have no field; each is found only to attach its listener.
    view = Utils.findRequiredView(source, R.id.lin_time, "method 'cTime'");
    cTimeView = view;
    // Debouncing drops rapid repeat clicks, so a fast double tap opens the time picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiance_sort_lin, "method 'chosechild'");
    chooseChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosechild();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveData'");
    saveDataView = view;
    // This also guards saving, so a quick double tap on save does not run saveData twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeneHandInput target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.titleBar = null;
    target.txname = null;
    target.input = null;
    target.linforxuetang = null;
    target.radioGroup = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    cTimeView.setOnClickListener(null);
    cTimeView = null;
    chooseChildView.setOnClickListener(null);
    chooseChildView = null;
    saveDataView.setOnClickListener(null);
    saveDataView = null;
  }
}
