/*
 * Being Serializable, a choice can be put whole into an Intent or Bundle.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescmodel;

import java.io.Serializable;

/**
 * One choice of a single-choice list: the text shown (data) and the code it stands for (type).
 */
public class TestData implements Serializable {
    private String data;
    /**
     * Public and mutable, unlike data, which is fixed at construction.
     */
    public int type;

    public TestData(String data, int type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }
}
