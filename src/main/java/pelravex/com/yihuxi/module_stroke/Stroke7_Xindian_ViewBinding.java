/*
 * Connects Stroke7_Xindian's annotated fields to the views in its inflated layout and routes
 * clicks on tx_time1 and btn_save to choseTime and submit. The fragment builds it through
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView, which clears the fields
 * and listeners again.
 */
package pelravex.com.yihuxi.module_stroke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class Stroke7_Xindian_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private Stroke7_Xindian target;

  /**
   * These keep the two clickable views so unbind can detach their listeners.
   */
  private View view2131234565;
  private View view2131231512;

  @UiThread
  public Stroke7_Xindian_ViewBinding(final Stroke7_Xindian target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout;
    // castView also checks the view's type.
    view = Utils.findRequiredView(source, R.id.tx_time1, "field 'txTime1' and method 'choseTime'");
    target.txTime1 = Utils.castView(view, R.id.tx_time1, "field 'txTime1'", TextView.class);
    view2131234565 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap doesn't open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseTime();
      }
    });
    target.rb11 = Utils.findRequiredViewAsType(source, R.id.rb1_1, "field 'rb11'", RadioButton.class);
    target.rb12 = Utils.findRequiredViewAsType(source, R.id.rb1_2, "field 'rb12'", RadioButton.class);
    target.rg11 = Utils.findRequiredViewAsType(source, R.id.rg1_1, "field 'rg11'", RadioGroup.class);
    target.rb21 = Utils.findRequiredViewAsType(source, R.id.rb2_1, "field 'rb21'", RadioButton.class);
    target.rb22 = Utils.findRequiredViewAsType(source, R.id.rb2_2, "field 'rb22'", RadioButton.class);
    target.rg21 = Utils.findRequiredViewAsType(source, R.id.rg2_1, "field 'rg21'", RadioGroup.class);
    target.linYichangleixing = Utils.findRequiredViewAsType(source, R.id.lin_yichangleixing, "field 'linYichangleixing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'submit'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.txDoc = Utils.findRequiredViewAsType(source, R.id.tx_doc, "field 'txDoc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Stroke7_Xindian target = this.target;
    // A second call to unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txTime1 = null;
    target.rb11 = null;
    target.rb12 = null;
    target.rg11 = null;
    target.rb21 = null;
    target.rb22 = null;
    target.rg21 = null;
    target.linYichangleixing = null;
    target.btnSave = null;
    target.txDoc = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131234565.setOnClickListener(null);
    view2131234565 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
  }
}
