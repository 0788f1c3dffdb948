/*
 * Hand-entry screen for one lab test result for a patient. onCreate stamps the current time, reads
 * the patient name and a "random" flag from the Intent, and shows either a patient-picker icon or
 * the chosen patient's avatar and nick. From there the user picks a test in a dialog (setting
 * type), may change the time with a picker (updating cstart and testdate), and types a number.
 * saveData checks type and value and passes value, type, username and testdate to ShenghuaResult.
 * A ContactChoseEvent from the contact picker can swap username at any point before saving.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.shenghua.DialogShenghua;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.TestData;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.InputUtil;
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class CardioHandInput extends MyBaseActivity {
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_shenghua_time)
    TextView time;
    /**
     * Built on the first cTime call and reused afterwards, so the picker keeps its listener and
     * settings across opens.
     */
    TimePickerView pvTime1;
    /**
     * The single measurement time; the time label and testdate are both formatted from it, so they
     * change together.
     */
    Calendar cstart = null;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_jiance_name)
    TextView txname;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_input)
    EditText input;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.lin_for_xuetang)
    LinearLayout linforxuetang;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.radio1)
    MyRadioGroup radioGroup;

    @BindView(R.id.lin_piliang)
    LinearLayout piliang;

    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;

    String username = "";
    String testdate;
    int xuetang_time = -1;
    int xuetang_kongfu = 0;
    int result = -1;
    /**
     * Parsed reading; -1 stands for "no usable number" in saveData.
     */
    float value = -1;
    /**
     * Test type code from the chosen dialog item; stays -1 until a test is picked, and saveData
     * refuses to go on while it is -1.
     */
    int type = -1;

    /**
     * Minute precision, so testdate carries no seconds even though cTime copies them into cstart.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    boolean israndom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_benehand_input);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cstart = Calendar.getInstance();
        // testdate starts as the moment the screen opened, so saving without touching the time
        // picker records that time.
        testdate = format.format(cstart.getTime());
        time.setText(format.format(cstart.getTime()));

        // Registration lets EventBus deliver ContactChoseEvent to onEvent; it must be matched by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        username = getIntent().getStringExtra("username");
        israndom = getIntent().getBooleanExtra("random",false);

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button opens the contact list only when the Intent set "random".
                if(israndom)
                    MyCntacts.Launch(CardioHandInput.this);
            }
        });
        // Matching HealthJiance.suijiUser shows the picker icon and leaves the patient strip
        // hidden; any other name hides the icon and fills the strip with that user's avatar and
        // nick.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
        } else {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);

            MyUserInfoCache.getInstance().setUserAvatar(CardioHandInput.this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }

        // Each radio button sets a pair: a meal flag (0 or 1) and a slot number, e.g. radio_a_lan
        // gives xuetang_kongfu 1 and xuetang_time 4.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId){
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_sleep:{
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_brek:{
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_din:{
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_lan:{
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_lan:{
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_din:{
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_brek:{
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                    }break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_mor:{
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
                    }break;
                }
            }
        });

    }

    /**
     * EventBus finds this handler by its onEvent name and event type; the new username is what the
     * next saveData sends, and the header switches to that patient.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;

            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);

            MyUserInfoCache.getInstance().setUserAvatar(CardioHandInput.this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_time)
    void cTime() {
        // Hides the soft keyboard first so it does not cover the picker.
        InputUtil.hideinpput(this);
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // Fields are copied one by one into the existing cstart, so the label and
                    // testdate keep reading from the same Calendar.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DATE, ca.get(Calendar.DATE));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));

                    testdate = format.format(cstart.getTime());
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
        }
        pvTime1.show();
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.jiance_sort_lin)
    void chosechild() {
        new DialogShenghua().getDialog(CardioHandInput.this, new DialogShenghua.DialogListener() {
            @Override
            public void onClick(boolean ok, TestData data) {
                // A cancelled dialog or a null item leaves the earlier choice and type in place.
                if (ok && data != null) {
                    txname.setText(data.getData());
                    type = data.type;
                    InputUtil.limitEdit(CardioHandInput.this,input,2,2);
                    input.setText(input.getEditableText().toString());
                    // The glucose section is hidden once one of these tests is chosen.
                    linforxuetang.setVisibility(View.GONE);


                }
            }
        }, getType());
    }

    private List<TestData> getType(){
        // A new list each call; each entry pairs a display label with the type code that saveData
        // forwards.
        List<TestData> list = new ArrayList<>();
        list.clear();
        list.add(new TestData("血总胆固醇", 5));
        list.add(new TestData("血甘油三脂", 6));
        list.add(new TestData("血高密度脂蛋白", 7));
        list.add(new TestData("血低密度脂蛋白", 24));
        return list;
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save)
    void saveData() {

        // The test must be chosen before the value is checked, so with both missing only the test
        // tip shows.
        if(type ==-1)
            showTip("请选择监测项目！");
        else{

            if (TextUtils.isEmpty(input.getEditableText().toString().trim()))
                value = -1;
            else
                try {
                    // e.g. "5.2" gives 5.2 and goes on to launch; "", "abc" or "." all end at -1
                    // and show the result tip.
                    value = Float.parseFloat(input.getEditableText().toString().trim());
                } catch (NumberFormatException e) {
                    value = -1;
                }
            // -1 is the "no value" marker set just above for an empty field or one that is not a
            // number, such as a lone ".".
            if (value == -1) {
                showTip("请填写监测结果！");

            } else {
                ShenghuaResult.Launch(CardioHandInput.this, value, 0, type, username, "handinput",testdate);
                // Finishing after launch keeps Back from returning to this filled-in form.
                finish();

            }

        }

    }
}
