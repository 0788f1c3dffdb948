package pelravex.com.yihuxi.modulepresc.moduleprescadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.LastEatDrugBean;

/**
 * Patients' most recent intakes: the patient (avatar, name, sex, age, diseases) and when the
 * medicine was last taken. With flag false (the full list) the row also names the drug and dose.
 */
public class LastEatDrugAdapter extends BaseAdapter {
    private Context mcontext;
    private List<LastEatDrugBean.InfoBean> list = new ArrayList<>();
    private boolean flag;

    public LastEatDrugAdapter(List<LastEatDrugBean.InfoBean> list, Context mcontext, boolean flag) {
        this.list = list;
        this.mcontext = mcontext;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoEatDrugAdapter.PatientRow row;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.medication_admin_listivew_item, null);
            row = new NoEatDrugAdapter.PatientRow(convertView);
            convertView.setTag(row);
        } else {
            row = (NoEatDrugAdapter.PatientRow) convertView.getTag();
        }
        LastEatDrugBean.InfoBean info = list.get(position);
        row.look_data.setVisibility(View.GONE);
        row.look_data_no_eat.setVisibility(View.GONE);
        row.bind(mcontext, info.getPrescriptionUser(), info.getUserName(), info.getUserHeadPicture(),
                info.getUserSex(), info.getUserBirthday(), info.getUserHealthDisease());
        row.info.setVisibility(View.VISIBLE);
        if (flag) {
            row.info.setText("最近服药：" + info.getEatTime());
        } else {
            row.info.setText(info.getDrugName() + "，" + info.getDosage() + info.getUnits() + "/次，" + info.getDrugTime()
                    + "\n最近服药：" + info.getEatTime());
        }
        return convertView;
    }
}
