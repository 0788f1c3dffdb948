/*
 * Shows three groups of patients for the logged-in account: patients with no medication task,
 * patients who have not taken their medication, and patients' most recent medication. onCreate
 * sends three independent POST requests keyed by the account name. For each response, status "0"
 * stores the info list in a field and fills the matching ListView, and status "1" hides that
 * section. The stored lists feed the header clicks that open DrugDetailsActivity, and the row
 * clicks that open a calendar view or send a reminder. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy. A contact picked from the contacts screen comes back as a
 * ContactChoseEvent and opens the prescription screen for that user.
 */
package pelravex.com.yihuxi.modulepresc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulehome.DrugDetailsActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugadapter.MedicationAdminAdapter;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.NoTaskDrugAdminModel;
import pelravex.com.yihuxi.modulepresc.moduleprescadapter.LastEatDrugAdapter;
import pelravex.com.yihuxi.modulepresc.moduleprescadapter.NoEatDrugAdapter;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.LastEatDrugBean;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.NoEatDrugModel;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

public class MedicationAdminActivity  extends MyBaseActivity {

    @BindView(R.id.no_medication_task_listiew)
    ListView no_medication_task_listiew;
    @BindView(R.id.last_eat_medication_listiew)
    ListView last_eat_medication_listiew;
    @BindView(R.id.no_eat_medication_listiew)
    ListView no_eat_medication_listiew;
    @BindView(R.id.no_eat_medication_lin)
    LinearLayout no_eat_medication_lin;
    @BindView(R.id.no_eat_medication)
    LinearLayout no_eat_medication;
    @BindView(R.id.no_medication)
    LinearLayout no_medication;
    @BindView(R.id.last_eat_medication)
    LinearLayout last_eat_medication;


