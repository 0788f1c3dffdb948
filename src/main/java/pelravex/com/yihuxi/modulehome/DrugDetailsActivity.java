/*
 * Shows a list passed in the drug_list extra and picks the adapter and tap behaviour from the flag
 * extra. Each branch casts the serializable extra to its own list type and falls back to an empty
 * list when the extra is absent. An unknown flag leaves the list without an adapter. The reminded
 * field is shared by all rows, so one reminder blocks every further one for this activity
 * instance.
 */
package pelravex.com.yihuxi.modulehome;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugadapter.MedicationAdminAdapter;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.NoTaskDrugAdminModel;
import pelravex.com.yihuxi.modulepresc.PrescWithCalendarActivity;
import pelravex.com.yihuxi.modulepresc.moduleprescadapter.LastEatDrugAdapter;
import pelravex.com.yihuxi.modulepresc.moduleprescadapter.NoEatDrugAdapter;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.LastEatDrugBean;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.NoEatDrugModel;

/**
 * The full list of one section of the medication admin screen, titled by center_title. flag says
 * which list drug_list holds: "1" patients without a medication task (each row can open a new
 * prescription), "2" patients who have not taken their medicine (a tap sends them a reminder, once
 * per screen), "3" the most recent intakes (a tap opens the patient's medication calendar).
 */
public class DrugDetailsActivity extends MyBaseActivity {
    EaseTitleBar titleBar;
    ListView listView;
    /**
     * Set after the first reminder and never reset, so it applies to the whole activity instance,
     * not to each patient.
     */
    boolean reminded = false;

    /**
     * Needed because the serializable extra is cast to a generic list whose element type cannot be
     * checked at runtime.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_details);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);
        titleBar.setTitle(getIntent().getStringExtra("center_title"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String flag = getIntent().getStringExtra("flag");
        // The casts below do not check element types, so the caller must send the list type that
        // matches flag.
        Object extra = getIntent().getSerializableExtra("drug_list");
        if ("1".equals(flag)) {
            List<NoTaskDrugAdminModel.InfoBean> list = extra == null ? new ArrayList<NoTaskDrugAdminModel.InfoBean>()
                    : (List<NoTaskDrugAdminModel.InfoBean>) extra;
            listView.setAdapter(new MedicationAdminAdapter(list, this, false));
        } else if ("2".equals(flag)) {
            final List<NoEatDrugModel.InfoBean> list = extra == null ? new ArrayList<NoEatDrugModel.InfoBean>()
                    : (List<NoEatDrugModel.InfoBean>) extra;
            listView.setAdapter(new NoEatDrugAdapter(list, this, false));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping any row after the first reminder only shows the "already reminded"
                    // toast, even for a different patient.
                    if (!reminded) {
                        SystemConfig.sentMessage(list.get(position).getPrescriptionUser(), "为了您的健康着想，请您尽快服药");
                        Toast.makeText(DrugDetailsActivity.this, "提醒成功！", Toast.LENGTH_SHORT).show();
                        reminded = true;
                    } else {
                        Toast.makeText(DrugDetailsActivity.this, "您已提醒过了，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if ("3".equals(flag)) {
            final List<LastEatDrugBean.InfoBean> list = extra == null ? new ArrayList<LastEatDrugBean.InfoBean>()
                    : (List<LastEatDrugBean.InfoBean>) extra;
            listView.setAdapter(new LastEatDrugAdapter(list, this, false));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The patient id is read from the final list that was captured when the
                    // adapter was built.
                    PrescWithCalendarActivity.Launch(DrugDetailsActivity.this, list.get(position).getPrescriptionUser());
                }
            });
        }
    }
}
