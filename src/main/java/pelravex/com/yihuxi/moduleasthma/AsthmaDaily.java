/*
 * Records one daily entry (a date, a typed number, a choice from each of two radio groups) and
 * posts it to the server. Each time the screen resumes it recomputes a reference value from the
 * cached user profile through SystemConfig.judge and stores it under KEY_FENGLIU. The radio
 * listeners and the date picker write into the shared fields yongyao, zhengzhuang and now, and
 * save() reads those fields when it builds the request. save() refuses to post while KEY_FENGLIU
 * reads -1. When the response type is "0", it opens AsthmaDailyResult with the cached value, the
 * typed number and the date, then finishes.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.google.gson.Gson;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.BaseRes;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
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
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class AsthmaDaily extends MyBaseActivity {
    @BindView(R.id.tx_fengliu)
    TextView txfengliu;
    @BindView(R.id.tx_date)
    TextView txdate;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.radio1)
    MyRadioGroup radioGroup1;
    @BindView(R.id.radio2)
    RadioGroup radioGroup2;
    @BindView(R.id.ed_input)
    EditText input;
    /**
     * One pattern serves the date label, the picker result, the datetime request parameter and
     * birthday parsing, so a cached birthday must also be in yyyy-MM-dd form.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the selected date; the picker overwrites only its year, month and day, so the time of
     * day stays as it was when the activity was created.
     */
    Calendar calnow = Calendar.getInstance();
    String now;
    TimePickerView pvTime1;
    String fengliu;
    /**
     * These start empty so the request parameters are never null when the user picks nothing;
     * marks is not reassigned anywhere in this class.
     */
    String yongyao="";
    String zhengzhuang="";
    String marks="";
    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume rather than onCreate refreshes the label and the cache each
        // time the screen comes back to the foreground, for example after returning from the
        // screen that set() opens.
        initFengliu();
    }

    private void initFengliu() {
        String strbirth = MyUserInfoCache.getMyinfoBycache().userBirthday;
        String strhigh = MyUserInfoCache.getMyinfoBycache().userHeight;
        String strsex = MyUserInfoCache.getMyinfoBycache().userSex;

        // If any profile field is missing, only the label changes and KEY_FENGLIU keeps whatever
        // it already held, so save() decides from that older value.
        if (TextUtils.isEmpty(strbirth) || TextUtils.isEmpty(strhigh) || TextUtils.isEmpty(strsex)) {
            txfengliu.setText("点击设置");
        } else {
            // If the birthday fails to parse, age stays 0 and is still passed to judge.
            int age = 0;
            try {
                Date date = format.parse(strbirth);
                Calendar now = Calendar.getInstance();// 得到当前的Calendar对象
                // Elapsed whole days plus one, divided by 365 and truncated, ignoring leap days:
                // 3650 days gives 3651, and 3651 / 365 ≈ 10.003, so age is 10.
                long length = ((now.getTimeInMillis() - date  .getTime()) / (1000 * 3600 * 24)) + 1;
                age = (int) (length / 365f);
                Log.e(TAG, "age=" + age);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int sex = Integer.parseInt(strsex);
            // The height may hold a decimal; it is parsed as a double and then truncated, so
            // "172.6" becomes 172.
            int high = (int) Double.parseDouble(strhigh);
            int result = SystemConfig.judge(sex, high, age);
            txfengliu.setText(result + "");
            // save() and the result screen read the value back from this cache entry, not from the
            // label.
            MyPreferenceManager.getInstance().setIntCache("KEY_FENGLIU", result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AsthmaDaily.this,AsthmaChart.class));
            }
        });
        // The form starts on today's date, which is sent unchanged unless the picker is used.
        now = format.format(calnow.getTime());
        txdate.setText(now);

        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_21 maps to "0" and rb_22 to "1"; any other id leaves the previous value in
                // place.
                switch (checkedId) {
                    case R.id.rb_21:
                        yongyao="0";
                        break;
                    case R.id.rb_22:
                        yongyao="1";
                        break;
                    default:
                        break;
                }

            }
        });
        radioGroup1.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // The five buttons rb_11 to rb_15 map in order to "0" to "4"; other ids keep the
                // previous value.
                switch (checkedId) {
                    case R.id.rb_11:
                        zhengzhuang="0";
                        break;
                    case R.id.rb_12:
                        zhengzhuang="1";
                        break;
                    case R.id.rb_13:
                        zhengzhuang="2";
                        break;
                    case R.id.rb_14:
                        zhengzhuang="3";
                        break;
                    case R.id.rb_15:
                        zhengzhuang="4";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tx_date)
    void getdate() {
        // The picker is built on the first tap and reused afterwards, so its listener keeps
        // writing into the same calnow.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // copy only the picked year, month and day
                    calnow.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    calnow.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    calnow.set(Calendar.DATE, ca.get(Calendar.DATE));
                    // Reformatting here updates now, which save() later sends as datetime.
                    now = format.format(calnow.getTime());
                    txdate.setText(now);
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
        }
        pvTime1.show();
    }

    @OnClick(R.id.lin_set)
    void set() {
        startActivity(new Intent(this, AsthmaFengliu.class));
    }

    @OnClick(R.id.save)
    void save() {
        // This guard reads the cache rather than the label, so a "tap to set" label with a cached
        // value already present still allows saving.
        if(MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU")==-1){
            showTip("请设置最大峰流速值！");
            return;
        }
        // The trimmed text is sent as pef, and on success it is parsed with Integer.parseInt, so
        // "350 " becomes 350.
        fengliu=input.getText().toString().trim();
        if(TextUtils.isEmpty(fengliu)){
            showTip("请填写峰流速！");
            return;
        }

        String token = NimUIKit.token;
        Log.e(TAG, "now=" + now);
        Log.e(TAG, "yongyao=" + yongyao);
        Log.e(TAG, "zhengzhuang=" + zhengzhuang);
        // Posts six form fields to BaseUrl plus the log path; the callback runs after the request
        // completes.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/xiaoChuanLog")
                .addParams("token", token)
                .addParams("pef", fengliu)
                .addParams("yongyao", yongyao)
                .addParams("zhengzhuang", zhengzhuang)
                .addParams("remarks", marks)
                .addParams("datetime", now)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.e("http error", "error");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("http ok", response);
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // Success means the type field equals "0"; otherwise the server message is shown,
                // or a fixed text when the response or its msg is empty.
                if (res == null || !"0".equals(res.type)) {
                    showTip(res == null || TextUtils.isEmpty(res.msg) ? "保存失败！" : res.msg);
                    return;
                }
                // The cached KEY_FENGLIU value becomes max and the typed number becomes fact on
                // the result screen.
                AsthmaDailyResult.Launch(AsthmaDaily.this, MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU"), Integer.parseInt(fengliu), now);
                finish();
            }
        });
    }
}
