/*
 * Records one manually entered health measurement for a user and passes it on to a result screen.
 * Dialog callbacks fill the shared fields testType, childType and result, the EditText gives
 * value, and the date picker and the radio group set testdate and the two xuetang fields. saveData
 * checks those fields in a fixed order. It launches ShenghuaResult for most items. For item code 4
 * it first looks for a stored Measurerecord with the same uuid, then launches XuetangRes. EventBus
 * is registered in onCreate and unregistered in onDestroy, so ContactChoseEvent can switch the
 * target username while the screen is open.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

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
import pelravex.com.yihuxi.modulepinggu.xuetang.XuetangRes;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.TestData;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.InputUtil;
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class ShengHuaInputActivity extends MyBaseActivity {
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_shenghua_time)
    TextView time;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_input)
    EditText input;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_jiance_type)
    TextView txtype;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_jiance_name)
    TextView txname;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_unit)
    TextView txunit;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.lin_for_xuetang)
    LinearLayout linforxuetang;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;

    /**
     * Replaced in onCreate by the "username" intent extra. Later replaced by each
     * ContactChoseEvent, so a save uses whichever user was set last.
     */
    String username = "";
    /**
     * Built lazily on the first cTime call and then reused, so later openings keep the same
     * listener.
     */
    TimePickerView pvTime1;
    /**
     * Holds the chosen measuring moment, and only its fields are overwritten by the picker.
     * testdate is always formatted from it.
     */
    Calendar cstart;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.radio1)
    MyRadioGroup radioGroup;

    /**
     * -1 means no radio button has been checked yet, and saveData refuses an item-4 save in that
     * state. Otherwise it holds the period code from the radio mapping, which also indexes
     * SystemConfig.xuetangtime in the overwrite prompt.
     */
    int xuetang_time = -1;
    /**
     * Either 0 or 1, set together with xuetang_time by the radio listener. It starts at 0, but it
     * only matters once a radio has been checked.
     */
    int xuetang_kongfu = 0;

    /**
     * Text in the "yyyy-MM-dd HH:mm" pattern, so seconds are dropped. It is passed unchanged to
     * the result screens and to getxuetangUUID.
     */
    String testdate;
    /**
     * -1 until a type is chosen. Otherwise it is a code from getData or getDataNiao: 0 for the
     * blood list and 1 for the urine list.
     */
    int testType = -1;
    /**
     * -1 until an item is chosen. Otherwise it is 4 to 8 from getXueData or 9 to 19 from
     * getNiaoData, and it selects the grade list in getNiaoArr.
     */
    int childType = -1;
    /**
     * Grade code picked in canInput, with -1 meaning none. It is only used when testType is 1.
     */
    int result = -1;
    /**
     * Numeric reading for testType 0, where -1f doubles as the "not entered" marker.
     */
    float value = -1f;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * When true, the title bar's right button opens the contact picker.
     */
    boolean israndom = false;

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save)
    void saveData() {
        // Checks run in order: type, item, result or value, and for item 4 the measuring period.
        // Only the first failing check shows a tip.
        if (testType == -1) {
            showTip("请选择监测类型！");
        } else if (childType == -1) {
            showTip("请选择监测项目！");
        } else {
            // Only the blood type reads the EditText. An empty or unparsable entry falls back to
            // the -1f marker, so "abc" is rejected the same way as an empty box.
            if (testType == 0) {
                if (TextUtils.isEmpty(input.getEditableText().toString().trim())) {
                    value = -1f;
                } else {
                    try {
                        value = Float.parseFloat(input.getEditableText().toString().trim());
                    } catch (NumberFormatException e) {
                        value = -1f;
                    }
                }
            }
            // Because -1f marks a missing value, a typed reading of exactly -1 is also reported as
            // not filled in.
            if (testType == 0 && value == -1f) {
                showTip("请填写监测结果！");
            } else if (testType == 1 && result == -1) {
                showTip("请选择监测结果！");
            } else {
                // Code 4 is the first entry of getXueData, and it is the only item that needs a
                // measuring period and goes through the duplicate check.
                if (childType == 4) {
                    if (xuetang_time == -1) {
                        showTip("请选择血糖测量时间！");
                    } else {
                        // The event is posted before the duplicate lookup, so it is already sent
                        // even if the user then cancels the overwrite dialog.
                        if (xuetang_kongfu == 0) {
                            EventBus.getDefault().post(new SuifangEvent(String.valueOf(value), testdate));
                        }
                        // The record is assembled only to derive a uuid and millis for the lookup
                        // below. type 1 here matches the type filter in the query.
                        final Measurerecord measurerecord = new Measurerecord();
                        measurerecord.date = testdate;
                        measurerecord.type = 1;
                        measurerecord.bloodsugar = value + "";
                        measurerecord.bsbefore = xuetang_kongfu;
                        measurerecord.xuetangtime = xuetang_time;
                        measurerecord.username = username;
                        measurerecord.getxuetangUUID(testdate, xuetang_time, username);
                        measurerecord.getxuetangmill();
                        measurerecord.upNet = 0;
                        try {
                            // Looks up the first stored row that has type 1, this username, and
                            // the uuid the record holds after getxuetangUUID has run. A
                            // SQLException is only printed and nothing else happens.
                            final Measurerecord datas = DataBaseHelper.getHelper(this).getMeasureDao()
                                    .queryBuilder().where().eq("type", 1).and().eq("username", username).and().eq("uuid", measurerecord.uuid).queryForFirst();

                            // A match means this user already has a value for the same period key.
                            // The dialog puts the overwrite action on the negative button and
                            // cancel on the positive one.
                            if (datas != null) {
                                new AlertDialog.Builder(this)
                                        .setMessage("您已保存过本时间段[" + SystemConfig.xuetangtime[xuetang_time] + "]的血糖值，是否覆盖之前的数据？")
                                        .setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // Deletes the earlier row before the result screen
                                                    // opens. If the delete throws, the exception is
                                                    // printed and the flow still continues to
                                                    // XuetangRes.
                                                    DataBaseHelper.getHelper(ShengHuaInputActivity.this).getMeasureDao().delete(datas);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                                dialog.dismiss();

                                                finish();
                                                XuetangRes.Launch(ShengHuaInputActivity.this, xuetang_time, value + "", xuetang_kongfu, testdate, username);
                                            }
                                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            } else {
                                // With no earlier row, the flow goes straight to the result screen
                                // and passes the value as text, for example 5.6f becomes "5.6".
                                finish();
                                XuetangRes.Launch(this, xuetang_time, value + "", xuetang_kongfu, testdate, username);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // For urine items the int grade code is widened to float in the same slot, for
                    // example grade 2 is sent as 2.0. "handinput" marks the source of the entry.
                    ShenghuaResult.Launch(ShengHuaInputActivity.this, testType == 0 ? value : result, testType, childType, username, "handinput", testdate);
                    finish();
                }
            }
        }

    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_choose_jianceType)
    void choseType() {
        // When isEmp is set, only the urine entry is offered, so testType cannot leave 1.
        new DialogShenghua().getDialog(ShengHuaInputActivity.this, new DialogShenghua.DialogListener() {
            @Override
            public void onClick(boolean result, TestData testData) {
                if (result && testData != null) {
                    txtype.setText(testData.getData());
                    // Changing the type clears the item, because item codes from the other list
                    // are not valid for the new type. Picking the same type again keeps the item.
                    if (testType != testData.type) {
                        childType = -1;
                        txname.setText("");
                    }
                    testType = testData.type;
                    // Even when the same type is chosen again, these branches still reset value or
                    // result, so the user must re-enter the reading.
                    if (testType == 0) {
                        input.setVisibility(View.VISIBLE);
                        value = -1f;
                        input.setText("");
                        txunit.setText("mmol/L");
                    } else {
                        ShengHuaInputActivity.this.result = -1;
                        input.setVisibility(View.INVISIBLE);
                        txunit.setText("点击选择监测结果");
                        // The extra period row is hidden for urine. It is shown again only by
                        // choosing item 4 in chosechild, not by switching back to blood.
                        linforxuetang.setVisibility(View.GONE);
                    }
                }
            }
        }, isEmp ? getDataNiao() : getData());
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_choose_jiancename)
    void chosechild() {
        // The item list depends on testType, so an item cannot be picked before a type.
        if (testType == -1) {
            showTip("请选择监测类型！");
        } else {
            new DialogShenghua().getDialog(ShengHuaInputActivity.this, new DialogShenghua.DialogListener() {
                @Override
                public void onClick(boolean result, TestData testData) {
                    if (result && testData != null) {
                        txname.setText(testData.getData());
                        // Each urine item has its own grade list in getNiaoArr, so switching to a
                        // different item drops the previous grade and restores the prompt text.
                        if (testType == 1 && childType != testData.type) {
                            ShengHuaInputActivity.this.result = -1;
                            txunit.setText("点击选择监测结果");
                        }
                        childType = testData.type;
                        // Only item 4 shows the radio group whose choice sets xuetang_time.
                        if (childType == 4) {
                            linforxuetang.setVisibility(View.VISIBLE);
                        } else {
                            linforxuetang.setVisibility(View.GONE);
                        }
                    }
                }
            }, testType == 0 ? getXueData() : getNiaoData());
        }
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_choose_jianceunit)
    void canInput() {
        // For blood readings the unit row is only a label, so the tap does nothing. For urine it
        // opens the grade list for the current item.
        if (testType == 1) {
            if (testType == 1 && childType == -1) {
                showTip("请选择监测项目！");
            } else {
                new DialogShenghua().getDialog(ShengHuaInputActivity.this, new DialogShenghua.DialogListener() {
                    @Override
                    public void onClick(boolean result, TestData testData) {
                        if (result && testData != null) {
                            txunit.setText(testData.getData());
                            // The grade's position code, counted from 0 in display order, becomes
                            // result. For example, item 12 with "阳性(+) 0.3g/L" gives result 2.
                            ShengHuaInputActivity.this.result = testData.type;
                        }
                    }
                }, getNiaoArr());
            }
        }
    }

    boolean isEmp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_sheng_hua_input);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Seeding testdate with the current time lets a save go through without opening the
        // picker.
        cstart = Calendar.getInstance();

        testdate = format.format(cstart.getTime());
        time.setText(format.format(cstart.getTime()));

        // Registration is required for onEvent to receive ContactChoseEvent. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // The extra must be present, because username.equals is called on it below.
        username = getIntent().getStringExtra("username");
        israndom = getIntent().getBooleanExtra("random", false);
        isEmp = getIntent().getBooleanExtra("isEmp", false);
        // Presets the same state that choseType sets for the urine type, so the user starts at the
        // item choice. childType stays -1.
        if (isEmp){
            txtype.setText("尿液检查");
            testType=1;
            result=-1;
            input.setVisibility(View.INVISIBLE);
            txunit.setText("点击选择监测结果");
            linforxuetang.setVisibility(View.GONE);
        }

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button does something only in random mode. In other modes its image is
                // made transparent below.
                if (israndom) {
                    MyCntacts.Launch(ShengHuaInputActivity.this);
                }
            }
        });
        // Matching HealthJiance.suijiUser shows the contact icon instead of the user's avatar and
        // nickname row. Any other username fills that row from MyUserInfoCache.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
        } else {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }

        // Maps the chosen measuring moment to the blood sugar period and the after-meal flag
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Each button sets both fields together, for example radio_a_lan gives
                // xuetang_kongfu 1 and xuetang_time 4. An id not listed leaves both fields as they
                // were.
                switch (checkedId) {
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;
                    case com.xyjtech.phms.jkpt.doctor.R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
                        break;
                }
            }
        });
    }

    /**
     * Item codes 9 to 19 are the keys used by getNiaoArr. The list is rebuilt on every call, so
     * clear() on the new list has no effect.
     */
    private List<TestData> getNiaoData() {
        List<TestData> data = new ArrayList<>();
        data.clear();
        data.add(new TestData("尿液亚硝酸盐", 9));
        data.add(new TestData("尿液白细胞", 10));
        data.add(new TestData("尿胆原", 11));
        data.add(new TestData("尿蛋白", 12));
        data.add(new TestData("尿潜血", 13));
        data.add(new TestData("尿酮体", 14));
        data.add(new TestData("尿胆红素", 15));
        data.add(new TestData("尿糖", 16));
        data.add(new TestData("尿维生素C", 17));
        data.add(new TestData("尿PH", 18));
        data.add(new TestData("尿比重", 19));
        return data;
    }

    /**
     * Codes 4 to 8. Code 4 triggers the period row and the item-4 save path.
     */
    private List<TestData> getXueData() {
        List<TestData> data = new ArrayList<>();
        data.clear();
        data.add(new TestData("血糖", 4));
        data.add(new TestData("血总胆固醇", 5));
        data.add(new TestData("血甘油三酯", 6));
        data.add(new TestData("血高密度脂蛋白", 7));
        data.add(new TestData("血酮体", 8));
        return data;
    }

    /**
     * The codes returned here become testType and decide whether the EditText or the grade picker
     * is used.
     */
    private List<TestData> getData() {
        List<TestData> data = new ArrayList<>();
        data.clear();
        data.add(new TestData("血液检查", 0));
        data.add(new TestData("尿液检查", 1));
        return data;
    }
    /**
     * Used instead of getData when isEmp is set, so only type code 1 can be chosen.
     */
    private List<TestData> getDataNiao() {
        List<TestData> data = new ArrayList<>();
        data.clear();
        data.add(new TestData("尿液检查", 1));
        return data;
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_choose_shenghuatime)
    void cTime() {
        // Hides the soft keyboard first so the picker is not covered by it.
        InputUtil.hideinpput(this);
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    // Each field is copied into the existing cstart rather than replacing it. The
                    // seconds are kept in cstart but are dropped by the format pattern.
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DATE));
                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));
                    time.setText(format.format(cstart.getTime()));
                    // The label and testdate are both built from cstart, so what is shown always
                    // matches what is saved.
                    testdate = format.format(cstart.getTime());
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }
        pvTime1.show();
    }

    /**
     * Builds the grade options for the current childType. Codes count up from 0 in display order,
     * so item 18 has codes 0 to 8 and item 19 has codes 0 to 6. A childType outside 9 to 19
     * returns an empty list.
     */
    private List<TestData> getNiaoArr() {
        List<TestData> data = new ArrayList<>();
        switch (childType) {
            case 9:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性", 1));
                break;
            case 10:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性(微量) 15cells/\u03bcL", 1));
                data.add(new TestData("阳性(+) 70cells/\u03bcL", 2));
                data.add(new TestData("阳性(++) 125cells/\u03bcL", 3));
                data.add(new TestData("阳性(+++) 500cells/\u03bcL", 4));
                break;
            case 11:
                data.add(new TestData("阴性 3.2 umol/L", 0));
                data.add(new TestData("阴性 16 umol/L", 1));
                data.add(new TestData("阳性 33 umol/L", 2));
                data.add(new TestData("阳性 66 umol/L", 3));
                data.add(new TestData("阳性 131 umol/L", 4));
                break;
            case 12:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性(微量) 0.15g/L", 1));
                data.add(new TestData("阳性(+) 0.3g/L", 2));
                data.add(new TestData("阳性(++) 1.0g/L", 3));
                data.add(new TestData("阳性(+++) 3.0g/L", 4));
                data.add(new TestData("阳性(++++) >20.0g/L", 5));
                break;

            case 13:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性(微量) 10cells/\u03bcL", 1));
                data.add(new TestData("阳性(少量) 25cells/\u03bcL", 2));
                data.add(new TestData("阳性(中量) 80cells/\u03bcL", 3));
                data.add(new TestData("阳性(大量) 200cells/\u03bcL", 4));
                break;

            case 14:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性(微量) 0.5mmol/L", 1));
                data.add(new TestData("阳性(少量) 1.5mmol/L", 2));
                data.add(new TestData("阳性(中量) 3.9mmol/L", 3));
                data.add(new TestData("阳性(大量) 7.8mmol/L", 4));
                data.add(new TestData("阳性(巨量) >16.0mmol/L", 5));
                break;
            case 15:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性(+) 17umol/L", 1));
                data.add(new TestData("阳性(++) 50umol/L", 2));
                data.add(new TestData("阳性(+++) 100umol/L", 3));
                break;
            case 16:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性(微量) 5.5mmol/L", 1));
                data.add(new TestData("阳性(+) 14mmol/L", 2));
                data.add(new TestData("阳性(++) 28mmol/L", 3));
                data.add(new TestData("阳性(+++) 55mmol/L", 4));
                data.add(new TestData("阳性(++++) >110mmol/L", 5));
                break;
            case 17:
                data.add(new TestData("阴性", 0));
                data.add(new TestData("阳性 0.6mmol/L", 1));
                data.add(new TestData("阳性 1.4mmol/L", 2));
                data.add(new TestData("阳性 2.8mmol/L", 3));
                data.add(new TestData("阳性 5.0mmol/L", 4));
                break;
            case 18:
                data.add(new TestData("阴性 PH5.0", 0));
                data.add(new TestData("阴性 PH5.5", 1));
                data.add(new TestData("阴性 PH6.0", 2));
                data.add(new TestData("阴性 PH6.5", 3));
                data.add(new TestData("阴性 PH7.0", 4));
                data.add(new TestData("阴性 PH7.5", 5));
                data.add(new TestData("阴性 PH8.0", 6));
                data.add(new TestData("阴性 PH8.5", 7));
                data.add(new TestData("阳性 PH9.0", 8));
                break;
            case 19:
                data.add(new TestData("阳性 1.000", 0));
                data.add(new TestData("阳性 1.005", 1));
                data.add(new TestData("阴性 1.010", 2));
                data.add(new TestData("阴性 1.015", 3));
                data.add(new TestData("阴性 1.020", 4));
                data.add(new TestData("阴性 1.025", 5));
                data.add(new TestData("阳性 1.030", 6));
                break;

        }
        return data;
    }


    /**
     * EventBus delivers ContactChoseEvent to this public onEvent method by its parameter type. It
     * swaps the target user and shows their avatar and nickname, and later saves use the new
     * username.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus no longer delivers contact events to
        // this activity once it has been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
