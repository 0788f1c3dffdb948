/*
 * Carries the fee reply: getType gives the status text and getInfo gives one InfoBean per consult
 * type, each holding a fee.
 */
package pelravex.com.yihuxi.modulechat.pay.paymodel;

import java.util.List;

/**
 * Reply of /API/V2/getConsultProjectsFee: the doctor's fee per consult type.
 */
public class QuerypriceList {

    private String type;
    private String msg;
    public List<InfoBean> info;

    public String getType() {
        return type;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * The fee is kept as text, so a caller must parse it before doing any arithmetic.
         */
        private String consultprojectsFee;

        public String getConsultprojectsFee() {
            return consultprojectsFee;
        }
    }
}
