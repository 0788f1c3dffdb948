/*
 * Carries a status text, a message and the amount, all as plain public strings.
 */
package pelravex.com.yihuxi.modulechat.pay.paymodel;

/**
 * Reply of /API/V2/getBalance and /API/V2/getIncome: info is the amount in yuan, as text.
 */
public class res_balance {
    public String type;
    public String msg;
    public String info;
}
