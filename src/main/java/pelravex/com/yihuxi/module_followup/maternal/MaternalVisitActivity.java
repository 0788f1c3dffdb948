/*
 * Shared base of the maternal visit forms: subclasses build their sections and supply visitType
 * and the doctor and date views, while this class reads the intent, titles the screen, shows the
 * patient, presets or loads the record and adds the common fields to every save. Subclasses must
 * call initForm before building sections and initRecord after them.
 */
package pelravex.com.yihuxi.module_followup.maternal;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.Map;

import org.json.JSONObject;

import pelravex.com.yihuxi.module_followup.FollowFormActivity;
import pelravex.com.yihuxi.module_followup.FollowUpCommonUserInfo;
import pelravex.com.yihuxi.widget.ExpandView;

/**
 * A maternal visit form, saved to /v2.1/womanPreFirstVisit/save with its visitType and loaded from
 * /v2.1/womanPreFirstVisit/detail. The intent brings the patient (username), the record (followId,
 * "" for a new one) and isamend (true loads the stored record). A new record starts today with the
 * signed-in doctor and the next visit a month later.
 */
public abstract class MaternalVisitActivity extends FollowFormActivity {

    /**
     * Read from the intent in initForm; false when the extra is absent.
     */
    protected boolean isamend;

    /** visitType sent with the record. */
    protected abstract String visitType();

    /** The views of the visiting doctor, the visit date and the next visit date. */
    protected abstract TextView doctorView();

    protected abstract TextView nowDateView();

    protected abstract TextView nextDateView();

    /**
     * Shows the layout, reads the intent, titles the form (title, or title + "修改" when amending)
     * and shows the patient.
     */
    protected void initForm(int layout, String title) {
        setContentView(layout);
        // Binding runs right after setContentView so the layout's views exist when they are looked
        // up.
        ButterKnife.bind(this);
        username = getIntent().getStringExtra("username");
        formNo = getIntent().getStringExtra("followId");
        isamend = getIntent().getBooleanExtra("isamend", false);
        // Normalised to empty so putParams never posts null and initRecord treats a missing extra
        // as a new record.
        if (formNo == null) formNo = "";
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(isamend ? title + "修改" : title);
        titleBar.setRightText("提交");
        getSupportFragmentManager().beginTransaction().replace(R.id.user_content,
                FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();
    }

    /** Adds the photo section, then loads the stored record or presets a new one. */
    protected void initRecord(ExpandView ev_photo) {
        initPhoto(ev_photo, false);
        // Both conditions are needed: an amend launch with an empty formNo falls through and is
        // preset as a new record.
        if (isamend && !TextUtils.isEmpty(formNo)) {
            loadDetail();
        } else {
            initDoctor(doctorView());
            nowDateView().setText(DateCalculationUtils.getNowDate());
            // These presets are plain text, so later date picks overwrite them and putParams posts
            // whatever is shown.
            nextDateView().setText(DateCalculationUtils.getNextMonth());
        }
    }

    void back() {
        finish();
    }

    void openpresc() {
        submit();
    }

    @Override
    protected String saveUrl() {
        return "/v2.1/womanPreFirstVisit/save";
    }

    @Override
    protected String detailUrl() {
        return "/v2.1/womanPreFirstVisit/detail";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Common fields of every maternal save; a subclass that adds fields calls this first, as
        // the 2 to 5 visit form does for number.
        params.put("visitType", visitType());
        params.put("formNo", formNo);
        params.put("patientId", username);
        params.put("doctorId", doctorId);
        // Dates and doctor name are read from the views as shown, so a loaded record posts back
        // its stored values unless they were edited.
        params.put("thisFollowupVisitDate", text(nowDateView()));
        params.put("nextFollowupDate", text(nextDateView()));
        params.put("visitDoctorName", text(doctorView()));
    }

    @Override
    protected boolean fillOwn(JSONObject info) {
        // Restores the stored doctor id as well, so re-saving a loaded record posts the id that
        // came with it.
        doctorId = opt(info, "doctorId");
        doctorName = opt(info, "visitDoctorName");
        doctorView().setText(doctorName);
        nowDateView().setText(opt(info, "thisFollowupVisitDate"));
        nextDateView().setText(opt(info, "nextFollowupDate"));
        return true;
    }
}
