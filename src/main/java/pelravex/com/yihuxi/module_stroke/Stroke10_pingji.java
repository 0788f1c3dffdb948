/*
 * Shows and edits a stroke risk assessment form with eight yes/no risk factors, two more yes/no
 * questions (pastStroke, ptc), and a risk level chosen either by rb111/rb112 or by three check
 * boxes. On view creation it reads the ids from the arguments, wires the radio-group listeners,
 * then loads the saved record over HTTP into res and ticks the matching controls in fillData. Each
 * factor listener keeps riskCount and majorRiskCount in step with the answers and calls
 * choiceRiskLevel, which proposes a risk level from those counts and from cb11/cb12. On save,
 * getData checks that every question and a level are answered and copies them into res, and save
 * posts the record and closes the activity on success.
 */
package pelravex.com.yihuxi.module_stroke;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_stroke.res.Stroke10Res;

public class Stroke10_pingji extends InnerFragment {
    @BindView(R.id.btn_save)
    Button btnSave;
    Unbinder unbinder;
    @BindView(R.id.tv_basic_sex)
    TextView tvBasicSex;
    @BindView(R.id.rb1_1)
    RadioButton rb11;
    @BindView(R.id.rb1_2)
    RadioButton rb12;
    @BindView(R.id.rb2_1)
    RadioButton rb21;
    @BindView(R.id.rb2_2)
    RadioButton rb22;
    @BindView(R.id.rb3_1)
    RadioButton rb31;
    @BindView(R.id.rb3_2)
    RadioButton rb32;
    @BindView(R.id.rb4_1)
    RadioButton rb41;
    @BindView(R.id.rb4_2)
    RadioButton rb42;
    @BindView(R.id.rb5_1)
    RadioButton rb51;
    @BindView(R.id.rb5_2)
    RadioButton rb52;
    @BindView(R.id.rb6_1)
    RadioButton rb61;
    @BindView(R.id.rb6_2)
    RadioButton rb62;
    @BindView(R.id.rb7_1)
    RadioButton rb71;
    @BindView(R.id.rb7_2)
    RadioButton rb72;
    @BindView(R.id.rg1_1)
    RadioGroup rg11;
    @BindView(R.id.rg2_1)
    RadioGroup rg21;
    @BindView(R.id.rg3_1)
    RadioGroup rg31;
    @BindView(R.id.rg4_1)
    RadioGroup rg41;
    @BindView(R.id.rg5_1)
    RadioGroup rg51;
    @BindView(R.id.rg6_1)
    RadioGroup rg61;
    @BindView(R.id.rg7_1)
    RadioGroup rg71;
    @BindView(R.id.rg8_1)
    RadioGroup rg81;
    @BindView(R.id.rg9_1)
    RadioGroup rg91;
    @BindView(R.id.rg10_1)
    RadioGroup rg101;
    @BindView(R.id.rb11_1)
    RadioButton rb111;
    @BindView(R.id.rb11_2)
    RadioButton rb112;
    @BindView(R.id.cb_1_1)
    CheckBox cb11;
    @BindView(R.id.cb_1_2)
    CheckBox cb12;
    @BindView(R.id.cb_1_3)
    CheckBox cb13;
    @BindView(R.id.rb8_1)
    RadioButton rb81;
    @BindView(R.id.rb8_2)
    RadioButton rb82;
    @BindView(R.id.rb9_1)
    RadioButton rb91;
    @BindView(R.id.rb9_2)
    RadioButton rb92;
    @BindView(R.id.rb10_1)
    RadioButton rb101;
    @BindView(R.id.rb10_2)
    RadioButton rb102;
    @BindView(R.id.rg11_1)
    RadioGroup rg111;
    /**
     * Loaded record, null until getInfo's response arrives; onViewClicked and the eight factor
     * listeners check it before use.
     */
    private Stroke10Res res;

