/*
 * Shows the outcome of one biochemical test-strip reading. It either works the outcome out from a
 * raw reading or just redisplays a stored result. The Launch methods pass a raw value, strip
 * family and sub-type. onCreate reads these extras and jisuan turns the value into a display text,
 * a unit and a 0–3 result code. tips fills the advice list, and on first creation saveInDb stores
 * a Measurerecord and then, unless the user is "suiji", upLoadShenghua posts every pending record
 * for the user. LaunchForShow instead sets a flag that makes onCreate only fill the views and
 * return early.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.shenghua.adapter.TipAdapter;

public class ShenghuaResult extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_shenghua_type)
    TextView tx_leixing;
    @BindView(R.id.tx_shenghua_value)
    TextView tx_value;
    @BindView(R.id.tx_shenghua_danwei)
    TextView tx_danwei;
    @BindView(R.id.tx_shenghua_tip)
    TextView tx_tip;
    @BindView(R.id.tip_list)
    ListView tiplist;
    /**
     * Raw reading. Blood strips treat it as a concentration in mmol/L; urine strips compare it
     * with whole-number grade indexes such as 0, 1 or 2.
     */
    float value;
    int testtype;//试纸类型 0：血，其他：尿

    /**
     * Selects the jisuan branch, the name taken from shenghuaName, the tip text array and the
     * tip-list filter; it is also stored as the record type.
     */
    int testchildtype;
    /**
     * Stored as the record's shegnhuaID.
     */
    String testid;
    /**
     * Owner of stored records and the filter used when collecting records to upload.
     */
    String username;

    /**
     * 计算结果
     * 0正常，1临界，2偏低/阳性，3偏高
     */
    int result;
    /**
     * Text shown in tx_value and stored as the record value, either the number itself or a label
     * chosen per grade.
     */
    String save;
    String unit;
    /**
     * Comes from the "date" extra, or the current time through format when that extra is missing
     * or empty.
     */
    String date;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Pending records from the last upload query; the upload callback reuses this same list to
     * mark them as sent.
     */
    List<Measurerecord> datas = new ArrayList<>();
    /**
     * True only when started through LaunchForShow.
     */
    boolean show = false;
    /**
     * Set when the username is "suiji"; the record is then stored locally but never uploaded.
     */
    boolean onlyDb = false;

    /**
     * Fills save, unit and result from value and testchildtype, then colours the value and tip by
     * result; saveInDb depends on these fields, so this must run first. Blood branches test the
     * outer limits before the borderline band. For blood sugar, 4.0 is not below 3.9 or above 6.1
     * but is below 4.1, so result is 1; 5.0 gives 0.
     */
    private void jisuan() {
        if (testtype == 0) {
            // Blood strips show the number itself, so 5.5f becomes "5.5". Because save is set
            // before the switch, it is filled even for a child type with no case.
            save = "" + value;
            unit = "mmol/L";
            switch (testchildtype) {
                case 4:
                    //血糖
                    if (value < 3.9f) result = 2;
                    else if (value > 6.1f) result = 3;
                    else if (value < 4.1f || value > 5.88f) result = 1;
                    else result = 0;
                    // result picks the tip text for this blood test and, at the end of the method,
                    // the colour as well.
                    tx_tip.setText(SystemConfig.shenghua_xuetang[result]);
                    break;
                case 5:
                    //血胆固醇
                    if (value < 2.82f) result = 2;
                    else if (value > 5.7f) result = 3;
                    else if ((value >= 2.82f && value < 3.04f) || (value > 5.65f && value <= 5.7f))
                        result = 1;
                    else result = 0;
                    tx_tip.setText(SystemConfig.shenghua_xuedanguchun[result]);
                    break;
                case 6:
                    //血三脂
                    if (value < 0.56f) result = 2;
                    else if (value > 1.7f) result = 3;
                    else if (value < 0.61f || value > 1.57f) result = 1;
                    else result = 0;
                    tx_tip.setText(SystemConfig.shenghua_xuesanzhi[result]);
                    break;
                case 7:
                    //血高密脂
                    if (value < 1.16f) result = 2;
                    else if (value > 1.42f) result = 3;
                    else if (value < 1.19f || value > 1.37f) result = 1;
                    else result = 0;
                    tx_tip.setText(SystemConfig.shenghua_xuegaomizhi[result]);
                    break;
                case 8:
                    //血酮体
                    if (value < 0.03f) result = 2;
                    else if (value > 0.5f) result = 3;
                    else if (value < 0.05f || value > 0.47f) result = 1;
                    else result = 0;
                    tx_tip.setText(SystemConfig.shenghua_xuetongti[result]);
                    break;
                case 24:
                    //血低密脂
                    if (value < 4.14f) ;
                    // Low-density lipid has only three outcomes. For example, 3.2 gives 0, 3.5
                    // gives 1 and 4.2 gives 3; code 2 is never produced here.
                    if (value < 3.37f) result = 0;
                    else if (value < 4.14f) result = 1;
                    else result = 3;
                    tx_tip.setText(SystemConfig.shenghua_xuedimizhi[result]);
                    break;
            }
        } else {
            //尿
            switch (testchildtype) {
                case 9:
                    // Only grades 0 and 1 are handled. Any other value leaves result, save and
                    // unit as they were.
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = " ";
                    }
                    if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = " ";
                    }
                    break;
                case 10:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "15cells/μL";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "70cells/μL";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "125cells/μL";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "500cells/μL";
                    }
                    break;
                case 11:
                    // unit is set before the grade tests, so it is filled even when the grade
                    // matches none of them. Grades 0 and 1 count as normal, and 2 to 4 are
                    // flagged.
                    unit = "umol/L";

                    if (value == 0) {
                        result = 0;
                        save = "3.2";
                    } else if (value == 1) {
                        result = 0;
                        save = "16";
                    } else if (value == 2) {
                        result = 2;
                        save = "33";
                    } else if (value == 3) {
                        result = 2;
                        save = "66";
                    } else if (value == 4) {
                        result = 2;
                        save = "131";
                    }
                    Log.e(TAG, "unit0=" + unit);
                    break;
                case 12:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "0.15g/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "0.3g/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "1.0g/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "3.0g/L";
                    } else if (value == 5) {
                        result = 2;
                        save = "阳性";
                        unit = ">20.0g/L";
                    }
                    break;
                case 13:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "10cells/μL";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "25cells/μL";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "80cells/μL";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "200cells/μL";
                    }
                    break;
                case 14:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "0.5mmol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "1.5mmol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "3.9mmol/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "7.8mmol/L";
                    } else if (value == 5) {
                        result = 2;
                        save = "阳性";
                        unit = ">16.0mmol/L";
                    }
                    break;
                case 15:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性+";
                        unit = "17umol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性++";
                        unit = "50umol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性+++";
                        unit = "100umol/L";
                    }
                    break;
                case 16:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性±";
                        unit = "5.5mmol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性+";
                        unit = "14mmol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性++";
                        unit = "28mmol/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性+++";
                        unit = "55mmol/L";
                    } else if (value == 5) {
                        result = 2;
                        save = "阳性++++";
                        unit = ">110mmol/L";
                    }
                    break;
                case 17:
                    if (value == 0) {
                        result = 0;
                        save = "阴性";
                        unit = "";
                    } else if (value == 1) {
                        result = 2;
                        save = "阳性";
                        unit = "0.6mmol/L";
                    } else if (value == 2) {
                        result = 2;
                        save = "阳性";
                        unit = "1.4mmol/L";
                    } else if (value == 3) {
                        result = 2;
                        save = "阳性";
                        unit = "2.8mmol/L";
                    } else if (value == 4) {
                        result = 2;
                        save = "阳性";
                        unit = "5.0mmol/L";
                    }
                    break;
                case 18:
                    //PH
                    if (value == 0) {
                        result = 0;
                        save = "阴性";

                        unit = "PH5.0";
                    } else if (value == 1) {
                        result = 0;
                        save = "阴性";

                        unit = "PH5.5";
                    } else if (value == 2) {
                        result = 0;
                        save = "阴性";

                        unit = "PH6.0";
                    } else if (value == 3) {
                        result = 0;
                        save = "阴性";

                        unit = "PH6.5";
                    } else if (value == 4) {
                        result = 0;
                        save = "阴性";

                        unit = "PH7.0";
                    } else if (value == 5) {
                        result = 0;
                        save = "阴性";

                        unit = "PH7.5";
                    } else if (value == 6) {
                        result = 0;
                        save = "阴性";

                        unit = "PH8.0";
                    } else if (value == 7) {
                        result = 0;
                        save = "阴性";

                        unit = "PH8.5";
                    } else if (value == 8) {
                        result = 2;
                        save = "阳性";
                        unit = "PH9.0";
                    }
                    break;
                case 19:
                    // Both ends of this scale are flagged: grade 0 (1.000) and grade 6 (1.030)
                    // give 2, and grades 1 to 5 give 0.
                    if (value == 0) {
                        result = 2;
                        save = "阳性";
                        unit = "1.000";
                    } else if (value == 1) {
                        result = 0;
                        save = "阴性";
                        unit = "1.005";
                    } else if (value == 2) {
                        result = 0;
                        save = "阴性";
                        unit = "1.010";
                    } else if (value == 3) {
                        result = 0;
                        save = "阴性";
                        unit = "1.015";
                    } else if (value == 4) {
                        result = 0;
                        save = "阴性";
                        unit = "1.020";
                    } else if (value == 5) {
                        result = 0;
                        save = "阴性";
                        unit = "1.025";
                    } else if (value == 6) {
                        result = 2;
                        save = "阳性";
                        unit = "1.030";
                    }
                    break;
            }
            // Every urine sub-type shares one tip array, indexed only by result.
            tx_tip.setText(SystemConfig.shenghua_niao[result]);
        }
        Log.e(TAG, "value=" + save);
        Log.e(TAG, "unit1=" + unit);
        tx_value.setText(save);
        tx_danwei.setText(unit);
        // The same result index picks one colour for both the value and the tip text.
        tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
    }

    /**
     * Builds the record from the fields jisuan filled. upNet 0 marks it as not yet sent, which is
     * the condition the upload query looks for.
     */
    void saveInDb() {
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.shegnhuaID = testid;
        measurerecord.date = date;
        measurerecord.type = testchildtype;
        measurerecord.result = result;
        measurerecord.value = save;
        measurerecord.unit = unit;
        measurerecord.username = username;
        measurerecord.getuuId();
        measurerecord.upNet = 0;
        try {
            // If the insert throws SQLException, the toast, sentToDoc and the upload are all
            // skipped.
            DataBaseHelper.getHelper(this).getMeasureDao().create(measurerecord);
            sentToDoc();
            Toast("存储成功！");
            if (!onlyDb) {
                // The upload query also picks up this new row, together with any older rows still
                // pending.
                upLoadShenghua();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects this user's pending records of the listed strip types, newest first, and posts them
     * as one JSON list. If the server replies with the expected success body, each record is
     * rewritten with upNet 1.
     */
    private void upLoadShenghua() {
        try {
            // The conditions are type 4 to 20, type 23 or type 24, this username, and upNet 0. If
            // the query throws, datas keeps its previous contents.
            datas = DataBaseHelper.getHelper(this).getMeasureDao().queryBuilder()
                    .orderBy("date", false)//按日期倒序
                    .where().between("type", 4, 20)
                    .or().eq("type", 23)
                    .or().eq("type", 24)
                    .and().eq("username", username)
                    .and().eq("upNet", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Nothing is posted when there are no pending records.
        if (datas.size() != 0) {
            Log.e(TAG, "3333333333333333");
            String token = NimUIKit.token;
            for (int i = 0; i < datas.size(); i++) {
                // The session token is stamped onto each record, so it also travels inside the
                // JSON list, besides being sent as its own parameter.
                datas.get(i).token = token;
            }
            Log.e(TAG, "upload json=" + new Gson().toJson(datas));

            OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/upBiochemistry")
                    .addParams("token", token)
                    .addParams("biochemistryList", new Gson().toJson(datas))
                    .build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error the records keep upNet 0 and will be sent again
                            // by the next upload.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String res, int id) {
                            Log.e(TAG, "res=" + res);
                            // Success is an exact match on the whole response body. Any other
                            // text, including the same JSON with different spacing, leaves the
                            // records pending.
                            if (res.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).upNet = 1;
                                    try {
                                        // createOrUpdate writes the changed upNet back onto the
                                        // existing rows.
                                        DataBaseHelper.getHelper(ShenghuaResult.this).getMeasureDao().createOrUpdate(datas.get(i));
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    void sentToDoc() {
    }

    /**
     * The date extra lets a reading taken earlier keep its own timestamp.
     */
    public static void Launch(Activity from, float value, int type, int child_type, String username, String id, String date) {
        Intent i = new Intent(from, ShenghuaResult.class);
        i.putExtra("value", value);
        i.putExtra("type", type);
        i.putExtra("child_type", child_type);
        i.putExtra("username", username);
        i.putExtra("testid", id);
        i.putExtra("date", date);
        from.startActivity(i);
    }

    /**
     * With no date extra, onCreate stamps the record with the current time.
     */
    public static void Launch(Activity from, float value, int type, int child_type, String username, String id) {
        Intent i = new Intent(from, ShenghuaResult.class);
        i.putExtra("value", value);
        i.putExtra("type", type);
        i.putExtra("child_type", child_type);
        i.putExtra("username", username);
        i.putExtra("testid", id);
        from.startActivity(i);
    }

    /**
     * 仅显示已有结果
     *
     * @param from
     * @param va     显示值
     * @param type   检测类型
     * @param result 结果
     * @param unit   单位
     */
    public static void LaunchForShow(Activity from, String va, int type, int result, String unit) {
        // The forshow flag makes onCreate display these values and return before any calculation
        // or storage.
        Intent i = new Intent(from, ShenghuaResult.class);
        i.putExtra("showva", va);
        i.putExtra("showtype", type);
        i.putExtra("showres", result);
        i.putExtra("showunit", unit);
        i.putExtra("forshow", true);
        from.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_shenghua);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both modes share the date handling; the show branch reads date but never uses it.
        show = getIntent().getBooleanExtra("forshow", false);
        date = getIntent().getStringExtra("date");
        if (TextUtils.isEmpty(date)) {
            date = format.format(new Date());
        }

        if (show) {
            // Needed so that tips picks the filter for this test type.
            testchildtype = getIntent().getIntExtra("showtype", 0);

            try {
                // An index outside shenghuaName is caught, and the type label keeps its layout
                // text.
                tx_leixing.setText(SystemConfig.shenghuaName[getIntent().getIntExtra("showtype", 0)]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tx_value.setText(getIntent().getStringExtra("showva"));
            tx_danwei.setText(getIntent().getStringExtra("showunit"));
            // This local result hides the field, which stays 0 in show mode.
            int result = getIntent().getIntExtra("showres", 0);

            tx_value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
            tx_tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));

            tips();

            // Types 23 and any unlisted type use the urine tips; type 25 has its own array, which
            // jisuan never produces.
            if (testchildtype == 4) {
                tx_tip.setText(SystemConfig.shenghua_xuetang[result]);
            } else if (testchildtype == 5) {
                tx_tip.setText(SystemConfig.shenghua_xuedanguchun[result]);
            } else if (testchildtype == 6) {
                tx_tip.setText(SystemConfig.shenghua_xuesanzhi[result]);
            } else if (testchildtype == 7) {
                tx_tip.setText(SystemConfig.shenghua_xuegaomizhi[result]);
            } else if (testchildtype == 8) {
                tx_tip.setText(SystemConfig.shenghua_xuetongti[result]);
            } else if (testchildtype == 23) {
                tx_tip.setText(SystemConfig.shenghua_niao[result]);
            } else if (testchildtype == 24) {
                tx_tip.setText(SystemConfig.shenghua_xuedimizhi[result]);
            } else if (testchildtype == 25) {
                tx_tip.setText(SystemConfig.shenghua_tanghuadanbai[result]);
            } else {
                tx_tip.setText(SystemConfig.shenghua_niao[result]);
            }

            // Returning here skips the history button, jisuan and saveInDb.
            return;
        }

        testid = getIntent().getStringExtra("testid");
        username = getIntent().getStringExtra("username");

        //如果用户名为随机数不上传网络
        if (username != null) if (username.equals("suiji")) onlyDb = true;
        titleBar.setRightText("查看历史");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen is opened for this username with the fixed argument 3.
                BloodHistory.Launch(ShenghuaResult.this, username, 3);
            }
        });

        value = getIntent().getFloatExtra("value", 0);
        testtype = getIntent().getIntExtra("type", 0);
        testchildtype = getIntent().getIntExtra("child_type", 0);
        if (testchildtype == 0) finish();

        try {
            // An index outside shenghuaName leaves the type label empty.
            tx_leixing.setText(SystemConfig.shenghuaName[testchildtype]);
        } catch (Exception e) {
            tx_leixing.setText("");
        }

        // jisuan must run before saveInDb, because it fills the result, save and unit values that
        // get stored.
        jisuan();
        tips();
        // Saving only when there is no saved state keeps a recreated activity, for example after
        // rotation, from inserting the same reading twice.
        if (savedInstanceState == null) {
            saveInDb();
        }
    }

    //提示
    private void tips() {
        // The tip list comes from ShenghuaFilter.getFilter for the current child type, which show
        // mode sets from the showtype extra.
        TipAdapter adapter = new TipAdapter(this, ShenghuaFilter.getFilter(testchildtype));
        tiplist.setAdapter(adapter);
    }


}
