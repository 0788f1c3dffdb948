/*
 * Supplies FollowHistoryAdapter with the three values it shows for each history row: a date cut to
 * its day part, a label that depends only on the adapter's type, and the record's upload flag as
 * stored.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.content.Context;

import java.util.List;

import pelravex.com.yihuxi.module_followup.FollowHistoryAdapter;
import pelravex.com.yihuxi.module_followup.bean.DmsmiBean;

/**
 * One row per chronic follow-up record of a patient: the visit date, the kind of follow-up
 * (type "1" hypertension, "2" type-2 diabetes, "3" severe mental disease) and a tick when the
 * record was uploaded ("1").
 */
public class UserHisAdapter extends FollowHistoryAdapter<DmsmiBean.InfoBean.HistoryBean> {

    /**
     * Fixed for the adapter's lifetime, so every row gets the same label from describe whatever
     * the bean holds.
     */
    private String type;

    public UserHisAdapter(Context context, List<DmsmiBean.InfoBean.HistoryBean> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected String dateOf(DmsmiBean.InfoBean.HistoryBean bean) {
        String date = bean.getThisFollowupVisitDate();
        // The visit date may come with a time part; only the day is shown.
        if (date != null && date.length() > 10) date = date.substring(0, 10);
        return date;
    }

    @Override
    protected String describe(DmsmiBean.InfoBean.HistoryBean bean) {
        if ("1".equals(type)) {
            return "高血压随访";
        } else if ("2".equals(type)) {
            return "2型糖尿病随访";
        } else if ("3".equals(type)) {
            return "重性精神病随访";
        }
        // Any other type, null included, yields an empty label.
        return "";
    }

    @Override
    protected String uploadOf(DmsmiBean.InfoBean.HistoryBean bean) {
        return bean.getIsUpload();
    }
}
