/*
 * Loads one patient's record for this form from the server, shows it as radio groups, check boxes,
 * year fields and text fields, and posts the edited values back. onCreateView binds the views,
 * registers the radio listeners through initView and then starts getInfo. When the reply parses
 * with type "0", it is kept in res and fillData copies it onto the screen. The listeners and
 * fillData both show or hide dependent rows, and once res exists the listeners also write each
 * choice into res.getInfo(). Save runs submit, which needs a loaded res, gathers every view value
 * through getData and posts them with save.
 */
package pelravex.com.yihuxi.module_stroke;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_stroke.res.Stroke6Res;

/**
 * Fragment whose working state is the server record res plus the bound views. The arguments
 * strokeBaseInfoId, patientId and forshow decide which record is loaded and whether the save
 * button is offered.
 */
public class Stroke6_xueguan extends InnerFragment{
    /**
     * Fourteen radio groups, rg11 through rg141, each hold one coded answer. In every group the
     * first button stands for "0" and the second for "1", and rg21 and rg71 add a third button for
     * "2". The listeners, fillData and getData all rely on this mapping.
     */
    @BindView(R.id.rg1_1)
    RadioGroup rg11;
    @BindView(R.id.rb1_1)
    RadioButton rb11;
    @BindView(R.id.rb1_2)
    RadioButton rb12;
    /**
     * llJingdongmai holds the CAS detail rows; rg11's listener and fillData show it only when
     * isCas is not "0".
     */
    @BindView(R.id.ll_jingdongmai)
    LinearLayout llJingdongmai;
    @BindView(R.id.rg2_1)
    RadioGroup rg21;
    @BindView(R.id.rb2_1)
    RadioButton rb21;
    @BindView(R.id.rb2_2)
    RadioButton rb22;
    @BindView(R.id.rb2_3)
    RadioButton rb23;
    /**
     * A TextView, not an EditText: its year text comes from fillData, or from selectYear when
     * llStrokeOperationsTime is tapped.
     */
    @BindView(R.id.et_strokeoperationstime)
    TextView etStrokeoperationstime;
    /**
     * Typed free text, copied to strokeOperationsDept by getData only while rb12 is checked;
     * otherwise that field is blanked.
     */
    @BindView(R.id.et_strokeOperationsDept)
    EditText etStrokeOperationsDept;
    @BindView(R.id.rg3_1)
    RadioGroup rg31;
    @BindView(R.id.rb3_1)
    RadioButton rb31;
    @BindView(R.id.rb3_2)
    RadioButton rb32;
    @BindView(R.id.rg4_1)
    RadioGroup rg41;
    @BindView(R.id.rb4_1)
    RadioButton rb41;
    @BindView(R.id.rb4_2)
    RadioButton rb42;
    @BindView(R.id.rg5_1)
    RadioGroup rg51;
    @BindView(R.id.rb5_1)
    RadioButton rb51;
    @BindView(R.id.rb5_2)
    RadioButton rb52;
    @BindView(R.id.rg6_1)
    RadioGroup rg61;
    @BindView(R.id.rb6_1)
    RadioButton rb61;
    @BindView(R.id.rb6_2)
    RadioButton rb62;
    /**
     * llCea holds the CEA detail rows and is shown only when isCea is "1", by rg61's listener or
     * by fillData.
     */
    @BindView(R.id.ll_cea)
    LinearLayout llCea;
    @BindView(R.id.rg7_1)
    RadioGroup rg71;
    @BindView(R.id.rb7_1)
    RadioButton rb71;
    @BindView(R.id.rb7_2)
    RadioButton rb72;
    @BindView(R.id.rb7_3)
    RadioButton rb73;
    /**
     * Filled the same way as etStrokeoperationstime, through the picker opened from
     * llCeaOperationsTime.
     */
    @BindView(R.id.et_ceaOperationsTime)
    TextView etCeaOperationsTime;
    /**
     * Typed text copied to ceaOperationsDept only while rb62 is checked.
     */
    @BindView(R.id.et_ceaOperationsDept)
    EditText etCeaOperationsDept;
    @BindView(R.id.rg8_1)
    RadioGroup rg81;
    @BindView(R.id.rb8_1)
    RadioButton rb81;
    @BindView(R.id.rb8_2)
    RadioButton rb82;
    @BindView(R.id.rg9_1)
    RadioGroup rg91;
    @BindView(R.id.rb9_1)
    RadioButton rb91;
    @BindView(R.id.rb9_2)
    RadioButton rb92;
    @BindView(R.id.rg10_1)
    RadioGroup rg101;
    @BindView(R.id.rb10_1)
    RadioButton rb101;
    @BindView(R.id.rb10_2)
    RadioButton rb102;
    @BindView(R.id.rg11_1)
    RadioGroup rg111;
    @BindView(R.id.rb11_1)
    RadioButton rb111;
    @BindView(R.id.rb11_2)
    RadioButton rb112;
    @BindView(R.id.rg12_1)
    RadioGroup rg121;
    @BindView(R.id.rb12_1)
    RadioButton rb121;
    @BindView(R.id.rb12_2)
    RadioButton rb122;
    @BindView(R.id.rg13_1)
    RadioGroup rg131;
    @BindView(R.id.rb13_1)
    RadioButton rb131;
    @BindView(R.id.rb13_2)
    RadioButton rb132;
    @BindView(R.id.rg14_1)
    RadioGroup rg141;
    @BindView(R.id.rb14_1)
    RadioButton rb141;
    @BindView(R.id.rb14_2)
    RadioButton rb142;
    /**
     * Hidden when the fragment is opened with forshow, which leaves submit unreachable.
     */
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Both ids come from the fragment arguments; strokeBaseInfoId goes with the load and the save,
     * patientId with the load.
     */
    private String strokeBaseInfoId;
    private String patientId;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * llPci is both the row that rg121's "1" answer reveals and the tap target that opens the year
     * picker for etCaiTime.
     */
    @BindView(R.id.ll_pci)
    LinearLayout llPci;
    @BindView(R.id.et_cbTime)
    TextView etCbTime;
    @BindView(R.id.ll_ceaOperationsTime)
    LinearLayout llCeaOperationsTime;
    @BindView(R.id.ll_cbTime)
    LinearLayout llCbTime;
    @BindView(R.id.et_interveneTime)
    TextView etInterveneTime;
    /**
     * llChuxue is the row shown by rg141's "1" answer; tapping it opens the year picker that fills
     * etInterveneTime.
     */
    @BindView(R.id.ll_chuxue)
    LinearLayout llChuxue;
    @BindView(R.id.et_interveneType)
    EditText etInterveneType;
    @BindView(R.id.ll_interveneType)
    LinearLayout llInterveneType;
    @BindView(R.id.et_caiTime)
    TextView etCaiTime;
    /**
     * Check boxes stand for single-digit codes in comma-separated strings: cb11–cb14 build
     * casOperationsCheckTime, cb21–cb24 casOperationsCheckMode, cb31–cb33 casTreatment, cb41–cb44
     * ceaOperationsCheckTime, cb51–cb54 ceaOperationsCheckMode and cb61–cb63 ceaTreatment. The
     * first box of each set stands for "0", the next for "1", and so on.
     */
    @BindView(R.id.cb_1_1)
    CheckBox cb11;
    @BindView(R.id.cb_1_2)
    CheckBox cb12;
    @BindView(R.id.cb_1_3)
    CheckBox cb13;
    @BindView(R.id.cb_1_4)
    CheckBox cb14;
    @BindView(R.id.cb_2_1)
    CheckBox cb21;
    @BindView(R.id.cb_2_2)
    CheckBox cb22;
    @BindView(R.id.cb_2_3)
    CheckBox cb23;
    @BindView(R.id.cb_2_4)
    CheckBox cb24;
    @BindView(R.id.cb_3_1)
    CheckBox cb31;
    @BindView(R.id.cb_3_2)
    CheckBox cb32;
    @BindView(R.id.cb_3_3)
    CheckBox cb33;
    @BindView(R.id.cb_4_1)
    CheckBox cb41;
    @BindView(R.id.cb_4_2)
    CheckBox cb42;
    @BindView(R.id.cb_4_3)
    CheckBox cb43;
    @BindView(R.id.cb_4_4)
    CheckBox cb44;
    @BindView(R.id.cb_5_1)
    CheckBox cb51;
    @BindView(R.id.cb_5_2)
    CheckBox cb52;
    @BindView(R.id.cb_5_3)
    CheckBox cb53;
    @BindView(R.id.cb_5_4)
    CheckBox cb54;
    @BindView(R.id.cb_6_1)
    CheckBox cb61;
    @BindView(R.id.cb_6_2)
    CheckBox cb62;
    @BindView(R.id.cb_6_3)
    CheckBox cb63;
    /**
     * These rows are shown or hidden by each section's review and narrow answers. Their check
     * boxes and radio buttons are read by getData only while the matching answer is "1".
     */
    @BindView(R.id.ll_ceaOperationsCheckTime)
    LinearLayout llCeaOperationsCheckTime;
    @BindView(R.id.ll_ceaOperationsCheckMode)
    LinearLayout llCeaOperationsCheckMode;
    @BindView(R.id.ll_ceaTreatment)
    LinearLayout llCeaTreatment;
    @BindView(R.id.ll_casOperationsCheckTime)
    LinearLayout llCasOperationsCheckTime;
    @BindView(R.id.ll_casOperationsCheckMode)
    LinearLayout llCasOperationsCheckMode;
    @BindView(R.id.ll_casTreatment)
    LinearLayout llCasTreatment;
    @BindView(R.id.ll_ceaLnterveneAgain)
    LinearLayout llCeaLnterveneAgain;
    @BindView(R.id.ll_casLnterveneAgain)
    LinearLayout llCasLnterveneAgain;
    /**
     * Shown only for ibg "1"; tapping it opens the picker that fills etIbgTime.
     */
    @BindView(R.id.ll_ibgTime)
    LinearLayout llIbgTime;
    @BindView(R.id.ll_strokeOperationsTime)
    LinearLayout llStrokeOperationsTime;
    @BindView(R.id.et_ibgTime)
    TextView etIbgTime;
    /**
     * The loaded record, null until getInfo's reply arrives. The listeners, fillData, getData and
     * save all read or write its info object, and submit will not send unless its type is "0".
     */
    private Stroke6Res res;
    /**
     * Read once from the arguments; true hides the save button.
     */
    private boolean forshow;

