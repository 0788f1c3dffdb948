/*
 * Shows and edits one patient's lifestyle record (smoking, drinking, exercise, taste and diet) and
 * posts it back to the server. onCreateView binds the widgets, reads the record and patient ids
 * from the fragment arguments, installs the listeners and then calls getInfo. getInfo parses the
 * reply into res and fillData copies it into the widgets, which fires the listeners that show
 * panels and enable fields. The save button runs submit, which copies the widget state back into
 * res.getInfo() through getVaule and, when that succeeds, sends every field with save. res is the
 * shared state: it is loaded by getInfo, changed by getVaule and read by save.
 */
package pelravex.com.yihuxi.module_stroke;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_stroke.res.Stroke2Res;
import pelravex.com.yihuxi.util.InputUtil;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * Every widget field is injected by ButterKnife from fragment_stroke2_life, so the fields can only
 * be used after onCreateView has run ButterKnife.bind.
 */
public class Stroke2_life extends InnerFragment {
    /**
     * rbmust11Yes decides which set of smoking fields getVaule saves; the group's listener in
     * initListener1 switches between the smoker and non-smoker panels.
     */
    @BindView(R.id.rbmust1_1_yes)
    RadioButton rbmust11Yes;
    @BindView(R.id.rbmust1_1_no)
    RadioButton rbmust11No;
    @BindView(R.id.rgmust1_1)
    RadioGroup rgmust11;
    @BindView(R.id.rb1_2_yes)
    RadioButton rb12Yes;
    @BindView(R.id.rb1_2_no)
    RadioButton rb12No;
    @BindView(R.id.rg1_2)
    RadioGroup rg12;
    /**
     * Smoker inputs, saved as cigarettes, tobaccoSmoke and smokeYear only while rbmust11Yes is
     * checked; otherwise getVaule writes "" for them.
     */
    @BindView(R.id.ed1_smokeperday)
    EditText ed1Smokeperday;
    @BindView(R.id.ed1_smokeperg)
    EditText ed1Smokeperg;
    @BindView(R.id.ed1_smokeyear)
    EditText ed1Smokeyear;
    /**
     * ed2Nosmokeyear and ed2Havesmokeyear are saved as quitSmokeYear and onceSmokeYear in the
     * smoker branch; ed2Besmokeyear is saved as passiveSmokeYear only when rb12Yes is checked.
     */
    @BindView(R.id.ed2_nosmokeyear)
    EditText ed2Nosmokeyear;
    @BindView(R.id.ed2_havesmokeyear)
    EditText ed2Havesmokeyear;
    @BindView(R.id.ed2_besmokeyear)
    EditText ed2Besmokeyear;
    /**
     * The four drinking options map to isDrink "0" to "3" in order, and each option enables at
     * most one of the three year fields below.
     */
    @BindView(R.id.rbyinjiu_2_1)
    RadioButton rb221;
    @BindView(R.id.rbyinjiu_2_2)
    RadioButton rb222;
    @BindView(R.id.rbyinjiu_2_3)
    RadioButton rb223;
    @BindView(R.id.rbyinjiu_2_4)
    RadioButton rb224;
    @BindView(R.id.rg2_yinjiu)
    MyRadioGroup rg2Yinjiu;
    @BindView(R.id.ed3_yinjiunianxian1)
    EditText ed3Yinjiunianxian1;
    @BindView(R.id.ed3_yinjiunianxian2)
    EditText ed3Yinjiunianxian2;
    @BindView(R.id.ed3_jiejiu)
    EditText ed3Jiejiu;
    /**
     * rbyundong1 saves isSport "0" and enables edYundong1; rbyundong2 enables edYundong2.
     */
    @BindView(R.id.rbyundong_1)
    RadioButton rbyundong1;
    @BindView(R.id.rbyundong_2)
    RadioButton rbyundong2;
    @BindView(R.id.rg_yundong)
    MyRadioGroup rgYundong;
    @BindView(R.id.ed_yundong1)
    EditText edYundong1;
    @BindView(R.id.ed_yundong2)
    EditText edYundong2;
    /**
     * Each checked box adds its index (0 to 4) to the comma-joined flavor value; at least one box
     * must be checked or submit refuses to save.
     */
    @BindView(R.id.cb_shanchi_1)
    CheckBox cbShanchi1;
    @BindView(R.id.cb_shanchi_2)
    CheckBox cbShanchi2;
    @BindView(R.id.cb_shanchi_3)
    CheckBox cbShanchi3;
    @BindView(R.id.cb_shanchi_4)
    CheckBox cbShanchi4;
    @BindView(R.id.cb_shanchi_5)
    CheckBox cbShanchi5;
    @BindView(R.id.ed_kouwei)
    EditText edKouwei;
    @BindView(R.id.ed_shiyan)
    EditText edShiyan;
    @BindView(R.id.ed_jiucanrenshu)
    EditText edJiucanrenshu;
    /**
     * Each of the four diet groups has three buttons that map to "0", "1" and "2", plus an edit
     * field saved as that item's year value.
     */
    @BindView(R.id.rb_hunsu1)
    RadioButton rbHunsu1;
    @BindView(R.id.rb_hunsu2)
    RadioButton rbHunsu2;
    @BindView(R.id.rb_hunsu3)
    RadioButton rbHunsu3;
    @BindView(R.id.rg_hunsu)
    RadioGroup rgHunsu;
    @BindView(R.id.ed_hunsu)
    EditText edHunsu;
    @BindView(R.id.rb_shucai1)
    RadioButton rbShucai1;
    @BindView(R.id.rb_shucai2)
    RadioButton rbShucai2;
    @BindView(R.id.rb_shucai3)
    RadioButton rbShucai3;
    @BindView(R.id.rg_shucai)
    RadioGroup rgShucai;
    @BindView(R.id.ed_shucai)
    EditText edShucai;
    @BindView(R.id.rb_shuiguo1)
    RadioButton rbShuiguo1;
    @BindView(R.id.rb_shuiguo2)
    RadioButton rbShuiguo2;
    @BindView(R.id.rb_shuiguo3)
    RadioButton rbShuiguo3;
    @BindView(R.id.rg_shuiguo)
    RadioGroup rgShuiguo;
    @BindView(R.id.ed_shuiguo)
    EditText edShuiguo;
    @BindView(R.id.rb_niunai1)
    RadioButton rbNiunai1;
    @BindView(R.id.rb_niunai2)
    RadioButton rbNiunai2;
    @BindView(R.id.rb_niunai3)
    RadioButton rbNiunai3;
    @BindView(R.id.rg_niunai)
    RadioGroup rgNiunai;
    @BindView(R.id.ed_niunai)
    EditText edNiunai;
    /**
     * Panels shown or hidden by the smoking and passive-smoking listeners in initListener1.
     */
    @BindView(R.id.lin_smoke_no)
    LinearLayout linSmokeNo;
    @BindView(R.id.lin_smoke_yes)
    LinearLayout linSmokeYes;
    @BindView(R.id.lin_besmoke_yes)
    LinearLayout linBesmokeYes;
    /**
     * Hidden when the fragment is opened with forshow set.
     */
    @BindView(R.id.btn_save)
    Button btnsave;

