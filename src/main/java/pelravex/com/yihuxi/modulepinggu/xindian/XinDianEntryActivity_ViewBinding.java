/*
 * Binds the views of XinDianEntryActivity by resource id into the activity's fields and wires the
 * auto and handle buttons to the activity's auto() and handle() methods through debouncing click
 * listeners. Each lookup is required, so a layout missing one of these ids fails at binding time
 * and names the field in the error. unbind undoes this in reverse: it nulls every field and
 * detaches both click listeners, and it may be called only once.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import pelravex.com.yihuxi.modulepinggu.xindian.widgets.ECGView;

public class XinDianEntryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private XinDianEntryActivity target;

  /**
   * Holds the auto button so unbind can remove its click listener.
   */
  private View view2131231474;

  /**
   * Holds the handle button so unbind can remove its click listener.
   */
  private View view2131231491;

  @UiThread
  public XinDianEntryActivity_ViewBinding(XinDianEntryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinDianEntryActivity_ViewBinding(final XinDianEntryActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    target.ecgView = Utils.findRequiredViewAsType(source, R.id.id_ec, "field 'ecgView'", ECGView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.lin_test = Utils.findRequiredViewAsType(source, R.id.lin_test, "field 'lin_test'", LinearLayout.class);
    // findRequiredView is used here instead of the typed lookup because the same view is needed
    // twice: once cast into the field and once to receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_auto, "field 'btn_auto' and method 'auto'");
    target.btn_auto = Utils.castView(view, R.id.btn_auto, "field 'btn_auto'", Button.class);
    view2131231474 = view;
    // The debouncing listener drops clicks that come in quick succession, so auto() is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_handle, "field 'btn_handle' and method 'handle'");
    target.btn_handle = Utils.castView(view, R.id.btn_handle, "field 'btn_handle'", Button.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handle();
      }
    });
    target.tx_xinlv = Utils.findRequiredViewAsType(source, R.id.tx_xinlv, "field 'tx_xinlv'", TextView.class);
    target.xindianhub = Utils.findRequiredViewAsType(source, R.id.tx_xindianhub, "field 'xindianhub'", TextView.class);
    target.tx_dianliang = Utils.findRequiredViewAsType(source, R.id.tx_dianliang, "field 'tx_dianliang'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_xinlv, "field 'radioGroup'", SegmentedGroup.class);
    target.timetip = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'timetip'", TextView.class);
    target.cicle = Utils.findRequiredViewAsType(source, R.id.mpc_xindian, "field 'cicle'", MagicProgressCircle.class);
    target.mpbbar = Utils.findRequiredViewAsType(source, R.id.mpb_dianliang, "field 'mpbbar'", MagicProgressBar.class);
    target.btnScanDevice = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnScanDevice'", Button.class);
    // These three ids come from the messaging UI kit's R class, not the app's, so they must exist
    // in the layout included from that module.
    target.piliang = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.lin_piliang, "field 'piliang'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_avatar, "field 'avatar'", CircleImageView.class);
    target.nick = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.piliang_nick, "field 'nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinDianEntryActivity target = this.target;
    // A second unbind call fails fast instead of clearing a target that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ecgView = null;
    target.listView = null;
    target.lin_test = null;
    target.btn_auto = null;
    target.btn_handle = null;
    target.tx_xinlv = null;
    target.xindianhub = null;
    target.tx_dianliang = null;
    target.radioGroup = null;
    target.timetip = null;
    target.cicle = null;
    target.mpbbar = null;
    target.btnScanDevice = null;
    target.piliang = null;
    target.avatar = null;
    target.nick = null;

    // Listeners are removed as well as the fields nulled, so the buttons no longer call back into
    // the released activity.
    view2131231474.setOnClickListener(null);
    view2131231474 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
  }
}