    Calendar calendar;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent ignores the container's layout params. ButterKnife.bind then
        // fills every @BindView field and returns the Unbinder that onDestroyView releases.
        View view = inflater.inflate(R.layout.fragment_stroke6_xueguan, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is used directly, so the fragment must be created with a Bundle that
        // holds strokeBaseInfoId and patientId. A missing forshow key reads as false.
        Bundle bundle = getArguments();
        strokeBaseInfoId = bundle.getString("strokeBaseInfoId");
        patientId = bundle.getString("patientId");

        forshow = bundle.getBoolean("forshow");
        // In view-only mode only the save button is hidden. The groups and fields still accept
        // changes, and the listeners still write them into res, but nothing is posted.
        if (forshow){
            btnSave.setVisibility(View.GONE);
        }
        // Listeners are registered before the load starts. They stay inert until res is set, after
        // which fillData's check() calls run through them, so loading and tapping follow the same
        // show and hide rules.
        initView();
        getInfo();
        return view;
    }

    /**
     * Registers the listeners for the four sections; no data is read here, so the order of these
     * calls does not matter.
     */
    private void initView(){

        initJingDongMai();
        initCEA();
        initGuanzhuang();
        initChuXue();
    }

    //颈动脉
    private void initJingDongMai (){
        // These listeners write into res.getInfo() and do nothing before res has been loaded.
        // Choosing the first button hides both the side choice group and its detail block;
        // choosing the second shows them.
        rg11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb1_1:
                        res.getInfo().setIsCas("0");
                        rg21.setVisibility(View.GONE);
                        llJingdongmai.setVisibility(View.GONE);
                        break;
                    case R.id.rb1_2:
                        res.getInfo().setIsCas("1");
                        rg21.setVisibility(View.VISIBLE);
                        llJingdongmai.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Maps rg21's three buttons to casDirection codes "0", "1" and "2" without changing any
        // visibility.
        rg21.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb2_1:
                        res.getInfo().setCasDirection("0");
                        break;
                    case R.id.rb2_2:
                        res.getInfo().setCasDirection("1");
                        break;
                    case R.id.rb2_3:
                        res.getInfo().setCasDirection("2");
                        break;
                }
            }
        });
        // Review "1" reveals the CAS check-time and check-mode rows, whose boxes getData reads
        // only in that case; "0" hides them.
        rg31.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb3_1:
                        res.getInfo().setIsCasReview("0");
                        llCasOperationsCheckTime.setVisibility(View.GONE);
                        llCasOperationsCheckMode.setVisibility(View.GONE);
                        break;
                    case R.id.rb3_2:
                        res.getInfo().setIsCasReview("1");
                        llCasOperationsCheckTime.setVisibility(View.VISIBLE);
                        llCasOperationsCheckMode.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Narrow "1" reveals the re-intervene and treatment rows. With "0", getData later blanks
        // casLnterveneAgain and casTreatment.
        rg41.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb4_1:
                        res.getInfo().setCasOperationsNarrow("0");
                        llCasLnterveneAgain.setVisibility(View.GONE);
                        llCasTreatment.setVisibility(View.GONE);
                        break;
                    case R.id.rb4_2:
                        res.getInfo().setCasOperationsNarrow("1");
                        llCasLnterveneAgain.setVisibility(View.VISIBLE);
                        llCasTreatment.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Only records the code; this group has no dependent rows.
        rg51.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb5_1:
                        res.getInfo().setCasLnterveneAgain("0");
                        break;
                    case R.id.rb5_2:
                        res.getInfo().setCasLnterveneAgain("1");
                        break;
                }
            }
        });
    }

    //CEA
    private void initCEA(){

        // On "0" both llCea and rg71 are hidden. fillData sets only llCea itself and leaves rg71's
        // visibility to this listener.
        rg61.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb6_1:
                        res.getInfo().setIsCea("0");

                        llCea.setVisibility(View.GONE);

                        rg71.setVisibility(View.GONE);
                        break;
                    case R.id.rb6_2:
                        res.getInfo().setIsCea("1");
                        rg71.setVisibility(View.VISIBLE);
                        llCea.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Maps rg71's three buttons to ceaDirection codes "0", "1" and "2", mirroring rg21.
        rg71.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb7_1:
                        res.getInfo().setCeaDirection("0");
                        break;
                    case R.id.rb7_2:
                        res.getInfo().setCeaDirection("1");
                        break;
                    case R.id.rb7_3:
                        res.getInfo().setCeaDirection("2");
                        break;
                }
            }
        });
        // Controls the CEA check rows the same way rg31 controls the CAS ones.
        rg81.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb8_1:
                        res.getInfo().setIsCeaReview("0");
                        llCeaOperationsCheckMode.setVisibility(View.GONE);
                        llCeaOperationsCheckTime.setVisibility(View.GONE);
                        break;
                    case R.id.rb8_2:
                        res.getInfo().setIsCeaReview("1");
                        llCeaOperationsCheckMode.setVisibility(View.VISIBLE);
                        llCeaOperationsCheckTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Controls the CEA re-intervene and treatment rows, as rg41 does for CAS.
        rg91.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb9_1:
                        res.getInfo().setCeaOperationsNarrow("0");
                        llCeaLnterveneAgain.setVisibility(View.GONE);
                        llCeaTreatment.setVisibility(View.GONE);
                        break;
                    case R.id.rb9_2:
                        res.getInfo().setCeaOperationsNarrow("1");
                        llCeaLnterveneAgain.setVisibility(View.VISIBLE);
                        llCeaTreatment.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Only records ceaLnterveneAgain; it has no dependent rows.
        rg101.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb10_1:
                        res.getInfo().setCeaLnterveneAgain("0");
                        break;
                    case R.id.rb10_2:
                        res.getInfo().setCeaLnterveneAgain("1");
                        break;
                }
            }
        });
        // ibg stands outside the CEA section's show and hide logic even though it is wired here;
        // only llIbgTime depends on it.
        rg111.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb11_1:
                        res.getInfo().setIbg("0");
                        llIbgTime.setVisibility(View.GONE);
                        break;
                    case R.id.rb11_2:
                        res.getInfo().setIbg("1");
                        llIbgTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    //冠状动脉造影
    private void initGuanzhuang(){

        // Hiding llPci also removes the tap target for the caiTime picker, so a "0" answer blocks
        // editing that time.
        rg121.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb12_1:
                        res.getInfo().setCai("0");
                        llPci.setVisibility(View.GONE);
                        break;
                    case R.id.rb12_2:
                        res.getInfo().setCai("1");
                        llPci.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // cb "1" reveals llCbTime, the tap target for etCbTime's picker.
        rg131.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb13_1:
                        res.getInfo().setCb("0");
                        llCbTime.setVisibility(View.GONE);
                        break;
                    case R.id.rb13_2:
                        res.getInfo().setCb("1");
                        llCbTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Registers the single isIntervene listener. It shows or hides both the intervene type row and
     * llChuxue, the row that opens the picker for interveneTime.
     */
    private void initChuXue(){
        rg141.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null || res.getInfo() == null) return;
                switch (checkedId){
                    case R.id.rb14_1:
                        res.getInfo().setIsIntervene("0");
                        llInterveneType.setVisibility(View.GONE);
                        llChuxue.setVisibility(View.GONE);
                        break;
                    case R.id.rb14_2:
                        res.getInfo().setIsIntervene("1");
                        llInterveneType.setVisibility(View.VISIBLE);
                        llChuxue.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Posts strokeBaseInfoId and patientId to the load endpoint and handles the reply in the
     * callback. The progress dialog shown here is dismissed in both outcomes.
     */
    private void getInfo(){
        showPogress(getActivity(),"加载中...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl+"/stroke/vl/vl")
                .addParams("strokeBaseInfoId",strokeBaseInfoId)
                .addParams("patientId",patientId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // After a network or HTTP failure res stays null, so the listeners remain inert
                // and submit refuses to save.
                disPogress(getActivity());
                e.printStackTrace();
                Toast(getActivity(),"请求失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                // The fragment may have been detached while the request ran. getActivity() is then
                // null, and the reply is dropped before any UI call.
                if (getActivity() == null) return;
                disPogress(getActivity());
                // rg11 becomes null once onDestroyView unbinds the views, so this stops fillData
                // from touching released views.
                if (rg11 == null) return;
                // Gson maps the body onto Stroke6Res. res is assigned even when the type is not
                // "0"; submit checks the type again and rejects such a record.
                res = new Gson().fromJson(response, Stroke6Res.class);
                // Type "0" marks success. Any other type, or an empty body that Gson turns into
                // null, shows a failure toast instead.
                if (res!=null&&res.getType().equals("0")){
                    fillData();
                }else {
                    Toast(getActivity(),"请求失败！");
                }
            }
        });
    }

    /**
     * Copies res.getInfo() into the views section by section and expects each coded field to be a
     * non-null string. A code outside the listed cases leaves its group unchecked and, except for
     * ibg, leaves the dependent rows as they were.
     */
    private void fillData(){
        // Any isCas other than "0", including an empty string, checks the second button and shows
        // the CAS section. When the selection changes, check() also fires rg11's listener, which
        // sets rg21's visibility.
        rg11.check(res.getInfo().getIsCas().equals("0")?R.id.rb1_1:R.id.rb1_2);
        if(TextUtils.equals(res.getInfo().getIsCas(),"0")){
            llJingdongmai.setVisibility(View.GONE);
        }else {
            llJingdongmai.setVisibility(View.VISIBLE);
        }
        // casDirection is matched exactly. The empty string that getData writes when CAS is off
        // leaves rg21 unchecked.
        switch (res.getInfo().getCasDirection()){
            case "0":
                rg21.check(R.id.rb2_1);
                break;
            case "1":
                rg21.check(R.id.rb2_2);
                break;
            case "2":
                rg21.check(R.id.rb2_3);
                break;
        }
        etStrokeoperationstime.setText(res.getInfo().getStrokeOperationsTime());
        etStrokeOperationsDept.setText(res.getInfo().getStrokeOperationsDept());
        // Visibility is set here as well as in the listener because check() on a button that is
        // already selected does not fire the listener.
        switch (res.getInfo().getIsCasReview()){
            case "0":
                rg31.check(R.id.rb3_1);
                llCasOperationsCheckTime.setVisibility(View.GONE);
                llCasOperationsCheckMode.setVisibility(View.GONE);
                break;
            case "1":
                rg31.check(R.id.rb3_2);
                llCasOperationsCheckTime.setVisibility(View.VISIBLE);
                llCasOperationsCheckMode.setVisibility(View.VISIBLE);
                break;
        }
        // Each box is ticked when its digit appears anywhere in the string. For example, "0,2"
        // ticks cb11 and cb13 and clears cb12 and cb14. This works only because every code is a
        // single digit.
        String casOperationsCheckTime =  res.getInfo().getCasOperationsCheckTime();
        cb11.setChecked(casOperationsCheckTime.contains("0"));
        cb12.setChecked(casOperationsCheckTime.contains("1"));
        cb13.setChecked(casOperationsCheckTime.contains("2"));
        cb14.setChecked(casOperationsCheckTime.contains("3"));
        String casOperationsCheckMode = res.getInfo().getCasOperationsCheckMode();
        cb21.setChecked(casOperationsCheckMode.contains("0"));
        cb22.setChecked(casOperationsCheckMode.contains("1"));
        cb23.setChecked(casOperationsCheckMode.contains("2"));
        cb24.setChecked(casOperationsCheckMode.contains("3"));
        // Narrow "1" reveals the re-intervene and treatment rows that the next two blocks fill.
        switch (res.getInfo().getCasOperationsNarrow()){
            case "0":
                rg41.check(R.id.rb4_1);
                llCasLnterveneAgain.setVisibility(View.GONE);
                llCasTreatment.setVisibility(View.GONE);
                break;
            case "1":
                rg41.check(R.id.rb4_2);
                llCasLnterveneAgain.setVisibility(View.VISIBLE);
                llCasTreatment.setVisibility(View.VISIBLE);
                break;
        }
        switch (res.getInfo().getCasLnterveneAgain()){
            case "0":
                rg51.check(R.id.rb5_1);
                break;
            case "1":
                rg51.check(R.id.rb5_2);
                break;
        }
        // casTreatment uses codes 0 to 2 for its three boxes, decoded with the same digit test.
        String casTreatment = res.getInfo().getCasTreatment();
        cb31.setChecked(casTreatment.contains("0"));
        cb32.setChecked(casTreatment.contains("1"));
        cb33.setChecked(casTreatment.contains("2"));
        // Only llCea is set here. rg71's visibility comes from rg61's listener when check()
        // changes the selection.
        switch (res.getInfo().getIsCea()){
            case "0":
                rg61.check(R.id.rb6_1);
                llCea.setVisibility(View.GONE);
                break;
            case "1":
                rg61.check(R.id.rb6_2);
                llCea.setVisibility(View.VISIBLE);
                break;
        }
        // ceaDirection is matched exactly, as casDirection is above.
        switch (res.getInfo().getCeaDirection()){
            case "0":
                rg71.check(R.id.rb7_1);
                break;
            case "1":
                rg71.check(R.id.rb7_2);
                break;
            case "2":
                rg71.check(R.id.rb7_3);
                break;
        }
        etCeaOperationsTime.setText(res.getInfo().getCeaOperationsTime());
        etCeaOperationsDept.setText(res.getInfo().getCeaOperationsDept());
        // Same two-row visibility rule as the CAS review, applied to the CEA rows.
        switch (res.getInfo().getIsCeaReview()){
            case "0":
                rg81.check(R.id.rb8_1);
                llCeaOperationsCheckMode.setVisibility(View.GONE);
                llCeaOperationsCheckTime.setVisibility(View.GONE);
                break;
            case "1":
                rg81.check(R.id.rb8_2);
                llCeaOperationsCheckMode.setVisibility(View.VISIBLE);
                llCeaOperationsCheckTime.setVisibility(View.VISIBLE);
                break;
        }
        // Same digit test as the CAS boxes, applied to cb41–cb44 and then cb51–cb54.
        String ceaOperationsCheckTime = res.getInfo().getCeaOperationsCheckTime();
        cb41.setChecked(ceaOperationsCheckTime.contains("0"));
        cb42.setChecked(ceaOperationsCheckTime.contains("1"));
        cb43.setChecked(ceaOperationsCheckTime.contains("2"));
        cb44.setChecked(ceaOperationsCheckTime.contains("3"));
        String ceaOperationsCheckMode = res.getInfo().getCeaOperationsCheckMode();
        cb51.setChecked(ceaOperationsCheckMode.contains("0"));
        cb52.setChecked(ceaOperationsCheckMode.contains("1"));
        cb53.setChecked(ceaOperationsCheckMode.contains("2"));
        cb54.setChecked(ceaOperationsCheckMode.contains("3"));
        switch (res.getInfo().getCeaOperationsNarrow()){
            case "0":
                rg91.check(R.id.rb9_1);
                llCeaLnterveneAgain.setVisibility(View.GONE);
                llCeaTreatment.setVisibility(View.GONE);
                break;
            case "1":
                rg91.check(R.id.rb9_2);
                llCeaLnterveneAgain.setVisibility(View.VISIBLE);
                llCeaTreatment.setVisibility(View.VISIBLE);
                break;
        }
        switch (res.getInfo().getCeaLnterveneAgain()){
            case "0":
                rg101.check(R.id.rb10_1);
                break;
            case "1":
                rg101.check(R.id.rb10_2);
                break;
        }
        // ceaTreatment decodes codes 0 to 2 into cb61–cb63.
        String ceaTreatment = res.getInfo().getCeaTreatment();
        cb61.setChecked(ceaTreatment.contains("0"));
        cb62.setChecked(ceaTreatment.contains("1"));
        cb63.setChecked(ceaTreatment.contains("2"));

        // Only ibg has a default branch, which hides the time row for any other value, such as an
        // empty string.
        switch (res.getInfo().getIbg()){
            case "0":
                rg111.check(R.id.rb11_1);
                llIbgTime.setVisibility(View.GONE);
                break;
            case "1":
                rg111.check(R.id.rb11_2);
                llIbgTime.setVisibility(View.VISIBLE);
                break;
            default:
                llIbgTime.setVisibility(View.GONE);
        }
        // Time text is written whatever the yes or no code is; getData blanks it again if the
        // answer is "0".
        etIbgTime.setText(res.getInfo().getIbgTime());
        switch (res.getInfo().getCai()){
            case "0":
                rg121.check(R.id.rb12_1);
                llPci.setVisibility(View.GONE);
                break;
            case "1":
                rg121.check(R.id.rb12_2);
                llPci.setVisibility(View.VISIBLE);
                break;
        }

        // caiTime shows in etCaiTime even while llPci is hidden; getData discards it if cai is
        // "0".
        etCaiTime.setText(res.getInfo().getCaiTime());
        switch (res.getInfo().getCb()){
            case "0":
                rg131.check(R.id.rb13_1);
                llCbTime.setVisibility(View.GONE);
                break;
            case "1":
                rg131.check(R.id.rb13_2);
                llCbTime.setVisibility(View.VISIBLE);
                break;
        }
        // Same rule for cbTime, which getData keeps only when rb132 is checked.
        etCbTime.setText(res.getInfo().getCbTime());
        switch (res.getInfo().getIsIntervene()){
            case "0":
                rg141.check(R.id.rb14_1);
                llChuxue.setVisibility(View.GONE);
                llInterveneType.setVisibility(View.GONE);
                break;
            case "1":
                rg141.check(R.id.rb14_2);
                llChuxue.setVisibility(View.VISIBLE);
                llInterveneType.setVisibility(View.VISIBLE);
                break;
        }
        // Both intervene texts are filled regardless of visibility; getData keeps them only for
        // isIntervene "1".
        etInterveneTime.setText(res.getInfo().getInterveneTime());
        Log.e(TAG, "fillData: "+res.getInfo().getInterveneType() );
        etInterveneType.setText(res.getInfo().getInterveneType());
    }

    /**
     * Always reports true to InnerFragment, with no check of the form's state.
     */
    @Override
    boolean userFinish() {
        return true;
    }

    /**
     * Releasing the bindings sets the bound fields to null, which the rg11 check in getInfo's
     * callback detects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Routes the save button to submit and each time row to selectYear, passing the TextView that
     * row fills. A row can be tapped only while it is visible.
     */
    @OnClick({R.id.btn_save, R.id.ll_cbTime, R.id.ll_strokeOperationsTime, R.id.ll_ceaOperationsTime, R.id.ll_ibgTime, R.id.ll_chuxue, R.id.ll_pci, 2131232762})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                submit();
                break;
            case R.id.ll_cbTime:
                selectYear(etCbTime);
                break;
            case R.id.ll_ceaOperationsTime:
                selectYear(etCeaOperationsTime);
                break;
            // The llChuxue row feeds etInterveneTime and llPci feeds etCaiTime, so these row ids
            // do not match the names of the fields they fill.
            case R.id.ll_chuxue:
                selectYear(etInterveneTime);
                break;
            case R.id.ll_ibgTime:
                selectYear(etIbgTime);
                break;
            case R.id.ll_pci:
                selectYear(etCaiTime);
                break;
            case R.id.ll_strokeOperationsTime:
                selectYear(etStrokeoperationstime);
                break;
        }
    }

    /**
     * Refuses to save unless a record has loaded with type "0". getData must run before save,
     * because save reads every parameter from res.getInfo().
     */
    private void submit(){
        if (res == null || !"0".equals(res.getType())) {
            Toast(getActivity(),"请求失败！");
            return;
        }
        getData();
        save();
    }

    //赋值
    public void getData() {
        // Reads the view state back into res.getInfo() for save to post. isCas becomes "0" only
        // when rb11 is checked. The CAS detail fields are read while rb12 is checked and otherwise
        // all set to empty strings, so answers from a hidden section are not sent.
        res.getInfo().setIsCas(rb11.isChecked()?"0":"1");
        if (rb12.isChecked()){
            // If no direction button is checked, the loaded casDirection is kept.
            if (rb21.isChecked()){
                res.getInfo().setCasDirection("0");
            } else if (rb22.isChecked()){
                res.getInfo().setCasDirection("1");
            } else if (rb23.isChecked()){
                res.getInfo().setCasDirection("2");
            }
            res.getInfo().setStrokeOperationsTime(etStrokeoperationstime.getText().toString());
            res.getInfo().setStrokeOperationsDept(etStrokeOperationsDept.getText().toString());
            // A "0" review answer blanks both check strings even if boxes remain ticked from the
            // loaded data. If neither review button is checked, isCasReview and both strings keep
            // their loaded values.
            if (rb31.isChecked()){
                res.getInfo().setIsCasReview("0");
                res.getInfo().setCasOperationsCheckTime("");
                res.getInfo().setCasOperationsCheckMode("");
            }else if (rb32.isChecked()){
                res.getInfo().setIsCasReview("1");
                // Each ticked box appends its digit and a comma, then the trailing comma is cut.
                // For example, cb11 and cb14 give "0,3," and then "0,3". With no box ticked the
                // string stays empty and is stored as such.
                String casOperationsCheckTime = "";
                if (cb11.isChecked()){
                    casOperationsCheckTime+="0,";
                }
                if (cb12.isChecked()){
                    casOperationsCheckTime+="1,";
                }
                if (cb13.isChecked()){
                    casOperationsCheckTime+="2,";
                }
                if (cb14.isChecked()){
                    casOperationsCheckTime+="3,";
                }
                if (!TextUtils.isEmpty(casOperationsCheckTime)){
                    casOperationsCheckTime = casOperationsCheckTime.substring(0,casOperationsCheckTime.length()-1);
                    res.getInfo().setCasOperationsCheckTime(casOperationsCheckTime);
                }else {
                    res.getInfo().setCasOperationsCheckTime("");
                }
                String casOperationsCheckMode = "";
                if (cb21.isChecked()){
                    casOperationsCheckMode+="0,";
                }
                if (cb22.isChecked()){
                    casOperationsCheckMode+="1,";
                }
                if (cb23.isChecked()){
                    casOperationsCheckMode+="2,";
                }
                if (cb24.isChecked()){
                    casOperationsCheckMode+="3,";
                }
                if (!TextUtils.isEmpty(casOperationsCheckMode)){
                    casOperationsCheckMode = casOperationsCheckMode.substring(0,casOperationsCheckMode.length()-1);
                    res.getInfo().setCasOperationsCheckMode(casOperationsCheckMode);
                }else {
                    res.getInfo().setCasOperationsCheckMode("");
                }
            }
            // Narrow "0" blanks re-intervene and treatment. Narrow "1" takes them from rb51 or
            // rb52 and from cb31–cb33, encoded like the check strings; for example, cb32 alone
            // gives "1".
            if (rb41.isChecked()){
                res.getInfo().setCasOperationsNarrow("0");
                res.getInfo().setCasLnterveneAgain("");
                res.getInfo().setCasTreatment("");
            }else if(rb42.isChecked()){
                res.getInfo().setCasOperationsNarrow("1");
                if (rb51.isChecked()){
                    res.getInfo().setCasLnterveneAgain("0");
                }else if (rb52.isChecked()){
                    res.getInfo().setCasLnterveneAgain("1");
                }
                String casTreatment = "";
                if (cb31.isChecked()){
                    casTreatment+="0,";
                }
                if (cb32.isChecked()){
                    casTreatment+="1,";
                }
                if (cb33.isChecked()){
                    casTreatment+="2,";
                }
                if (!TextUtils.isEmpty(casTreatment)){
                    casTreatment = casTreatment.substring(0,casTreatment.length()-1);
                    res.getInfo().setCasTreatment(casTreatment);
                }else {
                    res.getInfo().setCasTreatment("");
                }
            }
        }else {
            // With CAS off, every CAS field, including the coded answers, is set to an empty
            // string rather than "0". fillData later shows those groups unchecked.
            res.getInfo().setCasDirection("");
            res.getInfo().setStrokeOperationsTime("");
            res.getInfo().setStrokeOperationsDept("");
            res.getInfo().setIsCasReview("");
            String casOperationsCheckTime = "";
            res.getInfo().setCasOperationsCheckTime(casOperationsCheckTime);
            String casOperationsCheckMode = "";
            res.getInfo().setCasOperationsCheckMode(casOperationsCheckMode);
            res.getInfo().setCasOperationsNarrow("");
            res.getInfo().setCasLnterveneAgain("");
            String casTreatment = "";
            res.getInfo().setCasTreatment(casTreatment);
        }
        // The CEA block mirrors the CAS block field for field, driven by rb61 and rb62 and by the
        // groups rg71 to rg101.
        res.getInfo().setIsCea(rb61.isChecked()?"0":"1");
        if (rb62.isChecked()){
            if (rb71.isChecked()){
                res.getInfo().setCeaDirection("0");
            } else if (rb72.isChecked()){
                res.getInfo().setCeaDirection("1");
            } else if (rb73.isChecked()){
                res.getInfo().setCeaDirection("2");
            }
            res.getInfo().setCeaOperationsTime(etCeaOperationsTime.getText().toString());
            res.getInfo().setCeaOperationsDept(etCeaOperationsDept.getText().toString());
            if (rb81.isChecked()){
                res.getInfo().setIsCeaReview("0");
                res.getInfo().setCeaOperationsCheckTime("");
                res.getInfo().setCeaOperationsCheckMode("");
            }else if (rb82.isChecked()){
                res.getInfo().setIsCeaReview("1");
                // Built like the CAS strings; for example, cb42 and cb43 ticked produce "1,2".
                String ceaOperationsCheckTime = "";
                if (cb41.isChecked()){
                    ceaOperationsCheckTime+="0,";
                }
                if (cb42.isChecked()){
                    ceaOperationsCheckTime+="1,";
                }
                if (cb43.isChecked()){
                    ceaOperationsCheckTime+="2,";
                }
                if (cb44.isChecked()){
                    ceaOperationsCheckTime+="3,";
                }
                if (!TextUtils.isEmpty(ceaOperationsCheckTime)){
                    ceaOperationsCheckTime = ceaOperationsCheckTime.substring(0,ceaOperationsCheckTime.length()-1);
                    res.getInfo().setCeaOperationsCheckTime(ceaOperationsCheckTime);
                }else {
                    res.getInfo().setCeaOperationsCheckTime("");
                }
                String ceaOperationsCheckMode = "";
                if (cb51.isChecked()){
                    ceaOperationsCheckMode+="0,";
                }
                if (cb52.isChecked()){
                    ceaOperationsCheckMode+="1,";
                }
                if (cb53.isChecked()){
                    ceaOperationsCheckMode+="2,";
                }
                if (cb54.isChecked()){
                    ceaOperationsCheckMode+="3,";
                }
                if (!TextUtils.isEmpty(ceaOperationsCheckMode)){
                    ceaOperationsCheckMode = ceaOperationsCheckMode.substring(0,ceaOperationsCheckMode.length()-1);
                    res.getInfo().setCeaOperationsCheckMode(ceaOperationsCheckMode);
                }else {
                    res.getInfo().setCeaOperationsCheckMode("");
                }
            }
            // As with CAS, narrow "0" blanks ceaLnterveneAgain and ceaTreatment, and narrow "1"
            // reads them from rb101 or rb102 and from cb61–cb63.
            if (rb91.isChecked()){
                res.getInfo().setCeaOperationsNarrow("0");
                res.getInfo().setCeaLnterveneAgain("");
                res.getInfo().setCeaTreatment("");
            }else if(rb92.isChecked()){
                res.getInfo().setCeaOperationsNarrow("1");
                if (rb101.isChecked()){
                    res.getInfo().setCeaLnterveneAgain("0");
                }else if (rb102.isChecked()){
                    res.getInfo().setCeaLnterveneAgain("1");
                }
                String ceaTreatment = "";
                if (cb61.isChecked()){
                    ceaTreatment+="0,";
                }
                if (cb62.isChecked()){
                    ceaTreatment+="1,";
                }
                if (cb63.isChecked()){
                    ceaTreatment+="2,";
                }
                if (!TextUtils.isEmpty(ceaTreatment)){
                    ceaTreatment = ceaTreatment.substring(0,ceaTreatment.length()-1);
                    res.getInfo().setCeaTreatment(ceaTreatment);
                }else {
                    res.getInfo().setCeaTreatment("");
                }
            }
        }else {
            // Clears every CEA field to an empty string when rb62 is not checked.
            res.getInfo().setCeaDirection("");
            res.getInfo().setCeaOperationsTime("");
            res.getInfo().setCeaOperationsDept("");
            res.getInfo().setIsCeaReview("");
            String ceaOperationsCheckTime = "";
            res.getInfo().setCeaOperationsCheckTime(ceaOperationsCheckTime);
            String ceaOperationsCheckMode = "";
            res.getInfo().setCeaOperationsCheckMode(ceaOperationsCheckMode);
            res.getInfo().setCeaOperationsNarrow("");
            res.getInfo().setCeaLnterveneAgain("");
            String ceaTreatment = "";
            res.getInfo().setCeaTreatment(ceaTreatment);
        }
        // The last four yes/no items have no parent section. "0" blanks the matching time and "1"
        // copies the picker text. When neither button is checked, the loaded values are left as
        // they are.
        if (rb111.isChecked()){
            res.getInfo().setIbg("0");
            res.getInfo().setIbgTime("");
        }else if (rb112.isChecked()){
            res.getInfo().setIbg("1");
            res.getInfo().setIbgTime(etIbgTime.getText().toString());
        }
        if (rb121.isChecked()){
            res.getInfo().setCai("0");
            res.getInfo().setCaiTime("");
        }else if (rb122.isChecked()){
            res.getInfo().setCai("1");
            res.getInfo().setCaiTime(etCaiTime.getText().toString());
        }
        if (rb131.isChecked()){
            res.getInfo().setCb("0");
            res.getInfo().setCbTime("");
        }else if (rb132.isChecked()){
            res.getInfo().setCb("1");
            res.getInfo().setCbTime(etCbTime.getText().toString());
        }
        // isIntervene "1" also takes the typed intervene type from etInterveneType.
        if (rb141.isChecked()){
            res.getInfo().setIsIntervene("0");
            res.getInfo().setInterveneType("");
            res.getInfo().setInterveneTime("");
        }else if (rb142.isChecked()){
            res.getInfo().setIsIntervene("1");
            res.getInfo().setInterveneType(etInterveneType.getText().toString());
            res.getInfo().setInterveneTime(etInterveneTime.getText().toString());
        }
    }

    /**
     * Posts the loaded record's id together with strokeBaseInfoId and every field of
     * res.getInfo(). Values come straight from the getters, so they match the screen only after
     * getData has run.
     */
    private void save(){
        showPogress(getActivity(),"请稍候...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl+"/stroke/vl/save")
                .addParams("id",res.getInfo().getId())
                .addParams("strokeBaseInfoId",strokeBaseInfoId)
                .addParams("isCas",res.getInfo().getIsCas())
                .addParams("casDirection",res.getInfo().getCasDirection())
                .addParams("strokeOperationsTime",res.getInfo().getStrokeOperationsTime())
                .addParams("strokeOperationsDept",res.getInfo().getStrokeOperationsDept())
                .addParams("isCasReview",res.getInfo().getIsCasReview())
                .addParams("casOperationsCheckMode",res.getInfo().getCasOperationsCheckMode())
                .addParams("casOperationsCheckTime",res.getInfo().getCasOperationsCheckTime())
                .addParams("casOperationsNarrow",res.getInfo().getCasOperationsNarrow())
                .addParams("casLnterveneAgain",res.getInfo().getCasLnterveneAgain())
                .addParams("casTreatment",res.getInfo().getCasTreatment())
                .addParams("isCea",res.getInfo().getIsCea())
                .addParams("ceaDirection",res.getInfo().getCeaDirection())
                .addParams("ceaOperationsTime",res.getInfo().getCeaOperationsTime())
                .addParams("ceaOperationsDept",res.getInfo().getCeaOperationsDept())
                .addParams("ceaOperationsCheckTime",res.getInfo().getCeaOperationsCheckTime())
                .addParams("ceaLnterveneAgain",res.getInfo().getCeaLnterveneAgain())
                .addParams("ceaTreatment",res.getInfo().getCeaTreatment())
                .addParams("isCeaReview",res.getInfo().getIsCeaReview())
                .addParams("ceaOperationsCheckMode",res.getInfo().getCeaOperationsCheckMode())
                .addParams("ceaOperationsNarrow",res.getInfo().getCeaOperationsNarrow())
                .addParams("ibg",res.getInfo().getIbg())
                .addParams("ibgTime",res.getInfo().getIbgTime())
                .addParams("cai",res.getInfo().getCai())
                .addParams("caiTime",res.getInfo().getCaiTime())
                .addParams("cb",res.getInfo().getCb())
                .addParams("cbTime",res.getInfo().getCbTime())
                .addParams("isIntervene",res.getInfo().getIsIntervene())
                .addParams("interveneType",res.getInfo().getInterveneType())
                .addParams("interveneTime",res.getInfo().getInterveneTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or HTTP failure leaves res holding the gathered values, so pressing
                // save again resends them.
                disPogress(getActivity());
                e.printStackTrace();
                Toast(getActivity(),"保存失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disPogress(getActivity());
                // Success is detected by a substring match on an exact JSON text. The reply must
                // contain type "0", that message and an empty info object, in this key order and
                // without spaces. Any other reply, even a type "0" reply formatted differently, is
                // reported as a failure.
                if (response.contains("{\"type\":\"0\",\"msg\":\"成功\",\"info\":{}}")){
                    Toast(getActivity(),"保存成功！");
                    // goNext is called only on success, so a failed save keeps the user on this
                    // form.
                    goNext(getActivity());
                } else {
                    Toast(getActivity(),"保存失败！");
                }
            }
        });
    }

    /**
     * Opens a single-column picker over SystemConfig.getYear(), pre-selects the entry equal to the
     * current calendar year, and writes the picked string into tv.
     */
    private void selectYear(final TextView tv){
        // The soft keyboard is hidden first, since a focused EditText such as a department field
        // may still have it open.
        KeyBoardCancle();
        // select stays 0, the first entry, when no entry matches the current year; if several
        // match, the last one wins. Every entry must parse as an int, or parseInt throws. For
        // example, with a five-entry list whose fourth entry is the current year, select ends as
        // 3.
        int select = 0;
        for (int i = 0; i < SystemConfig.getYear().size(); i++) {
            int nowyear = Calendar.getInstance().get(Calendar.YEAR);
            int year = Integer.parseInt(SystemConfig.getYear().get(i));
            if (nowyear==year){
                select = i;
            }
        }
        Log.e(TAG, "onViewClicked: "+select);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list passed to setNPicker, so the text written is the
                // list entry itself.
                tv.setText(SystemConfig.getYear().get(options1));
            }
        }).setLabels("","","").build();
        // Only the first column gets data; the other two are null and their labels empty.
        pvOptions.setNPicker(SystemConfig.getYear(), null, null);
        pvOptions.setSelectOptions(select);//默认选中项
        pvOptions.show();
    }

    /**
     * peekDecorView returns null when the window has no decor yet, and then nothing is done.
     * Otherwise the soft input tied to that window's token is hidden. getActivity() must be
     * non-null when this runs.
     */
    public void KeyBoardCancle() {
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            FragmentActivity activity = getActivity();
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
