/*
 * Plain message carrying a picker result; id and name are set only by the three-argument
 * constructor and otherwise stay null.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

/**
 * A choice made on a picker screen: type 0 hospital, 1 department, 2 title (DoctorAuth),
 * 3 certification submitted, 4 skills text, 5 introduction text (UserCurrentProfileActivity).
 */
public class ChoseEvent {
    public int type;
    public String id;
    public String name;

    public ChoseEvent(int type) {
        this.type = type;
    }

    public ChoseEvent(int type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
