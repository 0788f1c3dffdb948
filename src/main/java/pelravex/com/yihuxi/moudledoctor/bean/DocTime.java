/*
 * Plain mutable schedule row, read and edited in place by DocTimeAdapter.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

/**
 * One row of the weekly visit schedule, stored as a JSON list. week 0 is the header row, 1..7
 * are Monday..Sunday; mor/noon are 1 when the doctor sees patients that half-day, at
 * morplace/noonplace.
 */
public class DocTime {

    /**
     * Index 0 is blank for the header row, so weeks[week] maps 1 to 星期一 and 7 to 星期日.
     */
    public static final String[] weeks = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    public String username;
    public int week;
    public int mor;
    public int noon;
    public String morplace;
    public String noonplace;
}
