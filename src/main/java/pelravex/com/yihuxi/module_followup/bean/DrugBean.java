/*
 * Carries one drug of a save request; Gson writes each public field under its own upper-case name.
 */
package pelravex.com.yihuxi.module_followup.bean;

/**
 * One drug of a follow-up record as the save requests send it (Gson keeps the upper-case names).
 */
public class DrugBean {
    public String DRUG_NAME;
    public String DRUG_PER_DOSE;
    public String DRUG_USING_FREQ;
    public String DRUG_DOSE_UNIT;

    public DrugBean() {
    }
}
