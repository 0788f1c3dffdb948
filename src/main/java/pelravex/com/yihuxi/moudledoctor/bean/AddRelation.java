/*
 * Immutable holder for one relation name; getData returns the string given to the constructor.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

/**
 * One relation name (from /API/V2.1/getFamilyNameInfo) in the relation picker.
 */
public class AddRelation {
    private String data;

    public AddRelation(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
