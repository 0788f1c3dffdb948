/*
 * Shows and edits one patient's lab results for a stroke record: two blood sugar readings and
 * glycated hemoglobin, a lipid panel, and homocysteine, each paired with a check time.
 * onCreateView reads strokeBaseInfoId, patientId and forshow from the arguments, sets up the
 * numeric inputs, and calls getInfo. getInfo posts to /stroke/lab/lab, keeps the parsed Stroke8Res
 * in res, and fillData copies it into the views. The res object is the shared state: getData
 * writes the edited values back into res.getInfo(), and save posts those same values to
 * /stroke/lab/save. For that reason submit only proceeds once a load has succeeded.
 */
package pelravex.com.yihuxi.module_stroke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_stroke.res.Stroke8Res;
import pelravex.com.yihuxi.util.InputUtil;

public class Stroke8_shiyanshi extends InnerFragment {

    @BindView(R.id.tv_fastingSugarCheckTime)
    TextView tvFastingSugarCheckTime;
    @BindView(R.id.tv_fastingSugar)
    EditText tvFastingSugar;
    @BindView(R.id.tv_mealsSugarCheckTime)
    TextView tvMealsSugarCheckTime;
    @BindView(R.id.tv_mealsSugar)
    EditText tvMealsSugar;
    @BindView(R.id.tv_glycosylatedHemoglobinCheckTime)
    TextView tvGlycosylatedHemoglobinCheckTime;
    @BindView(R.id.tv_glycosylatedHemoglobin)
    EditText tvGlycosylatedHemoglobin;
    @BindView(R.id.tv_prompt_xuetang)
    TextView tvPromptXuetang;
    @BindView(R.id.tv_bloodFatCheckTime)
    TextView tvBloodFatCheckTime;
    @BindView(R.id.tv_triglyceride)
    EditText tvTriglyceride;
    @BindView(R.id.tv_cholesterol)
    EditText tvCholesterol;
    @BindView(R.id.tv_lowCholesterol)
    EditText tvLowCholesterol;
    @BindView(R.id.tv_heightCholesterol)
    EditText tvHeightCholesterol;
    @BindView(R.id.tv_prompt_xuezhi)
    TextView tvPromptXuezhi;
    @BindView(R.id.tv_homocysteineCheckTime)
    TextView tvHomocysteineCheckTime;
    @BindView(R.id.tv_homocysteineCheckResult)
    EditText tvHomocysteineCheckResult;
    @BindView(R.id.btn_save)
    Button btnSave;
    Unbinder unbinder;
    /**
     * Both ids come from the fragment arguments and are sent with the load request; on save only
     * strokeBaseInfoId is sent again, alongside the record id taken from res.
     */
    private String strokeBaseInfoId, patientId;
    /**
     * Holds the last load response and stays null until getInfo's response arrives. submit refuses
     * to save while it or its info is null, and getData changes its info in place.
     */
    private Stroke8Res res;
    /**
     * When true the save button is hidden, which leaves the form with no way to call submit.
     */
    private boolean forshow;
    /**
     * Shared by every time picker callback; the text it produces (year-month-day, then 24-hour
     * time with seconds) is what getTvValue later reads back and save sends as a check time.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The three blood sugar inputs pass 2 and 1 to InputUtil.limitEdit, while the lipid and
     * homocysteine inputs below pass 2 and 2.
     */
    private void initXuetang() {
        InputUtil.limitEdit(getActivity(), tvFastingSugar, 2, 1);
        InputUtil.limitEdit(getActivity(), tvMealsSugar, 2, 1);
        InputUtil.limitEdit(getActivity(), tvGlycosylatedHemoglobin, 2, 1);
    }

    private void initXuezhi() {
        InputUtil.limitEdit(getActivity(), tvTriglyceride, 2, 2);
        InputUtil.limitEdit(getActivity(), tvCholesterol, 2, 2);
        InputUtil.limitEdit(getActivity(), tvLowCholesterol, 2, 2);
        InputUtil.limitEdit(getActivity(), tvHeightCholesterol, 2, 2);
    }

