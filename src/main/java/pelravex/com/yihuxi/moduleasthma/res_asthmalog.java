/*
 * Gson model of the log-list answer: a status code and message plus the records, with every record
 * field kept as a string.
 */
package pelravex.com.yihuxi.moduleasthma;

import java.util.List;

/**
 * Answer of /API/V2/xiaoChuanLogList: the records AsthmaDaily posted to /API/V2/xiaoChuanLog,
 * with the same field names. type "0" is success.
 */
public class res_asthmalog {
    public String type;
    public String msg;
    public List<LogBean> info;

    public static class LogBean {
        public String pef;
        public String yongyao;
        public String zhengzhuang;
        public String remarks;
        public String datetime;
    }
}
