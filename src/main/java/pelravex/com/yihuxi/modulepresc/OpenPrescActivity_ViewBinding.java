/*
 * Wires an OpenPrescActivity to its layout by looking up each required view by id, storing it in
 * the activity's fields and attaching debounced click listeners that call the activity's handler
 * methods. unbind reverses all of this. The one-argument constructor searches from the window's
 * decor view, so it must run after the activity's content view is set. The private view fields
 * keep only the clicked views, so unbind can detach their listeners. After unbind the instance
 * holds no target, and a second unbind throws.
 */
package pelravex.com.yihuxi.modulepresc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

/**
 * The target is non-null only between construction and unbind, and unbind uses a null target to
 * tell that the bindings are already cleared.
 */
public class OpenPrescActivity_ViewBinding implements Unbinder {
  private OpenPrescActivity target;

  /**
   * Each field in this group holds one view that was given a click listener and is kept only so
   * unbind can remove that listener; views that are stored only into activity fields need no such
   * reference.
   */
  private View view2131234703;

  private View view2131234638;

  private View view2131234493;

  private View view2131231931;

  private View view2131234704;

  private View view2131233076;

  private View view2131232800;

  private View view2131231260;

  private View view2131233807;

  private View view2131232500;

  private View view2131232835;

  private View view2131231933;

  private View view2131231935;

  private View view2131231928;

  private View view2131234004;

  private View view2131232086;

