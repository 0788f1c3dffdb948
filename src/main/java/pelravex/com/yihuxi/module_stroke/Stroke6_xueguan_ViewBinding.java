/*
 * Connects the views of a Stroke6_xueguan screen to that object's fields, sends clicks on eight of
 * them to its single onViewClicked method, and undoes both steps on unbind. The constructor looks
 * up each view by resource id under the given root, checks its class and assigns it to the target.
 * For the clickable views it also keeps the view in a private field, so unbind can later detach
 * the listener without going through the target. Construction must finish before unbind, and
 * unbind may run only once, because it clears the target reference and throws if it finds that
 * reference already gone.
 */
package pelravex.com.yihuxi.module_stroke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class Stroke6_xueguan_ViewBinding implements Unbinder {
  /**
   * Screen being bound. It is set in the constructor and set back to null by unbind, and a null
   * value here is how a second unbind call is detected.
   */
  private Stroke6_xueguan target;

  /**
   * This field and the seven View fields below it each hold a view that has a click listener. They
   * are kept only so unbind can remove those listeners after the target's own fields have been
   * cleared.
   */
  private View ibgTimeView;

  private View saveView;

  private View ceaView;

  private View pciView;

  private View chuxueView;

  private View strokeOperationsTimeView;

  private View ceaOperationsTimeView;

  private View cbTimeView;

  /**
   * Must run on the main thread with source as the root of the inflated layout. Every lookup is
   * required, so a missing id or a view of the wrong class throws at once, and any fields assigned
   * before that point stay set on the target.
   */
  @UiThread
  public Stroke6_xueguan_ViewBinding(Stroke6_xueguan target, View source) {
    this.target = target;

    // Each question is bound twice: its RadioButtons and the RadioGroup that contains them. The
    // target can therefore read either a single button's checked state or the group's checked id.
    // The quoted text names the field and appears only in the exception message if the lookup
    // fails.
    target.rb11 = Utils.findRequiredViewAsType(source, R.id.rb1_1, "field 'rb11'", RadioButton.class);
    target.rb12 = Utils.findRequiredViewAsType(source, R.id.rb1_2, "field 'rb12'", RadioButton.class);
    target.rg11 = Utils.findRequiredViewAsType(source, R.id.rg1_1, "field 'rg11'", RadioGroup.class);
    target.rb21 = Utils.findRequiredViewAsType(source, R.id.rb2_1, "field 'rb21'", RadioButton.class);
    target.rb22 = Utils.findRequiredViewAsType(source, R.id.rb2_2, "field 'rb22'", RadioButton.class);
    target.rb23 = Utils.findRequiredViewAsType(source, R.id.rb2_3, "field 'rb23'", RadioButton.class);
    target.rg21 = Utils.findRequiredViewAsType(source, R.id.rg2_1, "field 'rg21'", RadioGroup.class);
    // The "et" time fields are checked as TextView, not EditText. The check therefore still passes
    // if the layout uses an EditText, since EditText extends TextView. The department fields are
    // checked as EditText and need that exact subtype or a subclass of it.
    target.etStrokeoperationstime = Utils.findRequiredViewAsType(source, R.id.et_strokeoperationstime, "field 'etStrokeoperationstime'", TextView.class);
    target.etStrokeOperationsDept = Utils.findRequiredViewAsType(source, R.id.et_strokeOperationsDept, "field 'etStrokeOperationsDept'", EditText.class);
    target.rb31 = Utils.findRequiredViewAsType(source, R.id.rb3_1, "field 'rb31'", RadioButton.class);
    target.rb32 = Utils.findRequiredViewAsType(source, R.id.rb3_2, "field 'rb32'", RadioButton.class);
    target.rg31 = Utils.findRequiredViewAsType(source, R.id.rg3_1, "field 'rg31'", RadioGroup.class);
    // The CheckBoxes are bound one by one with no group, so any number of them can be checked at
    // once. They are grouped only by the digits in their ids, for example cb_1_1 through cb_1_4.
    target.cb11 = Utils.findRequiredViewAsType(source, R.id.cb_1_1, "field 'cb11'", CheckBox.class);
    target.cb12 = Utils.findRequiredViewAsType(source, R.id.cb_1_2, "field 'cb12'", CheckBox.class);
    target.cb13 = Utils.findRequiredViewAsType(source, R.id.cb_1_3, "field 'cb13'", CheckBox.class);
    target.cb14 = Utils.findRequiredViewAsType(source, R.id.cb_1_4, "field 'cb14'", CheckBox.class);
    target.cb21 = Utils.findRequiredViewAsType(source, R.id.cb_2_1, "field 'cb21'", CheckBox.class);
    target.cb22 = Utils.findRequiredViewAsType(source, R.id.cb_2_2, "field 'cb22'", CheckBox.class);
    target.cb23 = Utils.findRequiredViewAsType(source, R.id.cb_2_3, "field 'cb23'", CheckBox.class);
    target.cb24 = Utils.findRequiredViewAsType(source, R.id.cb_2_4, "field 'cb24'", CheckBox.class);
    target.rb41 = Utils.findRequiredViewAsType(source, R.id.rb4_1, "field 'rb41'", RadioButton.class);
    target.rb42 = Utils.findRequiredViewAsType(source, R.id.rb4_2, "field 'rb42'", RadioButton.class);
    target.rg41 = Utils.findRequiredViewAsType(source, R.id.rg4_1, "field 'rg41'", RadioGroup.class);
    target.rb51 = Utils.findRequiredViewAsType(source, R.id.rb5_1, "field 'rb51'", RadioButton.class);
    target.rb52 = Utils.findRequiredViewAsType(source, R.id.rb5_2, "field 'rb52'", RadioButton.class);
    target.rg51 = Utils.findRequiredViewAsType(source, R.id.rg5_1, "field 'rg51'", RadioGroup.class);
    target.cb31 = Utils.findRequiredViewAsType(source, R.id.cb_3_1, "field 'cb31'", CheckBox.class);
    target.cb32 = Utils.findRequiredViewAsType(source, R.id.cb_3_2, "field 'cb32'", CheckBox.class);
    target.cb33 = Utils.findRequiredViewAsType(source, R.id.cb_3_3, "field 'cb33'", CheckBox.class);
    // Clickable views use a two-step lookup. findRequiredView gets an untyped View, castView
    // checks and assigns it, and the untyped reference is kept in ibgTimeView so that unbind can
    // detach the listener. The description names both the field and the method, and it appears
    // only in the error message.
    View view = Utils.findRequiredView(source, R.id.ll_ibgTime, "field 'llIbgTime' and method 'onViewClicked'");
    target.llIbgTime = Utils.castView(view, R.id.ll_ibgTime, "field 'llIbgTime'", LinearLayout.class);
    ibgTimeView = view;
    // The debouncing listener ignores a further click while one is still pending on the main
    // thread. A quick double tap therefore calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor's target parameter, not this.target. The call does not depend on
        // the binding's field being set, which is why unbind must remove this listener to stop
        // clicks from reaching the screen.
        target.onViewClicked(p0);
      }
    });
    // These containers are bound as plain fields without click handling. Only the views later
    // given a DebouncingOnClickListener send clicks to onViewClicked.
    target.llCasOperationsCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_casOperationsCheckTime, "field 'llCasOperationsCheckTime'", LinearLayout.class);
    target.llCasLnterveneAgain = Utils.findRequiredViewAsType(source, R.id.ll_casLnterveneAgain, "field 'llCasLnterveneAgain'", LinearLayout.class);
    target.llCasTreatment = Utils.findRequiredViewAsType(source, R.id.ll_casTreatment, "field 'llCasTreatment'", LinearLayout.class);
    target.llCasOperationsCheckMode = Utils.findRequiredViewAsType(source, R.id.ll_casOperationsCheckMode, "field 'llCasOperationsCheckMode'", LinearLayout.class);
    target.rb61 = Utils.findRequiredViewAsType(source, R.id.rb6_1, "field 'rb61'", RadioButton.class);
    target.rb62 = Utils.findRequiredViewAsType(source, R.id.rb6_2, "field 'rb62'", RadioButton.class);
    target.rg61 = Utils.findRequiredViewAsType(source, R.id.rg6_1, "field 'rg61'", RadioGroup.class);
    target.rb71 = Utils.findRequiredViewAsType(source, R.id.rb7_1, "field 'rb71'", RadioButton.class);
    target.rb72 = Utils.findRequiredViewAsType(source, R.id.rb7_2, "field 'rb72'", RadioButton.class);
    target.rb73 = Utils.findRequiredViewAsType(source, R.id.rb7_3, "field 'rb73'", RadioButton.class);
    target.rg71 = Utils.findRequiredViewAsType(source, R.id.rg7_1, "field 'rg71'", RadioGroup.class);
    // Same pattern as the earlier time and department pair: a TextView for the time and an
    // EditText for the department.
    target.etCeaOperationsTime = Utils.findRequiredViewAsType(source, R.id.et_ceaOperationsTime, "field 'etCeaOperationsTime'", TextView.class);
    target.etCeaOperationsDept = Utils.findRequiredViewAsType(source, R.id.et_ceaOperationsDept, "field 'etCeaOperationsDept'", EditText.class);
    target.rb81 = Utils.findRequiredViewAsType(source, R.id.rb8_1, "field 'rb81'", RadioButton.class);
    target.rb82 = Utils.findRequiredViewAsType(source, R.id.rb8_2, "field 'rb82'", RadioButton.class);
    target.rg81 = Utils.findRequiredViewAsType(source, R.id.rg8_1, "field 'rg81'", RadioGroup.class);
    target.cb41 = Utils.findRequiredViewAsType(source, R.id.cb_4_1, "field 'cb41'", CheckBox.class);
    target.cb42 = Utils.findRequiredViewAsType(source, R.id.cb_4_2, "field 'cb42'", CheckBox.class);
    target.cb43 = Utils.findRequiredViewAsType(source, R.id.cb_4_3, "field 'cb43'", CheckBox.class);
    target.cb44 = Utils.findRequiredViewAsType(source, R.id.cb_4_4, "field 'cb44'", CheckBox.class);
    target.cb51 = Utils.findRequiredViewAsType(source, R.id.cb_5_1, "field 'cb51'", CheckBox.class);
    target.cb52 = Utils.findRequiredViewAsType(source, R.id.cb_5_2, "field 'cb52'", CheckBox.class);
    target.cb53 = Utils.findRequiredViewAsType(source, R.id.cb_5_3, "field 'cb53'", CheckBox.class);
    target.cb54 = Utils.findRequiredViewAsType(source, R.id.cb_5_4, "field 'cb54'", CheckBox.class);
    target.rb91 = Utils.findRequiredViewAsType(source, R.id.rb9_1, "field 'rb91'", RadioButton.class);
    target.rb92 = Utils.findRequiredViewAsType(source, R.id.rb9_2, "field 'rb92'", RadioButton.class);
    target.rg91 = Utils.findRequiredViewAsType(source, R.id.rg9_1, "field 'rg91'", RadioGroup.class);
    target.rb101 = Utils.findRequiredViewAsType(source, R.id.rb10_1, "field 'rb101'", RadioButton.class);
    target.rb102 = Utils.findRequiredViewAsType(source, R.id.rb10_2, "field 'rb102'", RadioButton.class);
    target.rg101 = Utils.findRequiredViewAsType(source, R.id.rg10_1, "field 'rg101'", RadioGroup.class);
    target.cb61 = Utils.findRequiredViewAsType(source, R.id.cb_6_1, "field 'cb61'", CheckBox.class);
    target.cb62 = Utils.findRequiredViewAsType(source, R.id.cb_6_2, "field 'cb62'", CheckBox.class);
    target.cb63 = Utils.findRequiredViewAsType(source, R.id.cb_6_3, "field 'cb63'", CheckBox.class);
    target.rb111 = Utils.findRequiredViewAsType(source, R.id.rb11_1, "field 'rb111'", RadioButton.class);
    target.rb112 = Utils.findRequiredViewAsType(source, R.id.rb11_2, "field 'rb112'", RadioButton.class);
    // Not every RadioGroup follows its buttons with a TextView. Here etIbgTime sits between rb112
    // and rg111, and the order of these calls has no effect on the result.
    target.etIbgTime = Utils.findRequiredViewAsType(source, R.id.et_ibgTime, "field 'etIbgTime'", TextView.class);
    target.rg111 = Utils.findRequiredViewAsType(source, R.id.rg11_1, "field 'rg111'", RadioGroup.class);
    target.llCeaOperationsCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_ceaOperationsCheckTime, "field 'llCeaOperationsCheckTime'", LinearLayout.class);
    target.llCeaOperationsCheckMode = Utils.findRequiredViewAsType(source, R.id.ll_ceaOperationsCheckMode, "field 'llCeaOperationsCheckMode'", LinearLayout.class);
    target.llCeaLnterveneAgain = Utils.findRequiredViewAsType(source, R.id.ll_ceaLnterveneAgain, "field 'llCeaLnterveneAgain'", LinearLayout.class);
    target.llCeaTreatment = Utils.findRequiredViewAsType(source, R.id.ll_ceaTreatment, "field 'llCeaTreatment'", LinearLayout.class);
    target.rb121 = Utils.findRequiredViewAsType(source, R.id.rb12_1, "field 'rb121'", RadioButton.class);
    target.rb122 = Utils.findRequiredViewAsType(source, R.id.rb12_2, "field 'rb122'", RadioButton.class);
    target.etCaiTime = Utils.findRequiredViewAsType(source, R.id.et_caiTime, "field 'etCaiTime'", TextView.class);
    target.rg121 = Utils.findRequiredViewAsType(source, R.id.rg12_1, "field 'rg121'", RadioGroup.class);
    target.rb131 = Utils.findRequiredViewAsType(source, R.id.rb13_1, "field 'rb131'", RadioButton.class);
    target.rb132 = Utils.findRequiredViewAsType(source, R.id.rb13_2, "field 'rb132'", RadioButton.class);
    target.etCbTime = Utils.findRequiredViewAsType(source, R.id.et_cbTime, "field 'etCbTime'", TextView.class);
    target.rg131 = Utils.findRequiredViewAsType(source, R.id.rg13_1, "field 'rg131'", RadioGroup.class);
    target.rb141 = Utils.findRequiredViewAsType(source, R.id.rb14_1, "field 'rb141'", RadioButton.class);
    target.rb142 = Utils.findRequiredViewAsType(source, R.id.rb14_2, "field 'rb142'", RadioButton.class);
    target.etInterveneTime = Utils.findRequiredViewAsType(source, R.id.et_interveneTime, "field 'etInterveneTime'", TextView.class);
    target.rg141 = Utils.findRequiredViewAsType(source, R.id.rg14_1, "field 'rg141'", RadioGroup.class);
    target.etInterveneType = Utils.findRequiredViewAsType(source, R.id.et_interveneType, "field 'etInterveneType'", EditText.class);
    // The local variable view is reused for each clickable lookup. Its reference is copied into
    // saveView before the next reassignment, so the listener can still be removed later.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    // Save shares the same onViewClicked method as the seven layout rows. That method receives the
    // clicked view and must tell the eight apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJingdongmai = Utils.findRequiredViewAsType(source, R.id.ll_jingdongmai, "field 'llJingdongmai'", LinearLayout.class);
    // From here on, each clickable row goes through the same find, cast, keep and attach-listener
    // sequence. Adding a new clickable view needs all four steps, plus a matching removal in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_cea, "field 'llCea' and method 'onViewClicked'");
    target.llCea = Utils.castView(view, R.id.ll_cea, "field 'llCea'", LinearLayout.class);
    ceaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pci, "field 'llPci' and method 'onViewClicked'");
    target.llPci = Utils.castView(view, R.id.ll_pci, "field 'llPci'", LinearLayout.class);
    pciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chuxue, "field 'llChuxue' and method 'onViewClicked'");
    target.llChuxue = Utils.castView(view, R.id.ll_chuxue, "field 'llChuxue'", LinearLayout.class);
    chuxueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_strokeOperationsTime, "field 'llStrokeOperationsTime' and method 'onViewClicked'");
    target.llStrokeOperationsTime = Utils.castView(view, R.id.ll_strokeOperationsTime, "field 'llStrokeOperationsTime'", LinearLayout.class);
    strokeOperationsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ceaOperationsTime, "field 'llCeaOperationsTime' and method 'onViewClicked'");
    target.llCeaOperationsTime = Utils.castView(view, R.id.ll_ceaOperationsTime, "field 'llCeaOperationsTime'", LinearLayout.class);
    ceaOperationsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cbTime, "field 'llCbTime' and method 'onViewClicked'");
    target.llCbTime = Utils.castView(view, R.id.ll_cbTime, "field 'llCbTime'", LinearLayout.class);
    cbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. If construction reaches this line without throwing, every field that unbind
    // clears and every kept click view has been assigned.
    target.llInterveneType = Utils.findRequiredViewAsType(source, R.id.ll_interveneType, "field 'llInterveneType'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so that the fields
   * are cleared and the listeners removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local first because this.target is cleared on the next lines,
    // while the local is still needed to null the screen's fields.
    Stroke6_xueguan target = this.target;
    // A second call finds a null target and throws here, before touching any field or calling
    // setOnClickListener on a kept view that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the screen stops holding views once its
    // layout is gone. Each new binding in the constructor needs a matching null assignment here,
    // or that field keeps its view.
    target.rb11 = null;
    target.rb12 = null;
    target.rg11 = null;
    target.rb21 = null;
    target.rb22 = null;
    target.rb23 = null;
    target.rg21 = null;
    target.etStrokeoperationstime = null;
    target.etStrokeOperationsDept = null;
    target.rb31 = null;
    target.rb32 = null;
    target.rg31 = null;
    target.cb11 = null;
    target.cb12 = null;
    target.cb13 = null;
    target.cb14 = null;
    target.cb21 = null;
    target.cb22 = null;
    target.cb23 = null;
    target.cb24 = null;
    target.rb41 = null;
    target.rb42 = null;
    target.rg41 = null;
    target.rb51 = null;
    target.rb52 = null;
    target.rg51 = null;
    target.cb31 = null;
    target.cb32 = null;
    target.cb33 = null;
    target.llIbgTime = null;
    target.llCasOperationsCheckTime = null;
    target.llCasLnterveneAgain = null;
    target.llCasTreatment = null;
    target.llCasOperationsCheckMode = null;
    target.rb61 = null;
    target.rb62 = null;
    target.rg61 = null;
    target.rb71 = null;
    target.rb72 = null;
    target.rb73 = null;
    target.rg71 = null;
    target.etCeaOperationsTime = null;
    target.etCeaOperationsDept = null;
    target.rb81 = null;
    target.rb82 = null;
    target.rg81 = null;
    target.cb41 = null;
    target.cb42 = null;
    target.cb43 = null;
    target.cb44 = null;
    target.cb51 = null;
    target.cb52 = null;
    target.cb53 = null;
    target.cb54 = null;
    target.rb91 = null;
    target.rb92 = null;
    target.rg91 = null;
    target.rb101 = null;
    target.rb102 = null;
    target.rg101 = null;
    target.cb61 = null;
    target.cb62 = null;
    target.cb63 = null;
    target.rb111 = null;
    target.rb112 = null;
    target.etIbgTime = null;
    target.rg111 = null;
    target.llCeaOperationsCheckTime = null;
    target.llCeaOperationsCheckMode = null;
    target.llCeaLnterveneAgain = null;
    target.llCeaTreatment = null;
    target.rb121 = null;
    target.rb122 = null;
    target.etCaiTime = null;
    target.rg121 = null;
    target.rb131 = null;
    target.rb132 = null;
    target.etCbTime = null;
    target.rg131 = null;
    target.rb141 = null;
    target.rb142 = null;
    target.etInterveneTime = null;
    target.rg141 = null;
    target.etInterveneType = null;
    target.btnSave = null;
    target.llJingdongmai = null;
    target.llCea = null;
    target.llPci = null;
    target.llChuxue = null;
    target.llStrokeOperationsTime = null;
    target.llCeaOperationsTime = null;
    target.llCbTime = null;
    target.llInterveneType = null;

    // Listener removal uses the private copies because the target's own fields are already null at
    // this point. Clearing the listener drops the anonymous class that captured the target.
    // Nulling the copy afterwards leaves the binding holding no views.
    ibgTimeView.setOnClickListener(null);
    ibgTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ceaView.setOnClickListener(null);
    ceaView = null;
    pciView.setOnClickListener(null);
    pciView = null;
    chuxueView.setOnClickListener(null);
    chuxueView = null;
    strokeOperationsTimeView.setOnClickListener(null);
    strokeOperationsTimeView = null;
    ceaOperationsTimeView.setOnClickListener(null);
    ceaOperationsTimeView = null;
    // Last of the eight kept views. After this, neither the binding nor the views hold a reference
    // back to the target through this class.
    cbTimeView.setOnClickListener(null);
    cbTimeView = null;
  }
}
