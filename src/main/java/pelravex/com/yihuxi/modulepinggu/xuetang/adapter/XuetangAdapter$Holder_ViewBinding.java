/*
 * Wires the Holder's eighteen view fields, ten TextViews and eight ImageViews, to child views of
 * one inflated row, and later detaches them. The constructor resolves each id inside the given
 * source view and assigns the cast result straight into the holder's fields, which is why those
 * fields cannot be private. unbind clears the stored target first and then nulls every field, so a
 * second call finds no target and throws.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xyjtech.phms.jkpt.doctor.R;

public class XuetangAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private XuetangAdapter.Holder target;

  @UiThread
  public XuetangAdapter$Holder_ViewBinding(XuetangAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // requested class; the quoted text names the field in that error, so a layout mismatch shows
    // up here at bind time.
    target.tmouth = Utils.findRequiredViewAsType(source, R.id.xuetang_mouth, "field 'tmouth'", TextView.class);
    target.tday = Utils.findRequiredViewAsType(source, R.id.xuetang_day, "field 'tday'", TextView.class);
    target.tmor = Utils.findRequiredViewAsType(source, R.id.xuetang_mor, "field 'tmor'", TextView.class);
    target.tsleep = Utils.findRequiredViewAsType(source, R.id.xuetang_sleep, "field 'tsleep'", TextView.class);
    target.tbb = Utils.findRequiredViewAsType(source, R.id.xuetang_b_bre, "field 'tbb'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.xuetang_a_bre, "field 'tab'", TextView.class);
    target.tbl = Utils.findRequiredViewAsType(source, R.id.xuetang_b_lau, "field 'tbl'", TextView.class);
    target.tal = Utils.findRequiredViewAsType(source, R.id.xuetang_a_lau, "field 'tal'", TextView.class);
    target.tbd = Utils.findRequiredViewAsType(source, R.id.xuetang_b_din, "field 'tbd'", TextView.class);
    target.tad = Utils.findRequiredViewAsType(source, R.id.xuetang_a_din, "field 'tad'", TextView.class);
    // The eight badge images are bound after the text views; each lookup is independent, so the
    // order carries no meaning.
    target.tmorhub = Utils.findRequiredViewAsType(source, R.id.xuetang_mor_hub, "field 'tmorhub'", ImageView.class);
    target.tsleephub = Utils.findRequiredViewAsType(source, R.id.xuetang_sleep_hub, "field 'tsleephub'", ImageView.class);
    target.tbbhub = Utils.findRequiredViewAsType(source, R.id.xuetang_b_bre_hub, "field 'tbbhub'", ImageView.class);
    target.tabhub = Utils.findRequiredViewAsType(source, R.id.xuetang_a_bre_hub, "field 'tabhub'", ImageView.class);
    target.tblhub = Utils.findRequiredViewAsType(source, R.id.xuetang_b_lau_hub, "field 'tblhub'", ImageView.class);
    target.talhub = Utils.findRequiredViewAsType(source, R.id.xuetang_a_lau_hub, "field 'talhub'", ImageView.class);
    target.tbdhub = Utils.findRequiredViewAsType(source, R.id.xuetang_b_din_hub, "field 'tbdhub'", ImageView.class);
    target.tadhub = Utils.findRequiredViewAsType(source, R.id.xuetang_a_din_hub, "field 'tadhub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuetangAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind fail fast instead of
    // repeating the work.
    this.target = null;

    target.tmouth = null;
    target.tday = null;
    target.tmor = null;
    target.tsleep = null;
    target.tbb = null;
    target.tab = null;
    target.tbl = null;
    target.tal = null;
    target.tbd = null;
    target.tad = null;
    target.tmorhub = null;
    target.tsleephub = null;
    target.tbbhub = null;
    target.tabhub = null;
    target.tblhub = null;
    target.talhub = null;
    target.tbdhub = null;
    target.tadhub = null;
  }
}