    /**
     * These lists stay null until their responses succeed, which is why the jump_ handlers check
     * for null first.
     */
    List<NoTaskDrugAdminModel.InfoBean> list;
    List<LastEatDrugBean.InfoBean> last_eat_drug_list;
    List<NoEatDrugModel.InfoBean> no_eat_drug_list;
    MedicationAdminAdapter adpter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_admin);
        ButterKnife.bind(this);
        // Registration lets onEvent receive the contact chosen on the screen opened by openpresc.
        // onDestroy removes it.
        EventBus.getDefault().register(this);

        // The three requests run concurrently, and their callbacks may arrive in any order.
        getNoMedicationUser();
        getNoRecentMedicationRecord();

        getPrescriptionInfo();


        last_eat_medication_listiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Row positions index last_eat_drug_list, which is set in the same callback that
                // installs this list's adapter.
                PrescWithCalendarActivity.Launch(MedicationAdminActivity.this,last_eat_drug_list.get(position).getPrescriptionUser());
            }
        });

        no_eat_medication_listiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // flag allows one reminder per activity instance. After the first send, a tap on
                // any row only shows the "already reminded" toast until the activity is created
                // again.
                if(flag){
                    Toast.makeText(MedicationAdminActivity.this,"提醒成功！",Toast.LENGTH_SHORT).show();
                    // The reminder text goes to the prescription user of the tapped row.
                    SystemConfig.sentMessage(no_eat_drug_list.get(position).getPrescriptionUser(),"为了您的健康着想，请您尽快服药");
                    flag=false;

                }else {
                    Toast.makeText(MedicationAdminActivity.this,"您已提醒过了，请稍后再试！",Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    @OnClick(R.id.no_medication_lin)
    void jump_no_task(){
        if (list!=null){
            // The string extra "flag" tells DrugDetailsActivity which list it received: "1" means
            // no task, "2" means not taken, "3" means most recent. The cast relies on the list
            // from Gson being serializable.
            startActivity(new Intent(MedicationAdminActivity.this,DrugDetailsActivity.class).putExtra("drug_list", (Serializable) list).putExtra("center_title","无用药任务").putExtra("flag","1"));

        }
    }

    @OnClick(R.id.no_eat_medication_lin)
    void jump_no_eat(){
        if (no_eat_drug_list!=null){
            startActivity(new Intent(MedicationAdminActivity.this,DrugDetailsActivity.class).putExtra("drug_list", (Serializable) no_eat_drug_list).putExtra("center_title","未服药").putExtra("flag","2"));

        }
    }


    @OnClick(R.id.last_eat_medication_lin)
    void jump_last_eat(){
        if (last_eat_drug_list!=null){
            startActivity(new Intent(MedicationAdminActivity.this,DrugDetailsActivity.class).putExtra("drug_list", (Serializable) last_eat_drug_list).putExtra("center_title","最近一次服药").putExtra("flag","3"));

        }
    }

    @OnClick(R.id.left_layout)
    void back(){
        finish();

    }

    @OnClick(R.id.right_layout)
    void openpresc(){
        // Opens the contact chooser. The chosen contact returns through onEvent rather than as an
        // activity result.
        MyCntacts.Launch(this);
    }
    /**
     * EventBus calls this by its onEvent name for each posted ContactChoseEvent while this
     * activity is registered.
     */
    public void onEvent(ContactChoseEvent event) {

       OpenPrescActivity.Launch(this,event.user);
    }



    //最近服药
    private void getPrescriptionInfo() {
         String token = NimUIKit.token;
         String username = NimUIKit.getAccount();
        Log.e("username",username);
        // Posts only the account name to the recent-medication endpoint. On status "0", the result
        // fills the most-recent list.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/getRecentMedicationRecord")
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag",e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getPrescriptionInfo",response);

                        // A body that is not valid JSON, or an empty one, is logged and ignored.
                        LastEatDrugBean lastEatDrugBean;
                        try {
                            lastEatDrugBean = new Gson().fromJson(response, LastEatDrugBean.class);
                        } catch (JsonParseException e) {
                            Log.e("tag",e.toString());
                            return;
                        }
                        if (lastEatDrugBean == null) {
                            return;
                        }

                        // Comparing with the literal first stays safe when the status code is
                        // null. Codes other than "0" and "1" leave the section unchanged.
                        if("0".equals(lastEatDrugBean.getStatuscode())){
                            last_eat_drug_list = lastEatDrugBean.getInfo();

                            LastEatDrugAdapter adpter=new LastEatDrugAdapter(lastEatDrugBean.getInfo(),MedicationAdminActivity.this,true);

                            last_eat_medication_listiew.setAdapter(adpter);


                        }else if("1".equals(lastEatDrugBean.getStatuscode())){

                            // Status "1" hides the whole section, so an empty group takes no space
                            // on screen.
                            last_eat_medication.setVisibility(View.GONE);

                        }

                    }
                });
    }


    //未服药
    private void getNoRecentMedicationRecord() {

        String username = NimUIKit.getAccount();
        Log.e("username",username);
        // Same flow as getPrescriptionInfo. On status "0", the not-taken list fills
        // no_eat_drug_list and its ListView. On status "1", that section is hidden.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/getNoRecentMedicationRecord")
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag",e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getNoMedicationRecord",response);

                        NoEatDrugModel noEatDrugModel;
                        try {
                            noEatDrugModel = new Gson().fromJson(response, NoEatDrugModel.class);
                        } catch (JsonParseException e) {
                            Log.e("tag",e.toString());
                            return;
                        }
                        if (noEatDrugModel == null) {
                            return;
                        }

                        if("0".equals(noEatDrugModel.getStatuscode())){

                            no_eat_drug_list = noEatDrugModel.getInfo();

                            NoEatDrugAdapter adpter=new NoEatDrugAdapter(noEatDrugModel.getInfo(),MedicationAdminActivity.this,true);

                            no_eat_medication_listiew.setAdapter(adpter);


                        }else if("1".equals(noEatDrugModel.getStatuscode())){

                            no_eat_medication.setVisibility(View.GONE);

                        }

                    }
                });


    }
    /**
     * Starts true, so the first reminder tap always sends.
     */
    boolean flag=true;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);

    }


//无用药任务
    private void getNoMedicationUser() {


        String username = NimUIKit.getAccount();
        Log.e("username",username);
        // On status "0", the no-task list fills both list and the shared adpter field. On status
        // "1", that section is hidden. A response that fails to parse is logged and ignored.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2/getNoMedicationUser")
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag",e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                                Log.e("getNoMedicationUser",response);

                                NoTaskDrugAdminModel drugAdminModel;
                                try {
                                    drugAdminModel = new Gson().fromJson(response, NoTaskDrugAdminModel.class);
                                } catch (JsonParseException e) {
                                    Log.e("tag",e.toString());
                                    return;
                                }
                                if (drugAdminModel == null) {
                                    return;
                                }

                                if("0".equals(drugAdminModel.getStatuscode())){

                                     list = drugAdminModel.getInfo();
                                    adpter=new MedicationAdminAdapter(list,MedicationAdminActivity.this,true);

                                    no_medication_task_listiew.setAdapter(adpter);


                                }else if("1".equals(drugAdminModel.getStatuscode())){

                                    no_medication.setVisibility(View.GONE);

                                }

                    }
                });




    }




}
