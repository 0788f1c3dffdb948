/*
 * Connects FamilyAccountActivity's layout to seven view fields and ten click handlers, and later
 * disconnects them. The constructor searches the source view for each id. It assigns the fields
 * the activity reads, and it sets debouncing listeners that forward clicks to methods such as
 * chosePos, switchbtn, ok, sure, addAccount and back. Every clicked view is also kept in a field
 * here, because unbind needs it to remove the listener. unbind nulls the activity's fields and
 * then each listener, and it throws if called a second time.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class FamilyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value marks the binding as already released.
   */
  private FamilyAccountActivity target;

  /**
   * These ten views are only click targets. Apart from tx_Poolreason they are not stored on the
   * activity, so this class holds the only references unbind can use to detach them.
   */
  private View txPoolReasonView;
  private View btnUpView;
  private View touchDisView;
  private View choseCancelView;
  private View choseOkView;
  private View viewHelp1XView;
  private View familyCancleXView;
  private View familySureXView;
  private View rightLayoutView;
  private View leftLayoutView;

  @UiThread
  public FamilyAccountActivity_ViewBinding(FamilyAccountActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyAccountActivity_ViewBinding(final FamilyAccountActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped required id throws here and stops construction, so no listener after
    // that point is attached.
    target.family_signed_listivew = Utils.findRequiredViewAsType(source, R.id.family_signed_listivew, "field 'family_signed_listivew'", ListView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.swith_pool, "field 'switchCompat'", SwitchCompat.class);
    target.listchose = Utils.findRequiredViewAsType(source, R.id.list_chose, "field 'listchose'", ListView.class);
    target.linchose = Utils.findRequiredViewAsType(source, R.id.lin_chose, "field 'linchose'", LinearLayout.class);
    // tx_Poolreason is both the txpoolreason field and the chosePos click target, resolved by a
    // single lookup.
    view = Utils.findRequiredView(source, R.id.tx_Poolreason, "field 'txpoolreason' and method 'chosePos'");
    target.txpoolreason = Utils.castView(view, R.id.tx_Poolreason, "field 'txpoolreason'", TextView.class);
    txPoolReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosePos();
      }
    });
    // Binding goes by resource id. The field name family_Felation_checkX differs in spelling from
    // the id family_relation_checkX, and that does not matter.
    target.family_Felation_checkX = Utils.findRequiredViewAsType(source, R.id.family_relation_checkX, "field 'family_Felation_checkX'", LinearLayout.class);
    target.famile_Relation_listviewX = Utils.findRequiredViewAsType(source, R.id.famile_relation_listviewX, "field 'famile_Relation_listviewX'", ListView.class);
    // From here on, each view gets only a listener and is not assigned to any field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_up, "method 'switchbtn'");
    btnUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchbtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.touch_dis, "method 'dis'");
    touchDisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dis();
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_cancel, "method 'cancle'");
    choseCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_ok, "method 'ok'");
    choseOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help1X, "method 'hide'");
    viewHelp1XView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    view = Utils.findRequiredView(source, R.id.family_cancleX, "method 'fcancle'");
    familyCancleXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fcancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.family_sureX, "method 'sure'");
    familySureXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // The layout must contain views with the ids right_layout and left_layout. Their clicks map to
    // addAccount and back.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'addAccount'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyAccountActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed, and together the two steps release every
    // reference this binding set up.
    target.family_signed_listivew = null;
    target.switchCompat = null;
    target.listchose = null;
    target.linchose = null;
    target.txpoolreason = null;
    target.family_Felation_checkX = null;
    target.famile_Relation_listviewX = null;

    // Each kept view loses its listener, which holds the activity, and is then dropped from this
    // object.
    txPoolReasonView.setOnClickListener(null);
    txPoolReasonView = null;
    btnUpView.setOnClickListener(null);
    btnUpView = null;
    touchDisView.setOnClickListener(null);
    touchDisView = null;
    choseCancelView.setOnClickListener(null);
    choseCancelView = null;
    choseOkView.setOnClickListener(null);
    choseOkView = null;
    viewHelp1XView.setOnClickListener(null);
    viewHelp1XView = null;
    familyCancleXView.setOnClickListener(null);
    familyCancleXView = null;
    familySureXView.setOnClickListener(null);
    familySureXView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
