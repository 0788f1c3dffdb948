/*
 * Runs the doctor's prescription form for one patient. onCreate fills the avatar and nickname, and
 * getUserInfo then loads age, height, weight, status and diseases from the server. The doctor
 * builds up the drugs list one entry at a time. save first adds any half-entered drug, then
 * checkRisk sends all drug names at once and either goes straight to submit or opens the risk
 * panel. submit posts the drugs one request at a time, each started from the previous response,
 * and messages the patient and closes the screen only after all of them succeed.
 */
package pelravex.com.yihuxi.modulepresc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.SearchMedicationActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.CheckSuccessModel;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.PrecDetailsBean;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.TestData;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.response.res_user;

/**
 * Writes a prescription for one patient (extra "user", the patient's IM account; "Imgurl" an
 * optional avatar URL). Each drug takes a name (from the drug library), a dose and unit, a mode
 * and a frequency (chosen in the bottom panel) and start/end dates; "add drug" puts it on the
 * list. Saving checks the drugs for risks (/API/V2.1/checkPrescription): risks are shown in the
 * risk panel, where the doctor goes on (yes) or goes back to edit (no). Going on stores each drug
 * as a prescription (/API/V2.1/addPrescription) and tells the patient by IM.
 */
public class OpenPrescActivity extends MyBaseActivity {
    /**
     * REQUEST_RISK only tags the start of the detail screen; onActivityResult acts on REQUEST_DRUG
     * alone.
     */
    static final int REQUEST_DRUG = 11;
    static final int REQUEST_RISK = 12;
    /**
     * Values for choosing, which tell sure which text view gets the picked item.
     */
    static final int CHOOSE_MODE = 1;
    static final int CHOOSE_PINLV = 2;

    LinearLayout eat_medication_check;
    LinearLayout drug_listview_layout;
    LinearLayout fengxian;
    ListView eat_medication_listview;
    ListView drug_listview;
    View view_help;
    TextView eat_mode;
    TextView pinlv;
    TextView start_end_data_text;
    TextView end_data_text;
    TextView open_drug_name;
    TextView nick_name;
    TextView huan_zhe_weight;
    TextView huanzhe_hight;
    TextView sheng_li_zhuang_tai;
    TextView bing_zheng;
    TextView huanzhe_age;
    TextView tx_yes;
    TextView tx_no;
    EditText one_jiliang;
    Spinner spinner1;
    ImageView user_head_avatar;
    ImageView sex_manorwom;

    TextView txfengxiancount;

    String user;
    /**
     * Order of the unit spinner; addDrug stores the selected string itself, not its index.
     */
    String[] units = new String[]{"片", "粒", "袋", "毫升", "毫克", "克", "支", "喷", "滴"};
    /**
     * The number in each TestData is never sent; addDrug reads the chosen label back from the text
     * view, so only these strings reach the server.
     */
    List<TestData> modes = Arrays.asList(new TestData("口服", 0), new TestData("外用", 1), new TestData("注射", 2),
            new TestData("吸入", 3), new TestData("含服", 4), new TestData("其他", 5));
    List<TestData> pinlvs = Arrays.asList(new TestData("每日一次", 1), new TestData("每日两次", 2),
            new TestData("每日三次", 3), new TestData("每日四次", 4), new TestData("每晚一次", 5), new TestData("必要时", 6));
    EatMedicationAdapter chooseAdapter;
    /**
     * Set by showChoose together with chooseAdapter, so sure always writes into the text view of
     * the panel opened last.
     */
    int choosing = 0;
    /**
     * Zero-padded yyyy-MM-dd text sorts the same way as the dates it stands for, so addDrug can
     * compare end and start as plain strings.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    TimePickerView pvStart, pvEnd;

    /**
     * The drugs of this prescription, as they will be sent.
     */
    List<Drug> drugs = new ArrayList<>();
    /**
     * Risk items from the latest check; replaced on each successful check and handed to
     * RiskDetailsActivity as an ArrayList extra.
     */
    ArrayList<CheckSuccessModel.DataBean> checklist = new ArrayList<>();

