/*
 * Fills the extra part of each row in the not-taken list, on top of the patient part the base
 * adapter draws.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescadapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.NoEatDrugModel;

/**
 * Patients who have not taken their medicine: avatar, name, sex, age and diseases, and the
 * "remind" mark (the list's own item click sends the reminder). With shortList false (the full list)
 * each row also shows the drug that was not taken and its dates. Sex and age missing from the
 * record come from the user cache.
 */
public class NoEatDrugAdapter extends PatientDrugAdapter<NoEatDrugModel.InfoBean> {

    public NoEatDrugAdapter(List<NoEatDrugModel.InfoBean> list, Context mcontext, boolean shortList) {
        super(list, mcontext, shortList);
    }

    @Override
    protected void showRow(PatientRow row, NoEatDrugModel.InfoBean info) {
        // The mark is shown on every row here, while the last-intake list hides it. Each adapter
        // sets it explicitly because rows are reused.
        row.look_data_no_eat.setVisibility(View.VISIBLE);
        if (shortList) {
            // The short list shows only the patient and the mark.
            row.info.setVisibility(View.GONE);
        } else {
            row.info.setVisibility(View.VISIBLE);
            // Example: "A，1粒/次，每日两次", then the start and end dates joined by 至 and a note that
            // there is no intake record.
            row.info.setText(info.getDrugName() + "，" + info.getDosage() + info.getUnits() + "/次，" + info.getDrugTime()
                    + "\n" + info.getStartDate() + "至" + info.getEndDate() + "，尚无服药记录");
        }
    }
}
