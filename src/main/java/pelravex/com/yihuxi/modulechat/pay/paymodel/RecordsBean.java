/*
 * Holds one ledger row as public text fields with no logic; the codes feeType and recordStatus
 * stay strings, and income and expenditure are amounts kept as text.
 */
package pelravex.com.yihuxi.modulechat.pay.paymodel;

/**
 * One income/expense record. feeType: 0 图文咨询, 1 电话咨询, 2 视频咨询, 3 提现, 4 取消咨询退款;
 * recordStatus "0" income, "1" expense. usernameA is the doctor, usernameB the other party.
 */
public class RecordsBean {
    public String userHeadPicture;
    public String usernameA;
    public String usernameB;
    public String createDate;
    public String feeType;
    public String recordStatus;
    public String income;
    public String expenditure;
}
