/*
 * Shows and edits one stroke patient's physical check record: body measurements with a computed
 * BMI, two blood pressure and pulse readings, and heart findings. onCreateView reads the fragment
 * arguments, binds the views and wires the listeners through initView, then calls getInfo to fetch
 * the record. On a successful response the record is stored in res and fillData copies it into the
 * views. A save click runs getData, which validates the form and copies it into res, and then
 * submit posts every res field back. res is null until a load succeeds, and the radio listeners
 * and getData both check for that.
 */
package pelravex.com.yihuxi.module_stroke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_stroke.res.Stroke5Res;
import pelravex.com.yihuxi.util.InputUtil;

/**
 * Uses helpers that this class does not declare: TAG, Toast, showPogress, disPogress, goNext and
 * the userFinish hook, all reached through InnerFragment.
 */
public class Stroke5_tige extends InnerFragment {

    @BindView(R.id.et_theneck)
    EditText etTheneck;
    @BindView(R.id.et_thewaist)
    EditText etThewaist;
    @BindView(R.id.ll_signCheckTime)
    LinearLayout llSignCheckTime;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.ll_bloodPressureCheckTime)
    LinearLayout llBloodPressureCheckTime;
    @BindView(R.id.tv_firstHeightPressure)
    EditText tvFirstHeightPressure;
    @BindView(R.id.tv_firstLowPressure)
    EditText tvFirstLowPressure;
    @BindView(R.id.tv_firstPulse)
    EditText tvFirstPulse;
    @BindView(R.id.tv_secondHeightPressure)
    EditText tvSecondHeightPressure;
    @BindView(R.id.tv_secondLowPressure)
    EditText tvSecondLowPressure;
    @BindView(R.id.tv_second_pulse)
    EditText tvSecondPulse;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_signCheckTime)
    TextView tvSignCheckTime;
    @BindView(R.id.tv_basic_sex)
    TextView tvBasicSex;
    @BindView(R.id.tv_theneck)
    TextView tvTheneck;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_bmi_title)
    TextView tvBmiTitle;
    @BindView(R.id.tv_bloodPressureCheckTime)
    TextView tvBloodPressureCheckTime;
    @BindView(R.id.tv_firstHeightPressure_title)
    TextView tvFirstHeightPressureTitle;
    @BindView(R.id.firstLowPressure_title)
    TextView firstLowPressureTitle;
    @BindView(R.id.firstPulse_title)
    TextView firstPulseTitle;
    @BindView(R.id.tv_secondHeightPressure_title)
    TextView tvSecondHeightPressureTitle;
    @BindView(R.id.tv_secondLowPressure_title)
    TextView tvSecondLowPressureTitle;
    @BindView(R.id.tv_second_pulse_title)
    TextView tvSecondPulseTitle;
    @BindView(R.id.tv_signCheckTime_title)
    TextView tvSignCheckTimeTitle;
    @BindView(R.id.tv_bloodPressureCheckTime_title)
    TextView tvBloodPressureCheckTimeTitle;
    @BindView(R.id.ll_heart_check_time)
    LinearLayout llHeartCheckTime;
    @BindView(R.id.tv_heart_check_time)
    TextView tvHeartCheckTime;
    @BindView(R.id.tv_heart_check_time_title)
    TextView tvHeartCheckTimeTitle;
    @BindView(R.id.rg1_1)
    RadioGroup rg11;
    @BindView(R.id.rb1_1)
    RadioButton rb11;
    @BindView(R.id.rb1_2)
    RadioButton rb12;
    @BindView(R.id.rg2_1)
    RadioGroup rg21;
    @BindView(R.id.rb2_1)
    RadioButton rb21;
    @BindView(R.id.rb2_2)
    RadioButton rb22;
    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields no
     * longer point at live views.
     */
    Unbinder unbinder;
    /**
     * Read from the arguments and sent with both the load request and the save request; the save
     * never reads it from res.
     */
    private String strokeBaseInfoId;
    Calendar calendar;
    /**
     * Date-only pattern used by the sign and heart check time pickers; getData later adds a
     * midnight time to these values.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date-and-time pattern, used only by the blood pressure time picker; that value is saved
     * exactly as shown.
     */
    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String patientId;
    /**
     * Null until a load returns type "0"; a failed load leaves it null, so save is refused for the
     * life of the view.
     */
    private Stroke5Res res;
    /**
     * When true, only the save button is hidden here; the fields keep their listeners.
     */
    private boolean forshow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied from the container.
        View view = inflater.inflate(R.layout.fragment_stroke5_tige, null);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must be present; getBoolean gives false when "forshow" is missing, so the
        // save button stays visible by default.
        Bundle bundle = getArguments();
        strokeBaseInfoId = bundle.getString("strokeBaseInfoId");
        Log.e(TAG, "onCreateView: " + strokeBaseInfoId);
        patientId = bundle.getString("patientId");
        forshow = bundle.getBoolean("forshow");
        if (forshow) {
            btnSave.setVisibility(View.GONE);
        }
        // Listeners are wired before the load so that fillData's setText and check calls run them:
        // the height and weight watchers recompute BMI, and the radio listeners write the codes
        // back into res.
        initView();
        getInfo();
        return view;
    }

    /**
     * initViewXueYa has an empty body, so only the measurement and heart groups get listeners.
     */
    private void initView() {
        initViewtizheng();
        initViewXueYa();
        initViewXin();
    }

    /**
     * 心脏情况
     */
    private void initViewXin() {
        // These listeners write straight into res once getInfo has filled it, and do nothing
        // before that.
        rg11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (res == null) {
                    return;
                }
                // rb1_1 maps to "0" and rb1_2 to "1". getData writes the same codes and fillData
                // reads them back, so all three places must stay in step.
                switch (i) {
                    case R.id.rb1_1:
//                        正常
                        res.getInfo().setHeartNoise("0");
                        break;
                    case R.id.rb1_2:
//                        异常
                        res.getInfo().setHeartNoise("1");
                        break;
                }
            }
        });
        rg21.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (res == null) {
                    return;
                }
                // Same mapping for the second group: rb2_1 is "0" and rb2_2 is "1".
                switch (i) {
                    case R.id.rb2_1:
//                        正常
                        res.getInfo().setHeartRate("0");
                        break;
                    case R.id.rb2_2:
//                        不规律
                        res.getInfo().setHeartRate("1");
                        break;

                }
            }
        });

    }

    private void initViewXueYa() {

    }

    /**
     * Height and weight both feed jisuanBMI after every change, whether it is typed or set by
     * fillData; waist and neck only get input limits.
     */
    private void initViewtizheng() {
        InputUtil.limitEdit(getActivity(), etHeight, 3, 2);
        InputUtil.limitEdit(getActivity(), etWeight, 3, 2);
        InputUtil.limitEdit(getActivity(), etThewaist, 3, 0);
        InputUtil.limitEdit(getActivity(), etTheneck, 2, 0);
        // The before and on callbacks are empty; afterTextChanged reads the final text of both
        // fields.
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                jisuanBMI(1);
            }
        });
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                jisuanBMI(2);
            }
        });


    }

    /**
     * Posts strokeBaseInfoId and patientId and shows a progress dialog, which both callbacks
     * dismiss. Only a parsed body whose type is "0" becomes the form's model.
     */
    private void getInfo() {
        showPogress(getActivity(), "加载中...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/stroke/phc/get").addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("patientId", patientId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                disPogress(getActivity());
                e.printStackTrace();
                Toast(getActivity(), "请求失败！");
            }

            @Override
            public void onResponse(String s, int i) {
                // The response can arrive after the fragment has left its activity. It returns
                // before any UI call, so the dialog is not dismissed on this path.
                if (getActivity() == null) {
                    return;
                }
                disPogress(getActivity());
                // After onDestroyView the bound views are unbound, so filling them would fail; the
                // dialog has already been dismissed by this point.
                if (getView() == null) {
                    return;
                }
                Gson gson = new Gson();
                Stroke5Res loaded = gson.fromJson(s, Stroke5Res.class);
                // A body Gson maps to null, or a type other than "0", keeps res null and shows the
                // failure toast.
                if (loaded != null && loaded.getType().equals("0")) {
                    // res is set before fillData because the radio listeners that fillData
                    // triggers return early while res is null.
                    res = loaded;
                    fillData();

                } else {
                    Toast(getActivity(), "请求失败！");
                }
            }
        });
    }

    /**
     * Order matters for BMI. Setting height and then weight runs jisuanBMI twice, and the later
     * setText of the stored BMI replaces the computed value. The screen therefore shows the
     * server's BMI until the user edits height or weight.
     */
    private void fillData() {
//        体征
        tvSignCheckTime.setText(res.getInfo().getSignCheckTime());
        etHeight.setText(res.getInfo().getHeight());
        etWeight.setText(res.getInfo().getWeight());
        tvBmi.setText(res.getInfo().getBmi());
        etThewaist.setText(res.getInfo().getTheWaist());
        etTheneck.setText(res.getInfo().getTheNeck());
//        血压脉搏
        tvBloodPressureCheckTime.setText(res.getInfo().getBloodPressureCheckTime());
        tvFirstHeightPressure.setText(res.getInfo().getFirstHeightPressure());
        tvFirstLowPressure.setText(res.getInfo().getFirstLowPressure());
        tvFirstPulse.setText(res.getInfo().getFirstPulse());
        tvSecondHeightPressure.setText(res.getInfo().getSecondHeightPressure());
        tvSecondLowPressure.setText(res.getInfo().getSecondLowPressure());
        tvSecondPulse.setText(res.getInfo().getSecondPulse());
        // The prompt is hidden only when all six readings are non-empty. This is judged once, at
        // load, and is not refreshed as the user types.
        if (!TextUtils.isEmpty(res.getInfo().getFirstHeightPressure()) && !TextUtils.isEmpty(res.getInfo().getFirstLowPressure()) && !TextUtils.isEmpty(res.getInfo().getFirstPulse()) &&
                !TextUtils.isEmpty(res.getInfo().getSecondHeightPressure()) && !TextUtils.isEmpty(res.getInfo().getSecondLowPressure()) && !TextUtils.isEmpty(res.getInfo().getSecondPulse())) {
            llPrompt.setVisibility(View.GONE);
        } else {
            llPrompt.setVisibility(View.VISIBLE);
        }
//        心脏情况
        tvHeartCheckTime.setText(res.getInfo().getHeartCheckTime());
        // Any stored value other than "0", including null, checks the abnormal button. The check
        // then runs the listener, so a null heartNoise becomes "1" in res.
        rg11.check(TextUtils.equals(res.getInfo().getHeartNoise(), "0") ? R.id.rb1_1 : R.id.rb1_2);
        rg21.check(TextUtils.equals(res.getInfo().getHeartRate(), "0") ? R.id.rb2_1 : R.id.rb2_2);


    }

    @Override
    boolean userFinish() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first, then the view bindings are released.
        unbinder.unbind();
    }

    /**
     * Each time row hides the keyboard first, then opens a picker that writes its formatted choice
     * into the matching TextView.
     */
    @OnClick({R.id.ll_bloodPressureCheckTime, R.id.btn_save, R.id.ll_signCheckTime,R.id.ll_heart_check_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // getData writes into res even when it returns false, so a refused save still
                // leaves the earlier fields copied.
                if (getData()) {
                    submit();
                } else {
                    Toast(getActivity(), "必填项尚未填写完整");
                }
                break;
            case R.id.ll_bloodPressureCheckTime:
                KeyBoardCancle();
                // Type.ALL picks a date and time, matching the full timestamp format used for this
                // field.
                TimePickerView pvTime2 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // This local Calendar shadows the field of the same name; it only carries
                        // the picked Date to the formatter.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        tvBloodPressureCheckTime.setText(simpleDateFormat2.format(calendar.getTime()));
                    }
                })
                        .setType(TimePickerView.Type.ALL)
                        .build();
                pvTime2.show();
                break;
            case R.id.ll_signCheckTime:
                KeyBoardCancle();
                // Date-only picker; getData appends " 00:00:00" before saving, so the stored value
                // always carries a midnight time.
                TimePickerView pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        tvSignCheckTime.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .build();
                pvTime1.show();
                break;
            // Same date-only flow as the sign check time, writing to the heart check time row.
            case R.id.ll_heart_check_time:
                KeyBoardCancle();
                TimePickerView pvTime3 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        tvHeartCheckTime.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .build();
                pvTime3.show();
                break;
        }
    }

    /**
     * Copies the form into res and returns false at the first empty required field. Every field
     * before that point has already been written into res, so a false return leaves res partly
     * updated. Neck and waist are optional and are copied even when empty. A radio group with
     * nothing checked also returns false. It also returns false while no record has been loaded.
     */
    public boolean getData() {
        if (res == null) {
            return false;
        }
        if (!TextUtils.isEmpty(tvSignCheckTime.getText().toString())) {
//            体征
            res.getInfo().setSignCheckTime(tvSignCheckTime.getText().toString().split(" ")[0] + " 00:00:00");
            if (!TextUtils.isEmpty(etHeight.getText().toString())) {
                res.getInfo().setHeight(etHeight.getText().toString());
                if (!TextUtils.isEmpty(etWeight.getText().toString())) {
                    res.getInfo().setWeight(etWeight.getText().toString());
                    // BMI is required. jisuanBMI clears it when height or weight is empty or when
                    // the result is 100 or more, and that blocks saving until both are corrected.
                    if (!TextUtils.isEmpty(tvBmi.getText().toString())) {
                        res.getInfo().setBmi(tvBmi.getText().toString());
                        // Neck and waist are copied after BMI passes, so an earlier empty field
                        // leaves the old values in res.
                        res.getInfo().setTheNeck(etTheneck.getText().toString());
                        res.getInfo().setTheWaist(etThewaist.getText().toString());
                        if (!TextUtils.isEmpty(tvBloodPressureCheckTime.getText().toString())) {
                            // Saved without the midnight rewrite, keeping the full time from the
                            // picker or the server.
                            res.getInfo().setBloodPressureCheckTime(tvBloodPressureCheckTime.getText().toString());
                            if (!TextUtils.isEmpty(tvFirstHeightPressure.getText().toString())) {
                                res.getInfo().setFirstHeightPressure(tvFirstHeightPressure.getText().toString());
                                if (!TextUtils.isEmpty(tvFirstLowPressure.getText().toString())) {
                                    res.getInfo().setFirstLowPressure(tvFirstLowPressure.getText().toString());
                                    if (!TextUtils.isEmpty(tvFirstPulse.getText().toString())) {
                                        res.getInfo().setFirstPulse(tvFirstPulse.getText().toString());
                                        if (!TextUtils.isEmpty(tvSecondHeightPressure.getText().toString())) {
                                            res.getInfo().setSecondHeightPressure(tvSecondHeightPressure.getText().toString());
                                            if (!TextUtils.isEmpty(tvSecondLowPressure.getText().toString())) {
                                                res.getInfo().setSecondLowPressure(tvSecondLowPressure.getText().toString());
                                                if (!TextUtils.isEmpty(tvSecondPulse.getText().toString())) {
                                                    res.getInfo().setSecondPulse(tvSecondPulse.getText().toString());
                                                    if (!TextUtils.isEmpty(tvHeartCheckTime.getText().toString())) {
                                                        res.getInfo().setHeartCheckTime(tvHeartCheckTime.getText().toString().split(" ")[0] + " 00:00:00");
                                                        // Re-reads both groups even though their listeners
                                                        // already wrote res, so a group with nothing checked
                                                        // fails validation.
                                                        switch (rg11.getCheckedRadioButtonId()) {
                                                            case R.id.rb1_1:
//                                                    正常
                                                                res.getInfo().setHeartNoise("0");
                                                                break;
                                                            case R.id.rb1_2:
//                                                    异常
                                                                res.getInfo().setHeartNoise("1");
                                                                break;
                                                            default:
                                                                return false;
                                                        }
                                                        switch (rg21.getCheckedRadioButtonId()) {
                                                            case R.id.rb2_1:
//                                                    正常
                                                                res.getInfo().setHeartRate("0");
                                                                break;
                                                            case R.id.rb2_2:
//                                                    不规律
                                                                res.getInfo().setHeartRate("1");
                                                                break;
                                                            default:
                                                                return false;
                                                        }
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    private void submit() {
        // Every value comes from res, so getData must have succeeded just before this call.
        // investigators and id pass through unchanged from the loaded record, and patientId is not
        // sent.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/stroke/phc/save").addParams("id", res.getInfo().getId())
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("signCheckTime", res.getInfo().getSignCheckTime())
                .addParams("height", res.getInfo().getHeight())
                .addParams("weight", res.getInfo().getWeight())
                .addParams("bmi", res.getInfo().getBmi())
                .addParams("theWaist", res.getInfo().getTheWaist())
                .addParams("theNeck", res.getInfo().getTheNeck())
                .addParams("bloodPressureCheckTime", res.getInfo().getBloodPressureCheckTime())
                .addParams("firstHeightPressure", res.getInfo().getFirstHeightPressure())
                .addParams("firstLowPressure", res.getInfo().getFirstLowPressure())
                .addParams("firstPulse", res.getInfo().getFirstPulse())
                .addParams("secondHeightPressure", res.getInfo().getSecondHeightPressure())
                .addParams("secondLowPressure", res.getInfo().getSecondLowPressure())
                .addParams("secondPulse", res.getInfo().getSecondPulse())
                .addParams("heartCheckTime", res.getInfo().getHeartCheckTime())
                .addParams("heartNoise", res.getInfo().getHeartNoise())
                .addParams("heartRate", res.getInfo().getHeartRate())
                .addParams("investigators", res.getInfo().getInvestigators())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                disPogress(getActivity());
                e.printStackTrace();
                Toast(getActivity(), "请求失败！");
            }

            @Override
            public void onResponse(String s, int i) {
                disPogress(getActivity());
                try {
                    // The response must contain "type", "msg" and "info". getString throws
                    // JSONException if any is missing, and the catch reports that as a failed save
                    // even when type is "0".
                    JSONObject jsonObject = new JSONObject(s);
                    String type = jsonObject.getString("type");
                    jsonObject.getString("msg");
                    jsonObject.getString("info");
                    if (TextUtils.equals(type, "0")) {
                        Toast(getActivity(), "保存成功！");
                        // Only type "0" counts as success and moves on through goNext.
                        goNext(getActivity());
                    } else {
                        Toast(getActivity(), "保存失败！");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast(getActivity(), "保存失败！");
                }
            }
        });
    }


    /**
     * Height is read in centimetres and weight is divided by height in metres squared. For
     * example, 170 and 65 give 65 / (1.7 × 1.7) ≈ 22.49, which "##.#" formats as "22.5".
     */
    private void jisuanBMI(int filed) {
        float bmi = 0;
        DecimalFormat fnum = new DecimalFormat("##.#");
        String hight = etHeight.getText().toString();
        String weight = etWeight.getText().toString();
        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(hight)) {
            try {
                // A height of 0 skips the division and leaves bmi at 0, which is shown as "0".
                // Text that Float.valueOf cannot parse, such as ".", is caught and also shows "0".
                if (Float.valueOf(hight) != 0) {
                    bmi = Float.valueOf(weight) / (Float.valueOf(hight) / 100 * (Float.valueOf(hight) / 100));
                } else {
                    bmi = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "jisuanBMI: " + bmi);
            // A result of 100 or more clears the field and warns the user. Height 10 and weight 10
            // give 10 / 0.01 = 1000, so the field stays empty and getData refuses to save.
            if (bmi >= 100) {
                tvBmi.setText("");
                Toast(getActivity(), "BMI值超出范围，请重新输入身高体重！");
            } else {
                tvBmi.setText("" + fnum.format(bmi));
            }
        } else {
            // If either field is empty the BMI text is cleared rather than left stale, which also
            // makes getData fail its BMI check.
            tvBmi.setText("");
        }


    }

    /**
     * 隐藏软键盘
     */
    public void KeyBoardCancle() {
        // peekDecorView returns null before the window's decor view exists, and then there is
        // nothing to hide. getActivity must be non-null when this is called.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
