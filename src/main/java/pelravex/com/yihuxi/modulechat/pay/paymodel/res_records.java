/*
 * Carries a status text, a message and the list of RecordsBean rows, all as public fields with no
 * logic.
 */
package pelravex.com.yihuxi.modulechat.pay.paymodel;

import java.util.List;

/**
 * Reply of /API/V2/getRecords: the doctor's income and expense records, newest first.
 */
public class res_records {
    public String type;
    public String msg;
    public List<RecordsBean> info;
}