  @UiThread
  public OpenPrescActivity_ViewBinding(OpenPrescActivity target) {
    // Searching from the decor view covers the whole window, so every required lookup below fails
    // if the activity's content has not been set yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenPrescActivity_ViewBinding(final OpenPrescActivity target, View source) {
    // Stored first so that unbind can later reach the same activity and clear what this
    // constructor assigns.
    this.target = target;

    // One local is reused for every click-bound view, and each is copied into its own private
    // field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted string names the field in that error.
    target.eat_medication_check = Utils.findRequiredViewAsType(source, R.id.eat_medication_check, "field 'eat_medication_check'", LinearLayout.class);
    target.drug_listview_layout = Utils.findRequiredViewAsType(source, R.id.drug_listview_layout, "field 'drug_listview_layout'", LinearLayout.class);
    target.fengxian = Utils.findRequiredViewAsType(source, R.id.fengxian, "field 'fengxian'", LinearLayout.class);
    target.eat_medication_listview = Utils.findRequiredViewAsType(source, R.id.eat_medication_listview, "field 'eat_medication_listview'", ListView.class);
    target.drug_listview = Utils.findRequiredViewAsType(source, R.id.drug_listview, "field 'drug_listview'", ListView.class);
    // view_help is kept as a plain View with no cast, and the same instance is both the activity
    // field and the clickable view that calls hide().
    view = Utils.findRequiredView(source, R.id.view_help, "field 'view_help' and method 'hide'");
    target.view_help = view;
    view2131234703 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    target.eat_mode = Utils.findRequiredViewAsType(source, R.id.eat_mode, "field 'eat_mode'", TextView.class);
    target.pinlv = Utils.findRequiredViewAsType(source, R.id.pinlv, "field 'pinlv'", TextView.class);
    target.start_end_data_text = Utils.findRequiredViewAsType(source, R.id.start_end_data_text, "field 'start_end_data_text'", TextView.class);
    target.end_data_text = Utils.findRequiredViewAsType(source, R.id.end_data_text, "field 'end_data_text'", TextView.class);
    target.open_drug_name = Utils.findRequiredViewAsType(source, R.id.open_drug_name, "field 'open_drug_name'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.huan_zhe_weight = Utils.findRequiredViewAsType(source, R.id.huan_zhe_weight, "field 'huan_zhe_weight'", TextView.class);
    target.huanzhe_hight = Utils.findRequiredViewAsType(source, R.id.huanzhe_hight, "field 'huanzhe_hight'", TextView.class);
    target.sheng_li_zhuang_tai = Utils.findRequiredViewAsType(source, R.id.sheng_li_zhuang_tai, "field 'sheng_li_zhuang_tai'", TextView.class);
    target.bing_zheng = Utils.findRequiredViewAsType(source, R.id.bing_zheng, "field 'bing_zheng'", TextView.class);
    target.huanzhe_age = Utils.findRequiredViewAsType(source, R.id.huanzhe_age, "field 'huanzhe_age'", TextView.class);
    // The view is found untyped first and then cast, so one lookup serves both the typed field and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.tx_yes, "field 'tx_yes' and method 'setTx_yes'");
    target.tx_yes = Utils.castView(view, R.id.tx_yes, "field 'tx_yes'", TextView.class);
    view2131234638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTx_yes();
      }
    });
    // Same pattern as tx_yes, with clicks routed to the activity's tx_no() method.
    view = Utils.findRequiredView(source, R.id.tx_no, "field 'tx_no' and method 'tx_no'");
    target.tx_no = Utils.castView(view, R.id.tx_no, "field 'tx_no'", TextView.class);
    view2131234493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tx_no();
      }
    });
    target.one_jiliang = Utils.findRequiredViewAsType(source, R.id.one_jiliang, "field 'one_jiliang'", EditText.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.user_head_avatar = Utils.findRequiredViewAsType(source, R.id.open_drug_user_head_avatar, "field 'user_head_avatar'", ImageView.class);
    target.sex_manorwom = Utils.findRequiredViewAsType(source, R.id.sex_manorwom, "field 'sex_manorwom'", ImageView.class);
    // From here on, each view is bound only to a handler method, with no activity field, so the
    // private reference is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.eat_medication_mode, "method 'check'");
    view2131231931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_help1, "method 'aVoid'");
    view2131234704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aVoid();
      }
    });
    view = Utils.findRequiredView(source, R.id.person_detail, "method 'person_detail'");
    view2131233076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.person_detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_data, "method 'look_data'");
    view2131232800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.look_data();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_drug, "method 'add_new_drug'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_new_drug();
      }
    });
    // right_layout and left_layout route clicks to save() and back() respectively.
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'save'");
    view2131233807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_layout, "method 'back'");
    view2131232500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.medication_name, "method 'medication_name'");
    view2131232835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.medication_name();
      }
    });
    view = Utils.findRequiredView(source, R.id.eat_medication_pinlv, "method 'pinlv'");
    view2131231933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinlv();
      }
    });
    // eat_medication_sure and eat_medication_cancle route clicks to sure() and cancle()
    // respectively.
    view = Utils.findRequiredView(source, R.id.eat_medication_sure, "method 'sure'");
    view2131231935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.eat_medication_cancle, "method 'cancle'");
    view2131231928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    // The clickable start_end_data and end_data views are separate from the start_end_data_text
    // and end_data_text fields bound earlier, which are not clickable here.
    view = Utils.findRequiredView(source, R.id.start_end_data, "method 'startandend'");
    view2131234004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startandend();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_data, "method 'endDate'");
    view2131232086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDate();
      }
    });
  }

  /**
   * Copies the target into a local and clears the field before doing anything else, so a repeated
   * call finds null and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenPrescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field that the constructor assigned, so code that reads these fields
    // after unbind gets null.
    target.eat_medication_check = null;
    target.drug_listview_layout = null;
    target.fengxian = null;
    target.eat_medication_listview = null;
    target.drug_listview = null;
    target.view_help = null;
    target.eat_mode = null;
    target.pinlv = null;
    target.start_end_data_text = null;
    target.end_data_text = null;
    target.open_drug_name = null;
    target.nick_name = null;
    target.huan_zhe_weight = null;
    target.huanzhe_hight = null;
    target.sheng_li_zhuang_tai = null;
    target.bing_zheng = null;
    target.huanzhe_age = null;
    target.tx_yes = null;
    target.tx_no = null;
    target.one_jiliang = null;
    target.spinner1 = null;
    target.user_head_avatar = null;
    target.sex_manorwom = null;

    // Each listener is removed before its reference is dropped, because the listeners capture the
    // target and would otherwise keep the activity reachable from its views.
    view2131234703.setOnClickListener(null);
    view2131234703 = null;
    view2131234638.setOnClickListener(null);
    view2131234638 = null;
    view2131234493.setOnClickListener(null);
    view2131234493 = null;
    view2131231931.setOnClickListener(null);
    view2131231931 = null;
    view2131234704.setOnClickListener(null);
    view2131234704 = null;
    view2131233076.setOnClickListener(null);
    view2131233076 = null;
    view2131232800.setOnClickListener(null);
    view2131232800 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131233807.setOnClickListener(null);
    view2131233807 = null;
    view2131232500.setOnClickListener(null);
    view2131232500 = null;
    view2131232835.setOnClickListener(null);
    view2131232835 = null;
    view2131231933.setOnClickListener(null);
    view2131231933 = null;
    view2131231935.setOnClickListener(null);
    view2131231935 = null;
    view2131231928.setOnClickListener(null);
    view2131231928 = null;
    view2131234004.setOnClickListener(null);
    view2131234004 = null;
    view2131232086.setOnClickListener(null);
    view2131232086 = null;
  }
}
