package pelravex.com.yihuxi.modulepinggu.bean;

/**
 * One saved assessment form as the server keeps it (the questionnaireJson of
 * {@link PingguNetRes.InfoBean}).
 */
public class PingguFormInNet {
    /** form kind: 1 BMI, 2 ACT, 3 COPD comprehensive assessment, 4 Epworth (PingguHis codes) */
    public int type;
    /** score, or the BMI value for type 1 */
    public String value;
    /** verdict shown with the score */
    public String result;
    /** when the form was filled in, epoch milliseconds */
    public long mills;
    /** height (cm) of a BMI form */
    public String bmih;
    /** weight (kg) of a BMI form */
    public String bmiw;
}
