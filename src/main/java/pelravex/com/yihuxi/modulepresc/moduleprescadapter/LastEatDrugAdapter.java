/*
 * Fills the extra part of each row in the last-intake list. The base adapter draws the patient,
 * and this adds the intake text.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescadapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.LastEatDrugBean;

/**
 * Patients' most recent intakes: the patient (avatar, name, sex, age, diseases) and when the
 * medicine was last taken. With shortList false (the full list) the row also names the drug and dose.
 */
public class LastEatDrugAdapter extends PatientDrugAdapter<LastEatDrugBean.InfoBean> {

    public LastEatDrugAdapter(List<LastEatDrugBean.InfoBean> list, Context mcontext, boolean shortList) {
        super(list, mcontext, shortList);
    }

    @Override
    protected void showRow(PatientRow row, LastEatDrugBean.InfoBean info) {
        // The remind mark is set on every row, since a recycled row keeps whatever it had before.
        row.look_data_no_eat.setVisibility(View.GONE);
        row.info.setVisibility(View.VISIBLE);
        if (shortList) {
            row.info.setText("最近服药：" + info.getEatTime());
        } else {
            // Example: drug A, dosage 2, units 片 and drugTime 每日三次 give "A，2片/次，每日三次", then the
            // last intake on a second line.
            row.info.setText(info.getDrugName() + "，" + info.getDosage() + info.getUnits() + "/次，" + info.getDrugTime()
                    + "\n最近服药：" + info.getEatTime());
        }
    }
}
