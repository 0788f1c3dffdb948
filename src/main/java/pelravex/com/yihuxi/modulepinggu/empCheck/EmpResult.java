/*
 * Launch packs the eleven level codes into an int array in TYPES order. onCreate turns each code
 * into a Measurerecord with toRecord, tags all of them with one test id and date, shows them
 * through ResultAdapter and hands them to the inherited saveInDb. SAVE, UNIT and RESULT share one
 * indexing, by record type minus 9 and then by level code. Their rows must therefore keep equal
 * lengths for every type, because toRecord checks only SAVE.
 */
package pelravex.com.yihuxi.modulepinggu.empCheck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.shenghua.BiochemistryResultActivity;

/**
 * The eleven results of one urine strip read by the analyser. Each pad's level code is shown and
 * graded as the biochemistry result grades a manually entered urine item (same texts, units and
 * grades), stored as a record of its urine type (9-19) and, unless the patient is the
 * random/batch placeholder, all of the patient's unsent biochemistry records are uploaded
 * (/API/V2/upBiochemistry).
 */
public class EmpResult extends BiochemistryResultActivity {

    /** Record types in the order of Launch's values (LEU, BLD, PH, PRO, UBG, NIT, VC, GLU, BIL, KET, SG). */
    static final int[] TYPES = {10, 13, 18, 12, 11, 9, 17, 16, 15, 14, 19};

    /** Per record type 9..19: the shown text, unit and grade of each level code. */
    private static final String[][] SAVE = {
            {"阴性", "阳性"},
            {"阴性", "阳性", "阳性", "阳性", "阳性"},
            {"3.2", "16", "33", "66", "131"},
            {"阴性", "阳性", "阳性", "阳性", "阳性", "阳性"},
            {"阴性", "阳性", "阳性", "阳性", "阳性"},
            {"阴性", "阳性", "阳性", "阳性", "阳性", "阳性"},
            {"阴性", "阳性+", "阳性++", "阳性+++"},
            {"阴性", "阳性±", "阳性+", "阳性++", "阳性+++", "阳性++++"},
            {"阴性", "阳性", "阳性", "阳性", "阳性"},
            {"阴性", "阴性", "阴性", "阴性", "阴性", "阴性", "阴性", "阴性", "阳性"},
            {"阳性", "阴性", "阴性", "阴性", "阴性", "阴性", "阳性"}
    };
    private static final String[][] UNIT = {
            {" ", " "},
            {"", "15cells/μL", "70cells/μL", "125cells/μL", "500cells/μL"},
            {"umol/L", "umol/L", "umol/L", "umol/L", "umol/L"},
            {"", "0.15g/L", "0.3g/L", "1.0g/L", "3.0g/L", ">20.0g/L"},
            {"", "10cells/μL", "25cells/μL", "80cells/μL", "200cells/μL"},
            {"", "0.5mmol/L", "1.5mmol/L", "3.9mmol/L", "7.8mmol/L", ">16.0mmol/L"},
            {"", "17umol/L", "50umol/L", "100umol/L"},
            {"", "5.5mmol/L", "14mmol/L", "28mmol/L", "55mmol/L", ">110mmol/L"},
            {"", "0.6mmol/L", "1.4mmol/L", "2.8mmol/L", "5.0mmol/L"},
            {"PH5.0", "PH5.5", "PH6.0", "PH6.5", "PH7.0", "PH7.5", "PH8.0", "PH8.5", "PH9.0"},
            {"1.000", "1.005", "1.010", "1.015", "1.020", "1.025", "1.030"}
    };
    /**
     * ResultAdapter uses these grades as indexes into SystemConfig.colors_shenghua and
     * shenghua_niao; this table uses only 0 and 2.
     */
    private static final int[][] RESULT = {
            {0, 2},
            {0, 2, 2, 2, 2},
            {0, 0, 2, 2, 2},
            {0, 2, 2, 2, 2, 2},
            {0, 2, 2, 2, 2},
            {0, 2, 2, 2, 2, 2},
            {0, 2, 2, 2},
            {0, 2, 2, 2, 2, 2},
            {0, 2, 2, 2, 2},
            {0, 0, 0, 0, 0, 0, 0, 0, 2},
            {2, 0, 0, 0, 0, 0, 2}
    };

