/*
 * Turns child visit records into history rows for the shared follow-up history list: the base
 * adapter asks each record for its date, its description (the visit name looked up from the month
 * mark) and its upload flag.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild.adapter;

import android.content.Context;

import java.util.List;

import pelravex.com.yihuxi.module_followup.FollowHistoryAdapter;
import pelravex.com.yihuxi.module_followup.bean.HistoryListBean;

/**
 * One row per child visit record: the visit date, the visit named by its month mark and a tick
 * when the record was uploaded ("1").
 */
public class NewChildAdapter extends FollowHistoryAdapter<HistoryListBean.InfoBean.VistListBean> {

    /**
     * Names of the month marks "0" to "12".
     */
    private static final String[] MARK_NAMES = {"满月访视", "3月龄访视", "6月龄访视", "8月龄访视",
            "12月龄访视", "18月龄访视", "24月龄访视", "30月龄访视",
            "3岁访视", "4岁访视", "5岁访视", "6岁访视", "新生儿家庭访视"};

    public NewChildAdapter(Context context, List<HistoryListBean.InfoBean.VistListBean> lists) {
        super(context, lists);
    }

    /**
     * Name of a month mark, or "" for one that is not a number from 0 to 12.
     */
    public static String markName(String monthMark) {
        try {
            // A mark that is not a number throws here and falls through to the empty name; for
            // example "x" gives "".
            int mark = Integer.parseInt(monthMark);
            // The bound check also rejects negative marks and marks past the table, so "13" gives
            // "". "4" indexes the fifth entry and gives "12月龄访视".
            if (mark >= 0 && mark < MARK_NAMES.length) return MARK_NAMES[mark];
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected String dateOf(HistoryListBean.InfoBean.VistListBean bean) {
        return bean.getThisVisitDate();
    }

    @Override
    protected String describe(HistoryListBean.InfoBean.VistListBean bean) {
        return markName(bean.getMonthMark());
    }

    @Override
    protected String uploadOf(HistoryListBean.InfoBean.VistListBean bean) {
        // Passed through unchanged; the base adapter decides how to show it.
        return bean.getIsUpload();
    }
}