    /**
     * Reply of the get request. Its info object is both the source that fillData shows and the
     * record that getVaule overwrites and save sends. It stays null until a reply parses, and
     * submit refuses to save while it or its info is null.
     */
    Stroke2Res res;
    /**
     * Both ids come from the fragment arguments and are sent with the get request and the save
     * request.
     */
    private String strokeBaseInfoId;
    private String patientId;
    private boolean forshow;

    /**
     * The listeners fire only on a change, so until a button is checked (by the user or by
     * fillData) the panels keep the visibility given in the layout.
     */
    private void initListener1() {
        //监听吸烟问题
        rgmust11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than yes, including -1 after the group is cleared, shows the
                // non-smoker panel.
                if (checkedId == R.id.rbmust1_1_yes) {
                    linSmokeYes.setVisibility(View.VISIBLE);
                    linSmokeNo.setVisibility(View.GONE);
                } else {
                    linSmokeYes.setVisibility(View.GONE);
                    linSmokeNo.setVisibility(View.VISIBLE);
                }
            }
        });
        //监听被动吸烟
        rg12.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The passive-smoking years panel is visible only while rb12Yes is the checked
                // button.
                if (checkedId == R.id.rb1_2_yes) {
                    linBesmokeYes.setVisibility(View.VISIBLE);
                } else {
                    linBesmokeYes.setVisibility(View.GONE);
                }
            }
        });
        // Each smoking edit field gets the InputUtil.limitEdit rule with the arguments shown; the
        // per-gram field gets 3 instead of 2.
        InputUtil.limitEdit(getActivity(), ed2Nosmokeyear, 2, 0);
        InputUtil.limitEdit(getActivity(), ed2Besmokeyear, 2, 0);
        InputUtil.limitEdit(getActivity(), ed2Havesmokeyear, 2, 0);
        InputUtil.limitEdit(getActivity(), ed1Smokeyear, 2, 0);
        InputUtil.limitEdit(getActivity(), ed1Smokeperday, 2, 0);
        InputUtil.limitEdit(getActivity(), ed1Smokeperg, 3, 0);

    }

    private void getVaule1() {

    }

    /**
     * getVaule saves all three drinking year fields whatever option is chosen. Clearing the text
     * of the fields an option disables is what makes the unused ones save as "". For example,
     * moving from the second option to the fourth clears ed3Yinjiunianxian1, so minDrinkYear is
     * saved empty.
     */
    private void initListeneryinjiu() {
        rg2Yinjiu.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The first option disables and empties all three year fields.
                    case R.id.rbyinjiu_2_1:
                        ed3Yinjiunianxian1.setEnabled(false);
                        ed3Yinjiunianxian2.setEnabled(false);
                        ed3Jiejiu.setEnabled(false);
                        ed3Yinjiunianxian1.setText("");
                        ed3Yinjiunianxian2.setText("");
                        ed3Jiejiu.setText("");
                        break;
                    case R.id.rbyinjiu_2_2:
                        ed3Yinjiunianxian2.setText("");
                        ed3Jiejiu.setText("");
                        ed3Yinjiunianxian1.setEnabled(true);
                        ed3Yinjiunianxian2.setEnabled(false);
                        ed3Jiejiu.setEnabled(false);
                        break;
                    case R.id.rbyinjiu_2_3:
                        ed3Yinjiunianxian1.setText("");
                        ed3Jiejiu.setText("");
                        ed3Yinjiunianxian1.setEnabled(false);
                        ed3Yinjiunianxian2.setEnabled(true);
                        ed3Jiejiu.setEnabled(false);
                        break;
                    case R.id.rbyinjiu_2_4:
                        ed3Yinjiunianxian1.setText("");
                        ed3Yinjiunianxian2.setText("");
                        ed3Yinjiunianxian1.setEnabled(false);
                        ed3Yinjiunianxian2.setEnabled(false);
                        ed3Jiejiu.setEnabled(true);
                        break;


                }

            }
        });

        // Same InputUtil.limitEdit rule for the three drinking year fields.
        InputUtil.limitEdit(getActivity(), ed3Yinjiunianxian1, 2, 0);
        InputUtil.limitEdit(getActivity(), ed3Yinjiunianxian2, 2, 0);
        InputUtil.limitEdit(getActivity(), ed3Jiejiu, 2, 0);


    }

    private void getVauleyinjiu() {

    }

    /**
     * Works like the drinking listener: the field that is disabled is emptied so that getVaule
     * saves it as "". The else branch covers rbyundong_2 and any other id.
     */
    private void initListenerYundong() {
        InputUtil.limitEdit(getActivity(), edYundong1, 2, 0);
        InputUtil.limitEdit(getActivity(), edYundong2, 2, 0);
        rgYundong.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.rbyundong_1) {
                    edYundong1.setEnabled(true);
                    edYundong2.setEnabled(false);
                    edYundong2.setText("");

                } else {
                    edYundong1.setEnabled(false);
                    edYundong2.setEnabled(true);
                    edYundong1.setText("");
                }
            }
        });
    }

    private void initDefaultYundong() {
        rgYundong.check(R.id.rbyundong_1);
    }

    private void initListenerShanshi() {
        rgHunsu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                }
            }
        });
        rgShucai.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {


                }
            }
        });
        rgShuiguo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                }
            }
        });
        rgNiunai.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                }
            }
        });

        // The taste-years, salt, meal-count and four diet-year fields get the same
        // InputUtil.limitEdit rule.
        InputUtil.limitEdit(getActivity(), edKouwei, 2, 0);
        InputUtil.limitEdit(getActivity(), edShiyan, 2, 0);
        InputUtil.limitEdit(getActivity(), edJiucanrenshu, 2, 0);
        InputUtil.limitEdit(getActivity(), edHunsu, 2, 0);
        InputUtil.limitEdit(getActivity(), edShucai, 2, 0);
        InputUtil.limitEdit(getActivity(), edNiunai, 2, 0);
        InputUtil.limitEdit(getActivity(), edShuiguo, 2, 0);
    }


    /**
     * The order matters: views are bound before anything touches them, and the listeners are
     * installed before getInfo so that the check() calls in fillData, which run when the reply
     * arrives, already trigger them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stroke2_life, null);
        ButterKnife.bind(this, view);
        // The fragment must be created with arguments; getBoolean gives false when "forshow" is
        // absent, so the save button then stays visible.
        Bundle bundle = getArguments();
        strokeBaseInfoId = bundle.getString("strokeBaseInfoId");
        patientId = bundle.getString("patientId");
        forshow = bundle.getBoolean("forshow");
        // Only the save button is hidden; the inputs stay as the listeners leave them.
        if (forshow) {
            btnsave.setVisibility(View.GONE);
        }
        initListener1();
        initListeneryinjiu();
        initListenerYundong();
        initListenerShanshi();
        getInfo();
        return view;
    }

    /**
     * The progress dialog stays up until either callback runs. A network error closes the host
     * activity. A reply is parsed into res, and only type "0" fills the form.
     */
    private void getInfo() {
        showPogress(getActivity(), "加载中...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/stroke/lifestyle/get")
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("patientId", patientId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disPogress(getActivity());
                e.printStackTrace();
                Toast(getActivity(), "请求失败！");
                getActivity().finish();
            }

            @Override
            public void onResponse(String response, int id) {
                disPogress(getActivity());
                // res is assigned even when type is not "0", which is why submit also checks
                // res.getInfo().
                res = new Gson().fromJson(response, Stroke2Res.class);
                if (res != null && res.getType().equals("0")) {
                    //获取成功
                    fillData();
                } else {
                    Toast(getActivity(), "请求失败！");
                }
            }
        });
    }

    @Override
    boolean userFinish() {
        return true;
    }

    /**
     * There are three outcomes: no loaded record gives the request-failed toast, a valid form is
     * saved, and a form with no taste box checked gives the required-fields toast.
     */
    @OnClick(R.id.btn_save)
    void submit() {
        if (res == null || res.getInfo() == null) {
            Toast(getActivity(), "请求失败！");
        } else if (getVaule()) {
            save();
        } else {
            Toast(getActivity(), "必填项尚未填写完整");
        }
    }

    /**
     * The taste boxes are the only required input. With none checked the method returns false
     * before changing res; otherwise it overwrites the fields of res.getInfo() and returns true.
     */
    private boolean getVaule() {
        boolean result = false;
        String flavor = "";
        if (cbShanchi1.isChecked())
            flavor += "0,";
        if (cbShanchi2.isChecked())
            flavor += "1,";
        if (cbShanchi3.isChecked())
            flavor += "2,";
        if (cbShanchi4.isChecked())
            flavor += "3,";
        if (cbShanchi5.isChecked())
            flavor += "4,";

        if (!TextUtils.isEmpty(flavor)) {
            // Drops the trailing comma: the first and third boxes give "0,2," and then "0,2".
            flavor = flavor.substring(0, flavor.length() - 1);
            res.getInfo().setFlavor(flavor);

            //开始存 吸烟相关 参数
            if (rbmust11Yes.isChecked()) {
                //有烟
                res.getInfo().setIsSmoke("1");
                // In the smoker branch the passive-smoking fields are saved as empty.
                res.getInfo().setIsPassiveSmoke("");
                res.getInfo().setPassiveSmokeYear("");


                res.getInfo().setCigarettes(getEdValue(ed1Smokeperday));
                res.getInfo().setTobaccoSmoke(getEdValue(ed1Smokeperg));
                res.getInfo().setSmokeYear(getEdValue(ed1Smokeyear));
                res.getInfo().setQuitSmokeYear(getEdValue(ed2Nosmokeyear));
                res.getInfo().setOnceSmokeYear(getEdValue(ed2Havesmokeyear));
            } else {
                //没烟 存被动
                res.getInfo().setIsSmoke("0");
                // The passive fields are reset first and set again only if yes or no is checked,
                // so with neither checked both stay "". After that the smoker fields are emptied.
                res.getInfo().setIsPassiveSmoke("");
                res.getInfo().setPassiveSmokeYear("");

                if (rb12No.isChecked()) {
                    res.getInfo().setIsPassiveSmoke("0");
                    res.getInfo().setPassiveSmokeYear("");
                }
                if (rb12Yes.isChecked()) {
                    res.getInfo().setIsPassiveSmoke("1");
                    res.getInfo().setPassiveSmokeYear(getEdValue(ed2Besmokeyear));
                }
                //被动吸烟已存，其他为空
                res.getInfo().setCigarettes("");
                res.getInfo().setTobaccoSmoke("");
                res.getInfo().setSmokeYear("");
                res.getInfo().setQuitSmokeYear("");
                res.getInfo().setOnceSmokeYear("");

            }
            //开始存饮酒
            switch (rg2Yinjiu.getCheckedRadioButtonId()) {
                // When no drinking option is checked, no case matches and isDrink keeps the value
                // that was loaded.
                case R.id.rbyinjiu_2_1:
                    res.getInfo().setIsDrink("0");
                    break;
                case R.id.rbyinjiu_2_2:
                    res.getInfo().setIsDrink("1");
                    break;
                case R.id.rbyinjiu_2_3:
                    res.getInfo().setIsDrink("2");
                    break;
                case R.id.rbyinjiu_2_4:
                    res.getInfo().setIsDrink("3");
                    break;
            }

            // All three year fields are saved for every option; the drinking listener has already
            // emptied the ones that do not apply.
            res.getInfo().setMinDrinkYear(getEdValue(ed3Yinjiunianxian1));
            res.getInfo().setMaxDrinkYear(getEdValue(ed3Yinjiunianxian2));
            res.getInfo().setNoDrinkYear(getEdValue(ed3Jiejiu));
            //运动
            res.getInfo().setIsSport(rbyundong1.isChecked() ? "0" : "1");
            // isSport is "0" only for rbyundong1; every other state, including nothing checked,
            // gives "1". edYundong1 goes to maxSportYear and edYundong2 to minSportYear, the same
            // pairing fillData uses.
            res.getInfo().setMaxSportYear(getEdValue(edYundong1));
            res.getInfo().setMinSportYear(getEdValue(edYundong2));
            // The taste-years field is saved here; the flavor codes were set at the top of the
            // method.
            res.getInfo().setFlavorYear(getEdValue(edKouwei));
            //饮食习惯
            res.getInfo().setSaltIntake(getEdValue(edShiyan));
            res.getInfo().setMealsNumber(getEdValue(edJiucanrenshu));
            // For each diet group an unchecked group matches no case and keeps the loaded value,
            // while its year field is always overwritten.
            switch (rgHunsu.getCheckedRadioButtonId()) {
                case R.id.rb_hunsu1:
                    res.getInfo().setMeat("0");
                    break;
                case R.id.rb_hunsu2:
                    res.getInfo().setMeat("1");
                    break;
                case R.id.rb_hunsu3:
                    res.getInfo().setMeat("2");
                    break;
            }
            res.getInfo().setMeatYear(getEdValue(edHunsu));
            switch (rgShucai.getCheckedRadioButtonId()) {
                case R.id.rb_shucai1:
                    res.getInfo().setVegetable("0");
                    break;
                case R.id.rb_shucai2:
                    res.getInfo().setVegetable("1");
                    break;
                case R.id.rb_shucai3:
                    res.getInfo().setVegetable("2");
                    break;
            }
            res.getInfo().setVegetableYear(getEdValue(edShucai));
            switch (rgShuiguo.getCheckedRadioButtonId()) {
                case R.id.rb_shuiguo1:
                    res.getInfo().setFruit("0");
                    break;
                case R.id.rb_shuiguo2:
                    res.getInfo().setFruit("1");
                    break;
                case R.id.rb_shuiguo3:
                    res.getInfo().setFruit("2");
                    break;
            }
            res.getInfo().setFruitYear(getEdValue(edShuiguo));
            switch (rgNiunai.getCheckedRadioButtonId()) {
                case R.id.rb_niunai1:
                    res.getInfo().setMilk("0");
                    break;
                case R.id.rb_niunai2:
                    res.getInfo().setMilk("1");
                    break;
                case R.id.rb_niunai3:
                    res.getInfo().setMilk("2");
                    break;
            }
            res.getInfo().setMilkYear(getEdValue(edNiunai));
            // result becomes true only on this path, after every field has been written.
            result = true;
        }

        return result;
    }

    /**
     * Sends the record id taken from the loaded info together with both argument ids and every
     * field. Because of the + "", a getter that returns null is sent as the text "null".
     */
    private void save() {
        showPogress(getActivity(), "请稍候...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/stroke/lifestyle/save")
                .addParams("id", res.getInfo().getId())
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("patientId", patientId)
                .addParams("isSmoke", res.getInfo().getIsSmoke() + "")
                .addParams("isPassiveSmoke", res.getInfo().getIsPassiveSmoke() + "")
                .addParams("passiveSmokeYear", res.getInfo().getPassiveSmokeYear() + "")
                .addParams("cigarettes", res.getInfo().getCigarettes() + "")
                .addParams("tobaccoSmoke", res.getInfo().getTobaccoSmoke() + "")
                .addParams("smokeYear", res.getInfo().getSmokeYear() + "")
                .addParams("quitSmokeYear", res.getInfo().getQuitSmokeYear() + "")
                .addParams("onceSmokeYear", res.getInfo().getOnceSmokeYear() + "")
                .addParams("isDrink", res.getInfo().getIsDrink() + "")
                .addParams("minDrinkYear", res.getInfo().getMinDrinkYear() + "")
                .addParams("maxDrinkYear", res.getInfo().getMaxDrinkYear() + "")
                .addParams("noDrinkYear", res.getInfo().getNoDrinkYear() + "")
                .addParams("isSport", res.getInfo().getIsSport() + "")
                .addParams("minSportYear", res.getInfo().getMinSportYear() + "")
                .addParams("maxSportYear", res.getInfo().getMaxSportYear() + "")
                .addParams("flavor", res.getInfo().getFlavor() + "")
                .addParams("flavorYear", res.getInfo().getFlavorYear() + "")
                .addParams("saltIntake", res.getInfo().getSaltIntake() + "")
                .addParams("mealsNumber", res.getInfo().getMealsNumber() + "")
                .addParams("meat", res.getInfo().getMeat() + "")
                .addParams("meatYear", res.getInfo().getMeatYear() + "")
                .addParams("vegetable", res.getInfo().getVegetable() + "")
                .addParams("vegetableYear", res.getInfo().getVegetableYear() + "")
                .addParams("fruit", res.getInfo().getFruit() + "")
                .addParams("fruitYear", res.getInfo().getFruitYear() + "")
                .addParams("milk", res.getInfo().getMilk() + "")
                .addParams("milkYear", res.getInfo().getMilkYear() + "")
                .build().execute(new StringCallback() {
            // Unlike a failed load, a failed save leaves the screen open, so the user can press
            // save again.
            @Override
            public void onError(Call call, Exception e, int id) {
                disPogress(getActivity());
                e.printStackTrace();
                Toast(getActivity(), "保存失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disPogress(getActivity());
                // Success is an exact substring match on that JSON text, so a successful reply
                // with other spacing, key order or a non-empty info counts as a failure. On a
                // match goNext moves on.
                if (response.contains("{\"type\":\"0\",\"msg\":\"成功\",\"info\":{}}")) {
                    //保存成功
                    Toast(getActivity(), "保存成功！");
                    goNext(getActivity());
                } else {
                    Toast(getActivity(), "保存失败！");
                }
            }
        });
    }

    /**
     * Each check() call fires the listener of its group, so the panels and enabled fields follow
     * the loaded data. Each edit field is filled with value + "", so a null value shows as the
     * text "null".
     */
    private void fillData() {
        // Any isSmoke other than "0" selects yes. The same holds for isPassiveSmoke, so the ""
        // saved for a smoker loads as yes.
        rgmust11.check(res.getInfo().getIsSmoke().equals("0") ? R.id.rbmust1_1_no : R.id.rbmust1_1_yes);
        rg12.check(res.getInfo().getIsPassiveSmoke().equals("0") ? R.id.rb1_2_no : R.id.rb1_2_yes);
        ed2Besmokeyear.setText(res.getInfo().getPassiveSmokeYear()+"");
        ed1Smokeperday.setText(res.getInfo().getCigarettes()+"");
        ed1Smokeperg.setText(res.getInfo().getTobaccoSmoke()+"");
        ed1Smokeyear.setText(res.getInfo().getSmokeYear()+"");
        ed2Nosmokeyear.setText(res.getInfo().getQuitSmokeYear()+"");
        ed2Havesmokeyear.setText(res.getInfo().getOnceSmokeYear()+"");
        // The drinking group is checked before the year fields are filled. The listener clears the
        // fields first, and the loaded values written below then stay, even in fields the listener
        // disabled.
        if(res.getInfo().getIsDrink().equals("0")){
            rg2Yinjiu.check(R.id.rbyinjiu_2_1);
        }else if (res.getInfo().getIsDrink().equals("1")){
            rg2Yinjiu.check(R.id.rbyinjiu_2_2);
        }else if (res.getInfo().getIsDrink().equals("2")){
            rg2Yinjiu.check(R.id.rbyinjiu_2_3);
        }else if (res.getInfo().getIsDrink().equals("3")){
            rg2Yinjiu.check(R.id.rbyinjiu_2_4);
        }
        ed3Yinjiunianxian1.setText(res.getInfo().getMinDrinkYear()+"");
        ed3Yinjiunianxian2.setText(res.getInfo().getMaxDrinkYear()+"");
        ed3Jiejiu.setText(res.getInfo().getNoDrinkYear()+"");
        // The exercise group is likewise checked before both fields are filled, so the loaded
        // values replace what the listener cleared.
        rgYundong.check(res.getInfo().getIsSport().equals("0")?R.id.rbyundong_1:R.id.rbyundong_2);
        edYundong1.setText(res.getInfo().getMaxSportYear()+"");
        edYundong2.setText(res.getInfo().getMinSportYear()+"");

        //口味
        String flavor = res.getInfo().getFlavor();
        // contains works because every code is one digit: "0,2" checks the first and third boxes
        // and clears the others.
        cbShanchi1.setChecked(flavor.contains("0"));
        cbShanchi2.setChecked(flavor.contains("1"));
        cbShanchi3.setChecked(flavor.contains("2"));
        cbShanchi4.setChecked(flavor.contains("3"));
        cbShanchi5.setChecked(flavor.contains("4"));
        edKouwei.setText(res.getInfo().getFlavorYear()+"");
        edShiyan.setText(res.getInfo().getSaltIntake()+"");
        edJiucanrenshu.setText(res.getInfo().getMealsNumber()+"");
        // A meat value other than "0", "1" or "2" leaves the group as it was; the vegetable, fruit
        // and milk switches below behave the same.
        switch (res.getInfo().getMeat()){
            case "0":
                rgHunsu.check(R.id.rb_hunsu1);
                break;
            case "1":
                rgHunsu.check(R.id.rb_hunsu2);
                break;
            case "2":
                rgHunsu.check(R.id.rb_hunsu3);
                break;
        }
        edHunsu.setText(res.getInfo().getMeatYear()+"");
        switch (res.getInfo().getVegetable()){
            case "0":
                rgShucai.check(R.id.rb_shucai1);
                break;
            case "1":
                rgShucai.check(R.id.rb_shucai2);
                break;
            case "2":
                rgShucai.check(R.id.rb_shucai3);
                break;
        }
        edShucai.setText(res.getInfo().getVegetableYear()+"");
        switch (res.getInfo().getFruit()){
            case "0":
                rgShuiguo.check(R.id.rb_shuiguo1);
                break;
            case "1":
                rgShuiguo.check(R.id.rb_shuiguo2);
                break;
            case "2":
                rgShuiguo.check(R.id.rb_shuiguo3);
                break;
        }
        edShuiguo.setText(res.getInfo().getFruitYear()+"");
        switch (res.getInfo().getMilk()){
            case "0":
                rgNiunai.check(R.id.rb_niunai1);
                break;
            case "1":
                rgNiunai.check(R.id.rb_niunai2);
                break;
            case "2":
                rgNiunai.check(R.id.rb_niunai3);
                break;
        }
        edNiunai.setText(res.getInfo().getMilkYear()+"");
    }

    /**
     * Returns the trimmed text, so "  12 " becomes "12", and text made only of spaces becomes "".
     */
    private String getEdValue(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim()) ? "" : editText.getText().toString().trim();
    }
}
