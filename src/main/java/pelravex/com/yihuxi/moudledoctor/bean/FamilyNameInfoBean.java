/*
 * Gson target for relation names; type reports success, info is a plain list of strings, and msg
 * has no getter.
 */
package pelravex.com.yihuxi.moudledoctor.bean;

import java.util.List;

/**
 * Reply of /API/V2.1/getFamilyNameInfo: the relation names a family member can have.
 */
public class FamilyNameInfoBean {

    private String type;
    private String msg;
    private List<String> info;

    public String getType() {
        return type;
    }

    public List<String> getInfo() {
        return info;
    }
}
