/*
 * A mutable record shared by reference through EntryCopd.beanSave: the part screens put answers
 * into Objs and flags into completes, and EntryCopd.state reads both to label each part. Gson
 * builds it from questionnaireJson.
 */
package pelravex.com.yihuxi.moudlecopd;

import java.util.HashMap;
import java.util.Map;

/**
 * One patient's COPD assessment as a whole, kept in EntryCopd.beanSave and sent as
 * questionnaireJson to /API/V2/replaceQuestionnaire: uuid is its questionnaireMill, Objs holds the
 * answers per questionnaire (obj_id -> question id -> chosen index), completes tells which parts
 * are finished (1 CAT, 2 mMRC, 3 SAS, 4 SDS) and mmrcchosed is the mMRC grade (0..4, -1 none).
 */
public class BeanCopdSave {
    public String uuid;
    public Map<Integer, Map<Integer, Integer>> Objs = new HashMap<>();
    public Map<Integer, Boolean> completes = new HashMap<>();
    public int mmrcchosed = -1;

    /**
     * This no-arg constructor lets Gson create the object with the map initializers already run.
     */
    public BeanCopdSave() {
    }

    public BeanCopdSave(String uuid) {
        this.uuid = uuid;
    }
}