    /**
     * Built once in onCreate and read by ResultAdapter. It follows TYPES order, minus any level
     * toRecord rejected.
     */
    final List<Measurerecord> records = new ArrayList<>();

    /**
     * The argument order must match TYPES: the third argument, PH, becomes type 18.
     */
    public static void Launch(Activity from, String username, int LEU, int BLD, int PH, int PRO, int UBG,
                              int NIT, int VC, int GLU, int BIL, int KET, int SG) {
        Intent intent = new Intent(from, EmpResult.class);
        intent.putExtra("username", username);
        intent.putExtra("levels", new int[]{LEU, BLD, PH, PRO, UBG, NIT, VC, GLU, BIL, KET, SG});
        from.startActivity(intent);
    }

    /** The record of one pad: type, level code → value, unit, grade. */
    static Measurerecord toRecord(int type, int level) {
        // Example: type 18, level 3 gives row 9, value 阴性, unit PH6.5 and grade 0. Type 9 has only
        // two levels, so level 2 returns null and that pad is left out.
        int row = type - 9;
        if (row < 0 || row >= SAVE.length || level < 0 || level >= SAVE[row].length) {
            return null;
        }
        Measurerecord record = new Measurerecord();
        record.type = type;
        record.value = SAVE[row][level];
        record.unit = UNIT[row][level];
        record.result = RESULT[row][level];
        return record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_result);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username = getIntent().getStringExtra("username");
        // With no username, or the placeholder patient, there is no patient header and no history
        // button; onlyDb records this for the inherited code.
        onlyDb = username == null || username.equals(HealthJiance.suijiUser);
        if (!onlyDb) {
            LinearLayout piliang = (LinearLayout) findViewById(R.id.lin_piliang);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, (CircleImageView) findViewById(R.id.piliang_avatar));
            MyUserInfoCache.getInstance().setUserNick(username, (TextView) findViewById(R.id.piliang_nick));
            titleBar.setRightText("查看历史");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloodHistory.Launch(EmpResult.this, username, BloodHistory.TAB_SHENGHUA);
                }
            });
        }
        int[] levels = getIntent().getIntArrayExtra("levels");
        // One timestamp serves every record of this strip. testid, also taken from the current
        // time, groups the records as one test.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String testid = "emp" + System.currentTimeMillis();
        // Stops at the shorter of TYPES and levels; a missing levels extra gives an empty list.
        for (int i = 0; levels != null && i < TYPES.length && i < levels.length; i++) {
            Measurerecord record = toRecord(TYPES[i], levels[i]);
            if (record == null) {
                Log.w(TAG, "level " + levels[i] + " of type " + TYPES[i] + " unknown");
                continue;
            }
            record.shegnhuaID = testid;
            record.date = date;
            record.username = username;
            record.getuuId();
            record.upNet = 0;
            records.add(record);
        }
        ((TextView) findViewById(R.id.tx_emp_date)).setText(date);
        ListView list = (ListView) findViewById(R.id.list_emp_result);
        list.setAdapter(new ResultAdapter());
        // Saved only on first creation. A recreated activity rebuilds the list from the intent but
        // does not save the same test again.
        if (savedInstanceState == null) {
            saveInDb(records, "没有可保存的检测结果");
        }
    }

    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_emp_result, parent, false);
            }
            Measurerecord record = records.get(position);
            // record.result and record.type index the SystemConfig tables directly; the value and
            // the grade share the grade's colour.
            int color = Color.parseColor(SystemConfig.colors_shenghua[record.result]);
            ((TextView) convertView.findViewById(R.id.tx_emp_name)).setText(SystemConfig.shenghuaName[record.type]);
            TextView value = (TextView) convertView.findViewById(R.id.tx_emp_value);
            value.setText(record.value);
            value.setTextColor(color);
            ((TextView) convertView.findViewById(R.id.tx_emp_unit)).setText(record.unit);
            TextView grade = (TextView) convertView.findViewById(R.id.tx_emp_grade);
            grade.setText(SystemConfig.shenghua_niao[record.result]);
            grade.setTextColor(color);
            return convertView;
        }
    }
}