    /**
     * One entry of the prescription; toString is its row in the drug list: name, dose with unit
     * per dose, frequency and mode, then the date range on a second line.
     */
    static class Drug implements Serializable {
        String drugName, dosage, units, drugForm, drugTime, startDate, endDate;

        @Override
        public String toString() {
            // Dose and unit run together, e.g. dosage 2 and unit 片 read 2片/次.
            return drugName + "，" + dosage + units + "/次，" + drugTime + "，" + drugForm + "\n" + startDate + "至" + endDate;
        }
    }

    public static void Launch(Activity from, String user) {
        Intent intent = new Intent(from, OpenPrescActivity.class);
        intent.putExtra("user", user);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_presc);
        ButterKnife.bind(this);
        txfengxiancount = (TextView) findViewById(R.id.tx_fengxian_count);
        // The detail link sends the current checklist, so it always shows the risks of the latest
        // check.
        findViewById(R.id.tx_fengxian_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenPrescActivity.this, RiskDetailsActivity.class);
                intent.putExtra("checklist", checklist);
                startActivityForResult(intent, REQUEST_RISK);
            }
        });
        user = getIntent().getStringExtra("user");
        String imgurl = getIntent().getStringExtra("Imgurl");
        // An avatar URL passed in takes priority; otherwise the cache looks the avatar up by
        // account, and getUserInfo may later replace it with the server's picture.
        if (TextUtils.isEmpty(imgurl)) {
            MyUserInfoCache.getInstance().setUserAvatar(this, user, user_head_avatar);
        } else {
            MyUserInfoCache.getInstance().setUserAvatarTemp(this, imgurl, user_head_avatar);
        }
        MyUserInfoCache.getInstance().setUserNick(user, nick_name);
        spinner1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, units));
        eat_medication_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseAdapter.select(position);
            }
        });
        // The start date defaults to today; the end date starts empty and must be picked before a
        // drug can be added.
        start_end_data_text.setText(format.format(new Date()));
        getUserInfo();
    }

    void getUserInfo() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername")
                .addParams("username", user)
                .addParams("token", NimUIKit.token)
                .addParams("userType", "YJJK_USER")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "收到用户信息响应");
                res_user ruser = new Gson().fromJson(response, res_user.class);
                // A reply without user info leaves the header as onCreate set it.
                if (ruser == null || ruser.info == null) return;
                nick_name.setText(ruser.info.userNickName);
                if (!TextUtils.isEmpty(ruser.info.userHeadPic)) {
                    MyUserInfoCache.getInstance().setUserAvatarTemp(OpenPrescActivity.this, ruser.info.userHeadPic, user_head_avatar);
                }
                // Only the string 0 means male; any other value, null included, shows the female
                // icon.
                sex_manorwom.setImageResource("0".equals(ruser.info.userSex) ? R.mipmap.icon_men : R.mipmap.icon_women);
                // A missing or malformed birthday can make the age helper throw, so any exception
                // leaves the age blank instead of ending the callback.
                try {
                    huanzhe_age.setText(DateCalculationUtils.age(ruser.info.userBirthday) + "岁");
                } catch (Exception e) {
                    huanzhe_age.setText("");
                }
                huanzhe_hight.setText(TextUtils.isEmpty(ruser.info.userHeight) ? "未设置" : ruser.info.userHeight + "CM");
                huan_zhe_weight.setText(TextUtils.isEmpty(ruser.info.userWeight) ? "未设置" : ruser.info.userWeight + "KG");
                sheng_li_zhuang_tai.setText(TextUtils.isEmpty(ruser.info.physiologicalStatus) ? "未设置" : ruser.info.physiologicalStatus);
                if (TextUtils.isEmpty(ruser.info.disease)) {
                    bing_zheng.setText("未设置");
                } else {
                    MyUserInfoCache.setUserDisTemp(ruser.info.disease, bing_zheng);
                }
            }
        });
    }

    // ---------- the bottom choice panel (mode / frequency) ----------

    private void showChoose(int what, List<TestData> items) {
        // A new adapter is made for each opening, and choosing records which list it holds, for
        // sure to use.
        choosing = what;
        chooseAdapter = new EatMedicationAdapter(this, items);
        eat_medication_listview.setAdapter(chooseAdapter);
        view_help.setVisibility(View.VISIBLE);
        eat_medication_check.setVisibility(View.VISIBLE);
    }

    void check() {
        showChoose(CHOOSE_MODE, modes);
    }

    void pinlv() {
        showChoose(CHOOSE_PINLV, pinlvs);
    }

    void hide() {
        view_help.setVisibility(View.GONE);
        eat_medication_check.setVisibility(View.GONE);
    }

    /**
     * A tap on the panel itself keeps it open (it must not reach the dimmed background).
     */
    void aVoid() {
        eat_medication_check.setVisibility(View.VISIBLE);
    }

    void sure() {
        // Before any panel has been opened there is no adapter, which counts as nothing chosen.
        TestData chosed = chooseAdapter == null ? null : chooseAdapter.getChosed();
        if (chosed == null) {
            showTip("请选择！");
            return;
        }
        if (choosing == CHOOSE_MODE) eat_mode.setText(chosed.getData());
        else if (choosing == CHOOSE_PINLV) pinlv.setText(chosed.getData());
        hide();
    }

    void cancle() {
        hide();
    }

    // ---------- drug, dates ----------

    void medication_name() {
        SearchMedicationActivity.LaunchForResult(this, REQUEST_DRUG);
    }

    void startandend() {
        if (pvStart == null) {
            pvStart = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    start_end_data_text.setText(format.format(date));
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvStart.show();
    }

    void endDate() {
        if (pvEnd == null) {
            pvEnd = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    end_data_text.setText(format.format(date));
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvEnd.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data changes the name; backing out of the search
        // keeps the name already shown.
        if (requestCode == REQUEST_DRUG && resultCode == RESULT_OK && data != null) {
            open_drug_name.setText(data.getStringExtra("drugName"));
        }
    }

    /**
     * Whether anything of a drug has been entered.
     */
    private boolean editing() {
        // A drug name or a non-blank dose counts as editing; a chosen mode, frequency or dates
        // alone do not make save try to add a drug.
        return !TextUtils.isEmpty(open_drug_name.getText()) || !TextUtils.isEmpty(one_jiliang.getText().toString().trim());
    }

    /**
     * Takes the entered drug onto the list; a missing or wrong entry is named in a tip and
     * nothing is added.
     */
    private boolean addDrug() {
        Drug drug = new Drug();
        drug.drugName = open_drug_name.getText().toString().trim();
        drug.dosage = one_jiliang.getText().toString().trim();
        drug.units = String.valueOf(spinner1.getSelectedItem());
        drug.drugForm = eat_mode.getText().toString().trim();
        drug.drugTime = pinlv.getText().toString().trim();
        drug.startDate = start_end_data_text.getText().toString().trim();
        drug.endDate = end_data_text.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so only one tip shows at a
        // time and the form keeps everything entered.
        if (TextUtils.isEmpty(drug.drugName)) {
            showTip("请选择药品！");
            return false;
        }
        if (TextUtils.isEmpty(drug.dosage)) {
            showTip("请填写单次剂量！");
            return false;
        }
        if (TextUtils.isEmpty(drug.drugForm)) {
            showTip("请选择用药方式！");
            return false;
        }
        if (TextUtils.isEmpty(drug.drugTime)) {
            showTip("请选择用药频率！");
            return false;
        }
        if (TextUtils.isEmpty(drug.startDate) || TextUtils.isEmpty(drug.endDate)) {
            showTip("请选择用药日期！");
            return false;
        }
        // String order equals date order for this format, and equal dates pass, so a one-day
        // course is allowed.
        if (drug.endDate.compareTo(drug.startDate) < 0) {
            showTip("结束日期不能早于开始日期！");
            return false;
        }
        drugs.add(drug);
        // A new adapter over the same list refreshes the rows; the list panel stays hidden until
        // the first drug is added.
        drug_listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, drugs));
        drug_listview_layout.setVisibility(View.VISIBLE);
        // The form is cleared except for the start date and the unit, so the next drug starts with
        // the same start date and unit.
        open_drug_name.setText("");
        one_jiliang.setText("");
        eat_mode.setText("");
        pinlv.setText("");
        end_data_text.setText("");
        return true;
    }

    void add_new_drug() {
        addDrug();
    }

    void save() {
        // A half-entered drug is added first; if it is incomplete, save stops with addDrug's tip
        // instead of silently dropping the entry.
        if (editing() && !addDrug()) return;
        if (drugs.isEmpty()) {
            showTip("请添加药品！");
            return;
        }
        checkRisk();
    }

    void checkRisk() {
        // Names are joined with commas, e.g. drugs A and B are sent as A,B.
        StringBuilder names = new StringBuilder();
        for (Drug drug : drugs) {
            if (names.length() > 0) names.append(",");
            names.append(drug.drugName);
        }
        showProgressDialog("正在检测用药风险...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/checkPrescription")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", user)
                .addParams("drugNames", names.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                CheckSuccessModel res = new Gson().fromJson(response, CheckSuccessModel.class);
                if (res == null || !"success".equals(res.getStatus())) {
                    showTip("用药风险检测失败！");
                    return;
                }
                // A null data field counts as no risk; the result is copied into an ArrayList so
                // it can be passed to the detail screen.
                checklist = res.getData() == null ? new ArrayList<CheckSuccessModel.DataBean>()
                        : new ArrayList<>(res.getData());
                // With no risks, the prescription is stored without asking; otherwise the doctor
                // decides in the risk panel through setTx_yes or tx_no.
                if (checklist.isEmpty()) {
                    submit(0);
                } else {
                    txfengxiancount.setText("检测到" + checklist.size() + "项用药风险，是否继续开方？");
                    fengxian.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Going on after the risk warning starts at index 0 and stores every drug, the risky ones
     * included.
     */
    void setTx_yes() {
        fengxian.setVisibility(View.GONE);
        submit(0);
    }

    /**
     * Closing the panel keeps drugs and checklist, so the doctor can edit and save again, which
     * runs the check again.
     */
    void tx_no() {
        fengxian.setVisibility(View.GONE);
    }

    /**
     * Sends drug index and then the rest, one request each; the first failure stops and keeps the
     * unsent drugs on the list.
     */
    void submit(final int index) {
        // Reached after the last drug's request has succeeded; the patient gets one IM message for
        // the whole prescription and the screen closes.
        if (index >= drugs.size()) {
            SystemConfig.sentMessage(user, "医生为您开具了新的用药任务，请按时服药");
            showTip("开方成功！");
            finish();
            return;
        }
        Drug drug = drugs.get(index);
        // The dialog opens with the first request and stays up through the chain; it is closed on
        // the last drug or on a failure.
        if (index == 0) showProgressDialog("正在保存...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/addPrescription")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchart", user)
                .addParams("prescriptionDoc", NimUIKit.getAccount())
                .addParams("drugName", drug.drugName)
                .addParams("dosage", drug.dosage)
                .addParams("units", drug.units)
                .addParams("drugTime", drug.drugTime)
                .addParams("drugForm", drug.drugForm)
                .addParams("startDate", drug.startDate)
                .addParams("endDate", drug.endDate)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                keepUnsent(index);
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                PrecDetailsBean res = new Gson().fromJson(response, PrecDetailsBean.class);
                if (res != null && "0".equals(res.getStatuscode())) {
                    // Closed just before the final recursive call, because that call finishes the
                    // activity without touching the dialog.
                    if (index + 1 >= drugs.size()) disProgressDialog();
                    // The next request starts only from this response, so drugs are stored
                    // strictly in list order, e.g. three drugs make three requests, one after
                    // another.
                    submit(index + 1);
                } else {
                    disProgressDialog();
                    keepUnsent(index);
                    showTip("保存失败！");
                }
            }
        });
    }

    private void keepUnsent(int index) {
        // Drugs before index are already stored, so they are removed; e.g. a failure at index 1 of
        // [A,B,C] leaves [B,C], and saving again resends only those after a new risk check.
        drugs = new ArrayList<>(drugs.subList(index, drugs.size()));
        drug_listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, drugs));
    }

    void person_detail() {
        UserCurrentProfileActivity.Launch(this, user, false, "YJJK_USER");
    }

    void look_data() {
        PrescWithCalendarActivity.Launch(this, user);
    }

    void back() {
        finish();
    }
}
