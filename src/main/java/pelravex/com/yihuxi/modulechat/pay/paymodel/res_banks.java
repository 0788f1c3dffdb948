/*
 * Carries a status text, a message and the list of BanksBean accounts, all as public fields.
 */
package pelravex.com.yihuxi.modulechat.pay.paymodel;

import java.util.List;

/**
 * Reply of /API/V2/getBankList: the doctor's bound payout accounts.
 */
public class res_banks {
    public String type;
    public String msg;
    public List<BanksBean> info;
}
