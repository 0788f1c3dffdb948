/*
 * Lets the user enter one measurement by hand for a patient and sends it on to a result screen.
 * The user picks a test (type 4, 5 or 23 from getType), a time and a number, and saveData sends
 * the entry to a screen that depends on the type. onCreate binds views, seeds the time with now,
 * registers with EventBus and reads the username and "random" flag from the intent. When random is
 * set, the title bar's right button opens the contact picker, and its ContactChoseEvent replaces
 * the username. The handlers share state: type from chosechild, xuetang_time and xuetang_kongfu
 * from the radio group, and testdate from the time picker, all read by saveData.
 */
package pelravex.com.yihuxi.modulepinggu.beneCheck;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.event.SuifangEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.shenghua.DialogShenghua;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaResult;
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangRes;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.TestData;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.InputUtil;
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class BeneHandInput extends MyBaseActivity {

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_shenghua_time)
    TextView time;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Minute-precision time string from format; it starts as the moment onCreate runs, is replaced
     * whenever a time is picked, and is passed to every result screen.
     */
    String testdate;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_jiance_name)
    TextView txname;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_input)
    EditText input;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.lin_for_xuetang)
    LinearLayout linforxuetang;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.radio1)
    MyRadioGroup radioGroup;
    /**
     * Built on the first tap of the time row and reused afterwards.
     */
    TimePickerView pvTime1;
    /**
     * Holds the chosen date and time; the picker callback copies fields into it rather than
     * replacing it.
     */
    Calendar cstart;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_benehand_input);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cstart = Calendar.getInstance();
        // format is a field initialized when the object is constructed, so it is ready here;
        // testdate and the label start as the same string.
        testdate = format.format(cstart.getTime());
        time.setText(format.format(cstart.getTime()));
        // Registration lets onEvent receive the contact picker's choice; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The intent must supply "username", since the equals check below is called on it.
        username = getIntent().getStringExtra("username");
        //true选择联系人
        israndom = getIntent().getBooleanExtra("random", false);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (israndom) {
                    MyCntacts.Launch(BeneHandInput.this);
                }

            }
        });
        // For the HealthJiance.suijiUser placeholder the title bar shows the patient icon; for a
        // named patient the icon is made transparent and the piliang strip shows that patient's
        // avatar and nick.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
        } else {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            //说明主动选择患者进入
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(BeneHandInput.this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }

        // Each option sets xuetang_time to a slot index from 0 to 7 and xuetang_kongfu to 0 or 1:
        // slots 0, 1, 3, 5 and 7 get 0, and slots 2, 4 and 6 get 1. For example, radio_a_lan gives
        // slot 4 with 1. An unknown id leaves both values unchanged.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;

                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;

                        break;

                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;


                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * -1 means no slot chosen; saveData refuses a blood sugar save until a radio option sets it,
     * and the slot also indexes SystemConfig.xuetangtime in the overwrite prompt.
     */
    int xuetang_time = -1;
    /**
     * Only the value 0 makes saveData post a SuifangEvent.
     */
    int xuetang_kongfu = 0;

    /**
     * Receives the contact picker's choice through EventBus and replaces username, so later saves
     * and the duplicate lookup use the chosen patient. The UI switch matches the named-patient
     * branch in onCreate.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        //通过uucode获取名字和头像
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        //说明主动选择患者进入
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(BeneHandInput.this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    String username = "";
    int result = -1;
    /**
     * -1 marks "no valid number", so an entered value of exactly -1 is treated the same as an
     * empty field.
     */
    float value = -1;
    /**
     * Stays -1 until the test dialog is confirmed, then holds 4, 5 or 23.
     */
    int type = -1;
    /**
     * Taken from the "random" extra; only when it is true does the right title button open the
     * contact picker.
     */
    boolean israndom = false;


    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_time)
    void cTime() {
        // Hides the soft keyboard before the picker appears.
        InputUtil.hideinpput(this);
        if (pvTime1 == null) {

            //时间选择器

            pvTime1 = new TimePickerView.Builder(BeneHandInput.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));
                    testdate = format.format(cstart.getTime());


                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
        }

        pvTime1.show();
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.jiance_sort_lin)
    void chosechild() {

        // The dialog lists getType's entries. On confirm with a non-null choice it records the
        // type, sets input limits through InputUtil.limitEdit with (2,1) for type 4, (2,2) for
        // type 5 and (1,2) otherwise, and shows the blood sugar time options only for type 4.
        new DialogShenghua().getDialog(this, new DialogShenghua.DialogListener() {
            @Override
            public void onClick(boolean ok, TestData data) {
                if (ok && data != null) {
                    txname.setText(data.getData());
                    type = data.type;
                    if (type == 4) {
                        //血糖限制长度
                        InputUtil.limitEdit(BeneHandInput.this, input, 2, 1);
                        input.setText(input.getEditableText().toString());
                        linforxuetang.setVisibility(View.VISIBLE);
                    } else if (type == 5) {
                        //血总胆
                        InputUtil.limitEdit(BeneHandInput.this, input, 2, 2);
                        input.setText(input.getEditableText().toString());
                        linforxuetang.setVisibility(View.GONE);


                    } else {
                        InputUtil.limitEdit(BeneHandInput.this, input, 1, 2);
                        input.setText(input.getEditableText().toString());
                        linforxuetang.setVisibility(View.GONE);
                    }
                }
            }
        }, getType());
    }

    /**
     * Builds a new list on each call; the numbers 4, 5 and 23 are the type codes that saveData
     * branches on.
     */
    private List<TestData> getType() {
        List<TestData> list = new ArrayList<>();
        list.clear();

        list.add(new TestData("血糖", 4));
        list.add(new TestData("血总胆固醇", 5));
        //血尿酸
        list.add(new TestData("尿酸", 23));
        return list;
    }


    /**
     * Minute precision, so two entries made in the same minute get the same testdate and, for
     * blood sugar, the same slot lookup.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save)
    void saveData() {
        // The checks run in order: a test must be chosen, then the value must be valid, then the
        // type-specific rules apply.
        if (type == -1) {
            showTip("请选择监测项目！");
        } else {

            // Blank, whitespace-only or unreadable input becomes -1, which the next check rejects.
            if (TextUtils.isEmpty(input.getEditableText().toString().trim())) {
                value = -1;
            } else {
                try {
                    // For example, " 6.5 " trims to "6.5" and parses to 6.5, while "abc" throws
                    // and becomes -1.
                    value = Float.parseFloat(input.getEditableText().toString().trim());
                } catch (NumberFormatException e) {
                    value = -1;
                }
            }

            if (value == -1) {
                showTip("请填写监测结果！");
            } else {

                if (type == 4) {
                    if (xuetang_time == -1) {
                        showTip("请选择血糖测量时间！");
                    } else {
                        // The SuifangEvent is posted before the duplicate check, so it goes out
                        // even if the user later cancels the overwrite dialog.
                        if (xuetang_kongfu == 0) {
                            //空腹更新重点人群随访值
                            EventBus.getDefault().post(new SuifangEvent(value + "", testdate));
                        }
                        Measurerecord measurerecord = new Measurerecord();
                        measurerecord.date = testdate;
                        // Type 1 is the record type used in the duplicate query below to find
                        // earlier blood sugar entries.
                        measurerecord.type = 1;
                        measurerecord.bloodsugar = value + "";
                        measurerecord.bsbefore = xuetang_kongfu;
                        measurerecord.xuetangtime = xuetang_time;
                        measurerecord.username = username;
                        // The query below matches on measurerecord.uuid after this call, which
                        // uses testdate, slot and username; an existing row for the same patient,
                        // minute and slot counts as already saved.
                        measurerecord.getxuetangUUID(testdate, xuetang_time, username);
                        measurerecord.getxuetangmill();
                        measurerecord.upNet = 0;
                        try {
                            // queryForFirst returns the first matching row or null, and that
                            // result decides whether the overwrite prompt appears.
                            final Measurerecord datas = DataBaseHelper.getHelper(BeneHandInput.this).getMeasureDao()
                                    .queryBuilder().where().eq("type", 1)
                                    .and().eq("username", username)
                                    .and().eq("uuid", measurerecord.uuid).queryForFirst();
                            if (datas != null) {
                                // The negative button deletes the old row and then opens the
                                // result screen; the positive button only closes the dialog,
                                // leaving the old row and this screen as they are.
                                new AlertDialog.Builder(this).setMessage("您已保存过本时间段[" + SystemConfig.xuetangtime[xuetang_time] + "]的血糖值，是否覆盖之前的数据？").setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //删除之前取到的血糖值

                                        try {
                                            // A failed delete is only printed, and the flow still
                                            // goes on to the result screen.
                                            DataBaseHelper.getHelper(BeneHandInput.this).getMeasureDao().delete(datas);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        dialogInterface.dismiss();
                                        //跳转结果页
                                        finish();
                                        // finish does not end this method, so the launch still
                                        // runs with this activity as its context.
                                        XuetangRes.Launch(BeneHandInput.this, xuetang_time, value + "", xuetang_kongfu, testdate, username);

                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create().show();


                            } else {
                                //跳转结果页
                                finish();
                                XuetangRes.Launch(this, xuetang_time, value + "", xuetang_kongfu, testdate, username);

                            }

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }

                } else if (type == 5) {
                    // Total cholesterol goes directly to ShenghuaResult with the float value, type
                    // 5 and the "handinput" tag, with no duplicate check.
                    ShenghuaResult.Launch(this, value, 0, 5, username, "handinput", testdate);
                    finish();
                } else if (type == 23) {

                    String sex = "";
                    // Any exception from the lookup, such as a missing cache entry, leaves sex
                    // empty and sends the user to SexChose.
                    try {
                        MyUserInfo cache = MyUserInfoCache.getInstance().getUserInfo(username);
                        sex = cache.userSex;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(sex)) {
                        // Without a known sex the user picks one on SexChose first; otherwise
                        // UAresult gets the sex directly. Both receive the current time in
                        // milliseconds as a string along with testdate.
                        SexChose.Launch(this, value + "", username, System.currentTimeMillis() + "", testdate);
                    } else {
                        UAresult.Launch(this, value + "", username, System.currentTimeMillis() + "", testdate, sex);

                    }

                }
            }

        }

    }
}
