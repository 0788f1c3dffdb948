/*
 * Connects DoctorAuth's layout to its fields and click handlers, and later disconnects them. The
 * constructor finds each view by id under the source view, fills five activity fields, and
 * attaches debouncing click listeners to five views that forward to choseImg, choseHos, auth,
 * chosehome and choseLevel. Each clicked view is kept here so unbind can detach its listener.
 * unbind clears the activity's fields and listeners, and it may run only once.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

public class DoctorAuth_ViewBinding implements Unbinder {
  private DoctorAuth target;

  private View imgStatusView;
  private View linDocHosView;
  private View btnAuthView;
  private View linDocHomeView;
  private View linDocLevelView;

  @UiThread
  public DoctorAuth_ViewBinding(DoctorAuth target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAuth_ViewBinding(final DoctorAuth target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if an id is missing or has another type, the constructor throws
    // before any later listener is attached.
    target.txhos = Utils.findRequiredViewAsType(source, R.id.doc_hos, "field 'txhos'", TextView.class);
    target.txhome = Utils.findRequiredViewAsType(source, R.id.doc_home, "field 'txhome'", TextView.class);
    target.txlevel = Utils.findRequiredViewAsType(source, R.id.doc_level, "field 'txlevel'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", EaseTitleBar.class);
    // img_status is looked up once and serves as both the imgstatus field and the choseImg click
    // target. The description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.img_status, "field 'imgstatus' and method 'choseImg'");
    target.imgstatus = Utils.castView(view, R.id.img_status, "field 'imgstatus'", ImageView.class);
    imgStatusView = view;
    // The debouncing listener drops a second click that comes before it resets. This stops a fast
    // double tap, such as on btn_auth, from calling the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_doc_hos, "method 'choseHos'");
    linDocHosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseHos();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'auth'");
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_doc_home, "method 'chosehome'");
    linDocHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosehome();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_doc_level, "method 'choseLevel'");
    linDocLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseLevel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAuth target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txhos = null;
    target.txhome = null;
    target.txlevel = null;
    target.titleBar = null;
    target.imgstatus = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    imgStatusView.setOnClickListener(null);
    imgStatusView = null;
    linDocHosView.setOnClickListener(null);
    linDocHosView = null;
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    linDocHomeView.setOnClickListener(null);
    linDocHomeView = null;
    linDocLevelView.setOnClickListener(null);
    linDocLevelView = null;
  }
}