    /**
     * When true the save button is hidden, but the controls and their listeners stay active.
     */
    private boolean forshow;
    private String strokeBaseInfoId, patientId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_stroke10_pingji, null);
        unbinder = ButterKnife.bind(this, view);
        // Expects an arguments bundle from whoever created the fragment; strokeBaseInfoId goes
        // into both requests, patientId only into the load.
        Bundle bundle = getArguments();
        strokeBaseInfoId = bundle.getString("strokeBaseInfoId");
        patientId = bundle.getString("patientId");
        forshow = bundle.getBoolean("forshow");
        if (forshow) {
            btnSave.setVisibility(View.GONE);
        }
        // Listeners are wired before the load starts so that fillData's toggles reach them.
        initView();
        getInfo();
        return view;
    }

    /**
     * Attaches one checked-change listener to each of the ten question groups. The eight factor
     * groups write "1" or "0" into res and adjust the counts. The pastStroke and ptc groups
     * instead drive cb11 and cb12.
     */
    private void initView() {
        // Every listener writes into res and does nothing until getInfo has set it. fillData
        // also triggers them through toggle().
        rg11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                Log.e(TAG, "onCheckedChanged: ");
                switch (checkedId) {
                    case R.id.rb1_1:
                        // A yes adds one to riskCount and, for this factor, also to
                        // majorRiskCount. The number passed to choiceRiskLevel only appears in its
                        // log line.
                        res.getInfo().setIsHyper("1");
                        riskCount++;
                        majorRiskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 1);
                        break;
                    case R.id.rb1_2:
                        // A no takes a point back only when the field already held an answer, and
                        // never lets a count drop below zero; e.g. riskCount 2 with isHyper "1"
                        // becomes 1.
                        if (!TextUtils.isEmpty(res.getInfo().getIsHyper())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                            if (majorRiskCount > 0) {
                                majorRiskCount--;
                            }
                        }
                        res.getInfo().setIsHyper("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 2);
                        break;
                }
            }
        });
        rg21.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb2_1:
                        res.getInfo().setIsBloodFat("1");
                        // This factor raises riskCount only, not majorRiskCount; isSmoke, isBmi,
                        // isSport and isFamilyHistory do the same.
                        riskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 3);
                        break;
                    case R.id.rb2_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsBloodFat())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                        }
                        res.getInfo().setIsBloodFat("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 4);
                        break;
                }
            }
        });
        rg31.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb3_1:
                        res.getInfo().setIsSugar("1");
                        riskCount++;
                        // Like isHyper and isHeart, isSugar also raises majorRiskCount, which is
                        // what makes choiceRiskLevel propose rb111 instead of rb112.
                        majorRiskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 5);
                        break;
                    case R.id.rb3_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsSugar())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                            if (majorRiskCount > 0) {
                                majorRiskCount--;
                            }
                        }
                        res.getInfo().setIsSugar("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 6);
                        break;
                }
            }
        });
        rg41.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb4_1:
                        res.getInfo().setIsHeart("1");
                        riskCount++;
                        majorRiskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 7);
                        break;
                    case R.id.rb4_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsHeart())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                            if (majorRiskCount > 0) {
                                majorRiskCount--;
                            }
                        }
                        res.getInfo().setIsHeart("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 8);
                        break;
                }
            }
        });
        rg51.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb5_1:
                        res.getInfo().setIsSmoke("1");
                        riskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 9);
                        break;
                    case R.id.rb5_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsSmoke())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                        }
                        res.getInfo().setIsSmoke("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 10);
                        break;
                }
            }
        });
        rg61.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb6_1:
                        res.getInfo().setIsBmi("1");
                        riskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 11);
                        break;
                    case R.id.rb6_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsBmi())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                        }
                        res.getInfo().setIsBmi("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 12);
                        break;
                }
            }
        });
        rg71.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb7_1:
                        res.getInfo().setIsSport("1");
                        riskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 13);
                        break;
                    case R.id.rb7_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsSport())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                        }
                        res.getInfo().setIsSport("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 14);
                        break;
                }
            }
        });
        rg81.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (res == null) return;
                switch (checkedId) {
                    case R.id.rb8_1:
                        res.getInfo().setIsFamilyHistory("1");
                        riskCount++;
                        choiceRiskLevel(riskCount, majorRiskCount, 15);
                        break;
                    case R.id.rb8_2:
                        if (!TextUtils.isEmpty(res.getInfo().getIsFamilyHistory())) {
                            if (riskCount > 0) {
                                riskCount--;
                            }
                        }
                        res.getInfo().setIsFamilyHistory("0");
                        choiceRiskLevel(riskCount, majorRiskCount, 16);
                        break;
                }
            }
        });
        rg91.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This group has no res check and leaves res and the counts alone; pastStroke
                // itself is only written in getData.
                switch (checkedId) {
                    case R.id.rb9_1:
                        // cb11 is set before choiceRiskLevel runs because that method reads cb11
                        // and cb12 to decide between rb111, rb112 or clearing rg111.
                        cb11.setChecked(true);
                        rg111.clearCheck();
                        choiceRiskLevel(riskCount, majorRiskCount, 17);
                        break;
                    case R.id.rb9_2:
                        cb11.setChecked(false);
                        choiceRiskLevel(riskCount, majorRiskCount, 18);
                        break;
                }
            }
        });
        // Same pattern as the group above, driving cb12 instead of cb11.
        rg101.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb10_1:
                        cb12.setChecked(true);
                        rg111.clearCheck();
                        choiceRiskLevel(riskCount, majorRiskCount, 19);
                        break;
                    case R.id.rb10_2:
                        cb12.setChecked(false);
                        choiceRiskLevel(riskCount, majorRiskCount, 20);
                        break;
                }
            }
        });
    }

    /**
     * Running number of yes answers among the eight factor groups; majorRiskCount counts only
     * isHyper, isSugar and isHeart.
     */
    int riskCount = 0;
    int majorRiskCount = 0;
    /**
     * Tallies built by fillData from the loaded record and copied into the running counts at its
     * end. They replace whatever the listeners counted while fillData toggled the buttons.
     */
    int loadedRiskCount = 0;
    int loadedMajorRiskCount = 0;

    /**
     * For signs 17 and 19 it only sets cb11 or cb12 and clears rg111, without re-deriving. For 18
     * and 20 it unchecks that box and then re-derives through choiceRiskLevel. Every other sign
     * just re-derives.
     */
    public void setRiskLevel(int sign) {
        Log.e(TAG, "choiceRiskLevel: " + riskCount + "---" + majorRiskCount + "-----" + sign);
        if (sign == 17) {
            cb11.setChecked(true);
            rg111.clearCheck();
        } else if (sign == 19) {
            cb12.setChecked(true);
            rg111.clearCheck();
        } else if (sign == 18) {
            cb11.setChecked(false);
            choiceRiskLevel(riskCount, majorRiskCount, sign);
        } else if (sign == 20) {
            cb12.setChecked(false);
            choiceRiskLevel(riskCount, majorRiskCount, sign);
        } else {
            choiceRiskLevel(riskCount, majorRiskCount, sign);
        }
    }

    // Picks the risk level options from the number of risk factors and of major risk factors
    private void choiceRiskLevel(int count, int majorCount, int sign) {
        // sign is only logged and never changes the outcome.
        Log.e(TAG, "choiceRiskLevel: " + count + "---" + majorCount + "-----" + sign);
        // Three or more factors force cb13 on and clear rg111, whatever majorCount is; e.g.
        // isHyper, isSmoke and isBmi all yes give count 3 and therefore cb13.
        if (count >= 3) {
            cb13.setChecked(true);
            rg111.clearCheck();
        } else {
            // Below three, any major factor proposes rb111 unless cb11 or cb12 is checked, in
            // which case rg111 is cleared; e.g. count 2, majorCount 1 and no box checked give
            // rb111.
            if (count < 3 && majorCount > 0) {
                cb13.setChecked(false);
                if (!(cb11.isChecked() || cb12.isChecked())) {
                    rb111.setChecked(true);
                } else {
                    rg111.clearCheck();
                }
            } else {
                // No major factor and fewer than three: rb112 is proposed when neither cb11 nor
                // cb12 is checked, otherwise rb112 is unchecked; e.g. count 1 from isSmoke and
                // majorCount 0 give rb112.
                cb13.setChecked(false);
                if (!(cb11.isChecked() || cb12.isChecked())) {
                    if (!(cb11.isChecked() || cb12.isChecked()))
                        rb112.setChecked(true);
                } else {
                    rb112.setChecked(false);
                }
            }
        }
    }

    @Override
    boolean userFinish() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the response callbacks check getActivity or
        // getView before touching the views again.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked() {
        // res or its info is null when the load failed or has not returned yet, so there is
        // nothing to send.
        if (res == null || res.getInfo() == null) {
            Toast(getActivity(), "请求失败！");
        } else if (getData()) {
            save();
        } else
            Toast(getActivity(), "必填项尚未填写完整");
    }

    /**
     * Copies the ten yes/no pairs into res in order and returns false at the first pair with
     * neither button checked. Answers before that pair are already written into res.
     */
    public boolean getData() {
        if (rb11.isChecked()) {
            res.getInfo().setIsHyper("1");
        } else if (rb12.isChecked()) {
            res.getInfo().setIsHyper("0");
        } else return false;
        if (rb21.isChecked()) {
            res.getInfo().setIsBloodFat("1");
        } else if (rb22.isChecked()) {
            res.getInfo().setIsBloodFat("0");
        } else return false;
        if (rb31.isChecked()) {
            res.getInfo().setIsSugar("1");
        } else if (rb32.isChecked()) {
            res.getInfo().setIsSugar("0");
        } else return false;
        if (rb41.isChecked()) {
            res.getInfo().setIsHeart("1");
        } else if (rb42.isChecked()) {
            res.getInfo().setIsHeart("0");
        } else return false;
        if (rb51.isChecked()) {
            res.getInfo().setIsSmoke("1");
        } else if (rb52.isChecked()) {
            res.getInfo().setIsSmoke("0");
        } else return false;
        if (rb61.isChecked()) {
            res.getInfo().setIsBmi("1");
        } else if (rb62.isChecked()) {
            res.getInfo().setIsBmi("0");
        } else return false;
        if (rb71.isChecked()) {
            res.getInfo().setIsSport("1");
        } else if (rb72.isChecked()) {
            res.getInfo().setIsSport("0");
        } else return false;
        if (rb81.isChecked()) {
            res.getInfo().setIsFamilyHistory("1");
        } else if (rb82.isChecked()) {
            res.getInfo().setIsFamilyHistory("0");
        } else return false;
        if (rb91.isChecked()) {
            res.getInfo().setPastStroke("1");
        } else if (rb92.isChecked()) {
            res.getInfo().setPastStroke("0");
        } else return false;
        if (rb101.isChecked()) {
            res.getInfo().setPtc("1");
        } else if (rb102.isChecked()) {
            res.getInfo().setPtc("0");
        } else return false;
        // The level is "0" for rb112, "1" for rb111, and otherwise the checked boxes joined with
        // commas; e.g. cb11 and cb13 give "2,4," trimmed to "2,4".
        String riskLevel = "";
        if (rb112.isChecked()) {
            riskLevel = "0";
            res.getInfo().setRiskLevel(riskLevel);
        } else if (rb111.isChecked()) {
            riskLevel = "1";
            res.getInfo().setRiskLevel(riskLevel);
        } else {
            if (cb11.isChecked()) riskLevel += "2,";
            if (cb12.isChecked()) riskLevel += "3,";
            if (cb13.isChecked()) riskLevel += "4,";
            // With no box checked the string stays empty, res keeps its previous riskLevel, and
            // the method returns false.
            if (!TextUtils.isEmpty(riskLevel)) {
                riskLevel = riskLevel.substring(0, riskLevel.length() - 1);
                res.getInfo().setRiskLevel(riskLevel);
            }
        }
        return !TextUtils.isEmpty(riskLevel);
    }

    /**
     * Posts the whole record, including height, weight and bmi, which nothing in this class sets,
     * so they go out as loaded.
     */
    private void save() {
        showPogress(getActivity(), "请稍后...");
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/stroke/result/save")
                .addParams("id", res.getInfo().getId())
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("pastStroke", res.getInfo().getPastStroke())
                .addParams("ptc", res.getInfo().getPtc())
                .addParams("riskLevel", res.getInfo().getRiskLevel())
                .addParams("isHyper", res.getInfo().getIsHyper())
                .addParams("isSugar", res.getInfo().getIsSugar())
                .addParams("isHeart", res.getInfo().getIsHeart())
                .addParams("isSmoke", res.getInfo().getIsSmoke())
                .addParams("isBloodFat", res.getInfo().getIsBloodFat())
                .addParams("height", res.getInfo().getHeight())
                .addParams("weight", res.getInfo().getWeight())
                .addParams("bmi", res.getInfo().getBmi())
                .addParams("isBmi", res.getInfo().getIsBmi())
                .addParams("isSport", res.getInfo().getIsSport())
                .addParams("isFamilyHistory", res.getInfo().getIsFamilyHistory())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disPogress(getActivity());
                        e.printStackTrace();
                        Toast(getActivity(), "请求失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the fragment has left its activity;
                        // without this guard getActivity() below would be null.
                        if (getActivity() == null) return;
                        disPogress(getActivity());
                        // Success is recognised only by this exact JSON text appearing somewhere
                        // in the response body; any other body is treated as a failed save.
                        if (response.contains("{\"type\":\"0\",\"msg\":\"成功\",\"info\":{}}")) {
                            Toast(getActivity(), "保存成功！");
                            // Closes the hosting activity once the record is saved.
                            getActivity().finish();
                        } else Toast(getActivity(), "保存失败！");
                    }
                });
    }

    /**
     * Loads the saved record for strokeBaseInfoId and patientId. res is assigned before the type
     * check, so a reply whose type is not "0" still leaves res non-null, but fillData is skipped.
     */
    public void getInfo() {
        showPogress(getActivity(), "加载中...");
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/stroke/result/get")
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("patientId", patientId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disPogress(getActivity());
                        e.printStackTrace();
                        Toast(getActivity(), "请求失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getActivity() == null) return;
                        disPogress(getActivity());
                        // Gson returns null for an empty body, which the next check turns into the
                        // failure toast.
                        res = new Gson().fromJson(response, Stroke10Res.class);
                        if (res == null || !res.getType().equals("0")) {
                            Toast(getActivity(), "请求失败！");
                        } else if (getView() != null) fillData();
                    }
                });
    }

    /**
     * Checks the button matching each loaded answer. toggle() on an unchecked RadioButton checks
     * it and fires its group's listener, which updates res and the running counts as a user tap
     * would. Values other than "1" and "0" leave both buttons of that pair unchecked.
     */
    private void fillData() {
        switch (res.getInfo().getIsHyper()) {
            case "1":
                // The loaded tallies count the same factors as the listeners: every yes adds to
                // loadedRiskCount, and isHyper, isSugar and isHeart also add to
                // loadedMajorRiskCount.
                loadedRiskCount++;
                loadedMajorRiskCount++;
                rb11.toggle();
                break;
            case "0":
                rb12.toggle();
                break;
        }
        switch (res.getInfo().getIsBloodFat()) {
            case "1":
                loadedRiskCount++;
                rb21.toggle();
                break;
            case "0":
                rb22.toggle();
                break;
        }
        switch (res.getInfo().getIsSugar()) {
            case "1":
                loadedRiskCount++;
                loadedMajorRiskCount++;
                rb31.toggle();
                break;
            case "0":
                rb32.toggle();
                break;
        }
        switch (res.getInfo().getIsHeart()) {
            case "1":
                loadedRiskCount++;
                loadedMajorRiskCount++;
                rb41.toggle();
                break;
            case "0":
                rb42.toggle();
                break;
        }
        switch (res.getInfo().getIsSmoke()) {
            case "1":
                loadedRiskCount++;
                rb51.toggle();
                break;
            case "0":
                rb52.toggle();
                break;
        }
        switch (res.getInfo().getIsBmi()) {
            case "1":
                loadedRiskCount++;
                rb61.toggle();
                break;
            case "0":
                rb62.toggle();
                break;
        }
        switch (res.getInfo().getIsSport()) {
            case "1":
                loadedRiskCount++;
                rb71.toggle();
                break;
            case "0":
                rb72.toggle();
                break;
        }
        switch (res.getInfo().getIsFamilyHistory()) {
            case "1":
                loadedRiskCount++;
                rb81.toggle();
                break;
            case "0":
                rb82.toggle();
                break;
        }
        // pastStroke and ptc add nothing to the tallies. Toggling rb91 or rb101 sets cb11 or cb12
        // through their listeners.
        switch (res.getInfo().getPastStroke()) {
            case "1":
                rb91.toggle();
                break;
            case "0":
                rb92.toggle();
                break;
        }
        switch (res.getInfo().getPtc()) {
            case "1":
                rb101.toggle();
                break;
            case "0":
                rb102.toggle();
                break;
        }
        String riskLevel = res.getInfo().getRiskLevel();
        // A stored level of exactly "0" or "1" selects rb112 or rb111.
        if (riskLevel.contains("0") || riskLevel.contains("1")) {
            switch (res.getInfo().getRiskLevel()) {
                case "0":
                    rb112.toggle();
                    break;
                case "1":
                    rb111.toggle();
                    break;
            }
        } else {
            // Otherwise each box follows whether the string contains its digit; e.g. "2,4" checks
            // cb11 and cb13 and unchecks cb12. Because this runs after rb91 and rb101 were
            // toggled, it overrides the cb11 and cb12 values their listeners set.
            cb11.setChecked(riskLevel.contains("2"));
            cb12.setChecked(riskLevel.contains("3"));
            cb13.setChecked(riskLevel.contains("4"));
        }
        // Replaces the counts the listeners built up during the toggles with the loaded tallies,
        // then re-derives the level. The result can override the stored riskLevel for cb13 and for
        // the rb111/rb112 choice; e.g. isHyper, isSugar and isSmoke all "1" give 3 and 2, so cb13
        // is checked and rg111 cleared.
        riskCount = loadedRiskCount;
        majorRiskCount = loadedMajorRiskCount;
        choiceRiskLevel(riskCount, majorRiskCount, 0);
    }
}