    private void initGuangansuan() {
        InputUtil.limitEdit(getActivity(), tvHomocysteineCheckResult, 2, 2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_stroke8_shiyanshi, null);
        // Binding must happen before any bound field is used; the Unbinder is kept so
        // onDestroyView can release the references.
        unbinder = ButterKnife.bind(this, view);
        // Arguments are a precondition: without them getArguments returns null and the next line
        // throws a NullPointerException.
        Bundle bundle = getArguments();
        strokeBaseInfoId = bundle.getString("strokeBaseInfoId");
        patientId = bundle.getString("patientId");
        forshow = bundle.getBoolean("forshow");
        if (forshow) {
            btnSave.setVisibility(View.GONE);
        }
        // The inputs are configured before the asynchronous load is requested; the response
        // arrives later on a callback, after this method has returned.
        initView();
        getInfo();
        return view;
    }

    private void initView() {
        initXuetang();
        initXuezhi();
        initGuangansuan();
    }

    /**
     * Always reports true, so whatever InnerFragment decides with this answer never depends on the
     * form's contents.
     */
    @Override
    boolean userFinish() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null, which is what getInfo's response callback
        // checks to detect a destroyed view.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_fastingSugarCheckTime, R.id.tv_mealsSugarCheckTime, R.id.tv_glycosylatedHemoglobinCheckTime,
            R.id.tv_bloodFatCheckTime, R.id.tv_homocysteineCheckTime, R.id.btn_save})
    public void onViewClicked(View view) {
        // Each of the five time labels opens the same picker, which writes back into the tapped
        // label; the save button goes through submit.
        switch (view.getId()) {
            case R.id.tv_fastingSugarCheckTime:
                showTimePickerView(tvFastingSugarCheckTime);
                break;
            case R.id.tv_mealsSugarCheckTime:
                showTimePickerView(tvMealsSugarCheckTime);
                break;
            case R.id.tv_glycosylatedHemoglobinCheckTime:
                showTimePickerView(tvGlycosylatedHemoglobinCheckTime);
                break;
            case R.id.tv_bloodFatCheckTime:
                showTimePickerView(tvBloodFatCheckTime);
                break;
            case R.id.tv_homocysteineCheckTime:
                showTimePickerView(tvHomocysteineCheckTime);
                break;
            case R.id.btn_save:
                submit();
                break;
        }
    }

    private void submit() {
        // Three outcomes: with no loaded record (the load failed or is still pending) it shows the
        // request-failed toast; with a missing required field it shows the incomplete toast;
        // otherwise it posts the values getData has just copied into res.
        if (res == null || res.getInfo() == null) {
            Toast(getActivity(), "请求失败！");
        } else if (getData()) {
            save();
        } else {
            Toast(getActivity(), "必填项尚未填写完整");
        }
    }

    private void showTimePickerView(final TextView tv) {
        // Hides the soft keyboard first so it does not cover the picker.
        KeyBoardCancle();
        TimePickerView pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The label gets the picked instant formatted in the device's default time zone.
                tv.setText(simpleDateFormat.format(calendar.getTime()));
            }

        })
                .setType(TimePickerView.Type.ALL)//默认全部显示
                .build();
        pvTime1.show();
    }

    public void getInfo() {
        // Both callbacks dismiss the progress indicator before doing anything else with the
        // result.
        showPogress(getActivity(), "加载中...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/stroke/lab/lab")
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
                        disPogress(getActivity());
                        // res is assigned even if the view is already gone. Gson returns null for
                        // an empty body, and that case falls through to the failure toast below.
                        res = new Gson().fromJson(response, Stroke8Res.class);
                        // The view was destroyed while the request was in flight (unbind nulls
                        // this field), so no view may be touched.
                        if (tvFastingSugarCheckTime == null) {
                            return;
                        }
                        // A type of "0" marks success. Any other type, or a null result, shows the
                        // failure toast and leaves the form empty.
                        if (res != null && res.getType().equals("0")) {
                            fillData();
                        } else {
                            Toast(getActivity(), "请求失败！");
                        }
                    }
                });
    }

    private void fillData() {
        tvFastingSugarCheckTime.setText(res.getInfo().getFastingSugarCheckTime());
        tvFastingSugar.setText(res.getInfo().getFastingSugar());
        tvMealsSugarCheckTime.setText(res.getInfo().getMealsSugarCheckTime());
        tvMealsSugar.setText(res.getInfo().getMealsSugar());
        tvGlycosylatedHemoglobinCheckTime.setText(res.getInfo().getGlycosylatedHemoglobinCheckTime());
        tvGlycosylatedHemoglobin.setText(res.getInfo().getGlycosylatedHemoglobin());
        // The blood sugar prompt appears when either the fasting or the post-meal value is
        // missing; nothing here ever hides it again.
        if (TextUtils.isEmpty(res.getInfo().getFastingSugar()) || TextUtils.isEmpty(res.getInfo().getMealsSugar())) {
            tvPromptXuetang.setVisibility(View.VISIBLE);
        }

        tvBloodFatCheckTime.setText(res.getInfo().getBloodFatCheckTime());
        tvTriglyceride.setText(res.getInfo().getTriglyceride());
        tvCholesterol.setText(res.getInfo().getCholesterol());
        tvLowCholesterol.setText(res.getInfo().getLowCholesterol());
        tvHeightCholesterol.setText(res.getInfo().getHeightCholesterol());
        // The lipid prompt picks one of three messages: both triglyceride and cholesterol missing,
        // only triglyceride missing, or only cholesterol missing. Low and high cholesterol never
        // trigger it.
        if (TextUtils.isEmpty(res.getInfo().getTriglyceride()) && TextUtils.isEmpty(res.getInfo().getCholesterol())) {
            tvPromptXuezhi.setVisibility(View.VISIBLE);
            tvPromptXuezhi.setText("缺少甘油三酯、胆固醇测量值，请先给居民测量之后，再继续筛查！");
        } else if (TextUtils.isEmpty(res.getInfo().getTriglyceride())) {
            tvPromptXuezhi.setVisibility(View.VISIBLE);
            tvPromptXuezhi.setText("缺少甘油三酯测量值，请先给居民测量之后，再继续筛查！");
        } else if (TextUtils.isEmpty(res.getInfo().getCholesterol())) {
            tvPromptXuezhi.setVisibility(View.VISIBLE);
            tvPromptXuezhi.setText("缺少胆固醇测量值，请先给居民测量之后，再继续筛查！");
        }

        tvHomocysteineCheckTime.setText(res.getInfo().getHomocysteineCheckTime());
        tvHomocysteineCheckResult.setText(res.getInfo().getHomocysteineCheckResult());

    }

    /**
     * Copies the form into res.getInfo() one group at a time and returns false at the first group
     * with a gap, so later groups keep their loaded values in res. Required fields are both sugar
     * values with their times, the blood fat time, triglyceride and cholesterol. For example, an
     * empty triglyceride fails the second check, so the homocysteine fields are never copied.
     */
    public boolean getData() {
        res.getInfo().setFastingSugarCheckTime(getTvValue(tvFastingSugarCheckTime));
        res.getInfo().setFastingSugar(getEdValue(tvFastingSugar));
        res.getInfo().setMealsSugarCheckTime(getTvValue(tvMealsSugarCheckTime));
        res.getInfo().setMealsSugar(getEdValue(tvMealsSugar));
        res.getInfo().setGlycosylatedHemoglobinCheckTime(getTvValue(tvGlycosylatedHemoglobinCheckTime));
        res.getInfo().setGlycosylatedHemoglobin(getEdValue(tvGlycosylatedHemoglobin));

        if (TextUtils.isEmpty(res.getInfo().getFastingSugar())
                || TextUtils.isEmpty(res.getInfo().getFastingSugarCheckTime())
                || TextUtils.isEmpty(res.getInfo().getMealsSugar())
                || TextUtils.isEmpty(res.getInfo().getMealsSugarCheckTime())) {
            return false;
        }

        res.getInfo().setBloodFatCheckTime(getTvValue(tvBloodFatCheckTime));
        res.getInfo().setTriglyceride(getEdValue(tvTriglyceride));
        res.getInfo().setCholesterol(getEdValue(tvCholesterol));
        res.getInfo().setLowCholesterol(getEdValue(tvLowCholesterol));
        res.getInfo().setHeightCholesterol(getEdValue(tvHeightCholesterol));

        if (TextUtils.isEmpty(res.getInfo().getBloodFatCheckTime())
                || TextUtils.isEmpty(res.getInfo().getTriglyceride())
                || TextUtils.isEmpty(res.getInfo().getCholesterol())) {
            return false;
        }

        // Homocysteine values are copied but never checked, so they may be saved empty.
        res.getInfo().setHomocysteineCheckTime(getTvValue(tvHomocysteineCheckTime));
        res.getInfo().setHomocysteineCheckResult(getEdValue(tvHomocysteineCheckResult));

        return true;
    }

    private void save() {
        // Every parameter comes from res.getInfo() as filled by getData, except strokeBaseInfoId,
        // which comes from the arguments; patientId is not sent.
        showPogress(getActivity(), "请稍后...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/stroke/lab/save")
                .addParams("id", res.getInfo().getId())
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("fastingSugarCheckTime", res.getInfo().getFastingSugarCheckTime())
                .addParams("mealsSugarCheckTime", res.getInfo().getMealsSugarCheckTime())
                .addParams("glycosylatedHemoglobinCheckTime", res.getInfo().getGlycosylatedHemoglobinCheckTime())
                .addParams("fastingSugar", res.getInfo().getFastingSugar())
                .addParams("mealsSugar", res.getInfo().getMealsSugar())
                .addParams("glycosylatedHemoglobin", res.getInfo().getGlycosylatedHemoglobin())
                .addParams("bloodFatCheckTime", res.getInfo().getBloodFatCheckTime())
                .addParams("triglyceride", res.getInfo().getTriglyceride())
                .addParams("cholesterol", res.getInfo().getCholesterol())
                .addParams("lowCholesterol", res.getInfo().getLowCholesterol())
                .addParams("heightCholesterol", res.getInfo().getHeightCholesterol())
                .addParams("homocysteineCheckTime", res.getInfo().getHomocysteineCheckTime())
                .addParams("homocysteineCheckResult", res.getInfo().getHomocysteineCheckResult())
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
                        disPogress(getActivity());
                        // Success is detected by the body containing this exact JSON text with an
                        // empty info object; any other body counts as a save failure.
                        if (response.contains("{\"type\":\"0\",\"msg\":\"成功\",\"info\":{}}")) {
                            Toast(getActivity(), "保存成功！");
                            goNext(getActivity());
                        } else {
                            Toast(getActivity(), "保存失败！");
                        }
                    }
                });
    }

    /**
     * Returns the trimmed text, so whitespace-only input becomes the empty string, which the
     * required-field checks treat as missing.
     */
    private String getEdValue(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim()) ? "" : editText.getText().toString().trim();
    }

    /**
     * Same trimming as getEdValue, applied to the labels that hold picked times.
     */
    private String getTvValue(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString().trim()) ? "" : textView.getText().toString().trim();
    }

    public void KeyBoardCancle() {   //取消键盘事件
        // peekDecorView returns null when the window has no decor yet, and in that case there is
        // no keyboard to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
