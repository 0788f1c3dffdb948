/*
 * Edits the three inputs of the predicted peak flow and saves them to the server. onCreate fills
 * sex, height and birthday from the cached profile and shows the last stored prediction. The
 * birthday field opens a date picker that writes back into birth. save checks the inputs and
 * computes the prediction locally before posting. It writes the profile cache and KEY_FENGLIU only
 * after the server answers with type "0", so a failed save leaves both as they were.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.BaseRes;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Sets what the predicted best PEF is computed from: sex, height and birthday of my own profile.
 * Saving sends them to /API/V2.1/updateInfo; on success the cached profile is updated and the
 * predicted value (SystemConfig.judge) is stored as KEY_FENGLIU, so AsthmaDaily shows it when it
 * comes back to the front.
 */
public class AsthmaFengliu extends MyBaseActivity {
    EaseTitleBar titleBar;
    RadioButton rbman, rbwoman;
    EditText edhigh;
    TextView txbirth, txfengliu;
    /**
     * Used both to parse and to produce birth, so the picked date, the value posted and the text
     * age() parses all share the year-month-day pattern with dashes. A cached birthday in another
     * shape makes parse throw, and save reports that through its catch.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    TimePickerView pvTime;
    /**
     * Empty means no birthday yet, and save refuses to post until the cached profile or the picker
     * sets it.
     */
    String birth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_fengliu);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        rbman = (RadioButton) findViewById(R.id.rb_man);
        rbwoman = (RadioButton) findViewById(R.id.rb_woman);
        edhigh = (EditText) findViewById(R.id.ed_high);
        txbirth = (TextView) findViewById(R.id.tx_birth);
        txfengliu = (TextView) findViewById(R.id.tx_fengliu);
        titleBar.setTitle("最大峰流速");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyUserInfo my = MyUserInfoCache.getMyinfoBycache();
        if (my != null) {
            // userSex "0" checks the man button and "1" the woman button. Any other value leaves
            // both unchecked, so save asks for a sex.
            if ("0".equals(my.userSex)) rbman.setChecked(true);
            else if ("1".equals(my.userSex)) rbwoman.setChecked(true);
            if (!TextUtils.isEmpty(my.userHeight)) edhigh.setText(my.userHeight);
            if (!TextUtils.isEmpty(my.userBirthday)) {
                birth = my.userBirthday;
                txbirth.setText(birth);
            }
        }
        // -1 is taken as nothing stored, which leaves the result field as the layout has it.
        int cached = MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU");
        if (cached != -1) txfengliu.setText(cached + "");
        txbirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseBirth();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void choseBirth() {
        // The picker is built on the first tap and reused on later taps.
        if (pvTime == null) {
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    birth = format.format(date);
                    txbirth.setText(birth);
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        }
        pvTime.show();
    }

    /**
     * Whole years from birth to today, counted the same way as AsthmaDaily does.
     */
    int age(String birthday) throws ParseException {
        Date date = format.parse(birthday);
        // The millisecond gap divided by 86,400,000 gives whole days, plus one. Dividing by 365
        // and truncating then gives years, e.g. a 3652-day gap gives 3653 / 365 ≈ 10.008, so 10.
        // Every year counts as 365 days.
        long length = ((Calendar.getInstance().getTimeInMillis() - date.getTime()) / (1000 * 3600 * 24)) + 1;
        return (int) (length / 365f);
    }

    void save() {
        // Maps the checked button to the code sent to the server and given to judge: "0" for man,
        // "1" for woman, "" when neither is checked.
        final String sex = rbman.isChecked() ? "0" : rbwoman.isChecked() ? "1" : "";
        final String high = edhigh.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
            showTip("请选择性别！");
            return;
        }
        if (TextUtils.isEmpty(high)) {
            showTip("请填写身高！");
            return;
        }
        if (TextUtils.isEmpty(birth)) {
            showTip("请选择出生日期！");
            return;
        }
        // Final so the response callback stores exactly the prediction computed before the
        // request.
        final int result;
        try {
            // Height is cut to whole units for the prediction, e.g. "170.6" gives 170, while the
            // typed text itself is posted unchanged. Any exception here ends in the height tip and
            // sends no request, whether it comes from a non-numeric height, an unparsable birthday
            // or judge.
            result = SystemConfig.judge(Integer.parseInt(sex), (int) Double.parseDouble(high), age(birth));
        } catch (Exception e) {
            showTip("请填写正确的身高！");
            return;
        }
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", NimUIKit.token)
                .addParams("userEmchartID", NimUIKit.getAccount())
                .addParams("clientType", "YJJK_DOC")
                .addParams("sex", sex)
                .addParams("height", high)
                .addParams("birthday", birth)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // Only type "0" counts as success. A null parse result or any other type shows the
                // server's msg, or a generic failure text when there is none.
                if (res != null && "0".equals(res.type)) {
                    MyUserInfo my = MyUserInfoCache.getMyinfoBycache();
                    if (my != null) {
                        my.userSex = sex;
                        my.userHeight = high;
                        my.userBirthday = birth;
                        // The edited profile is written back as JSON under KEY_MYINFO_CACHE, so
                        // the new sex, height and birthday outlive this screen.
                        MyPreferenceManager.getInstance().setStringCache("KEY_MYINFO_CACHE", new Gson().toJson(my));
                    }
                    // Stored only on success, so the prediction kept for later matches what the
                    // server accepted.
                    MyPreferenceManager.getInstance().setIntCache("KEY_FENGLIU", result);
                    txfengliu.setText(result + "");
                    showTip("保存成功！");
                    finish();
                } else {
                    showTip(res == null || TextUtils.isEmpty(res.msg) ? "保存失败！" : res.msg);
                }
            }
        });
    }
}
