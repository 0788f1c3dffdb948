/*
 * Holds one payout account as public text fields with no logic; the codes bindingType and
 * bindingDefault stay strings and are compared as text.
 */
package pelravex.com.yihuxi.modulechat.pay.paymodel;

/**
 * A bound payout account: bindingType "0" bank card, otherwise Alipay; bindingDefault "1" marks
 * the default account.
 */
public class BanksBean {
    public String bindingType;
    public String accountName;
    public String accountNumber;
    public String bankId;
    public String bankOpening;
    public String bindingDefault;
}
