/*
 * Displays one CardioChek test and records it. onCreate reads the four meter texts and the unit
 * from the intent. It then calls show once per value, which converts the value to mmol/L, grades
 * and colours it, fills its tip list and appends a Measurerecord to saved. All records of a test
 * share one testid and one timestamp. saveInDb, from BiochemistryResultActivity, then receives the
 * list, but only on a fresh start, so recreating the screen stores nothing twice.
 */
package pelravex.com.yihuxi.modulepinggu.CardioChek;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.shenghua.BiochemistryResultActivity;
import pelravex.com.yihuxi.modulepinggu.shenghua.ShenghuaFilter;
import pelravex.com.yihuxi.modulepinggu.shenghua.adapter.TipAdapter;
import pelravex.com.yihuxi.widget.MyListView;

/**
 * The lipid panel of one CardioChek test: total cholesterol, HDL, calculated LDL and triglycerides,
 * each in mmol/L with its grade (as the biochemistry result grades it) and, folded away, its health
 * tips (tap the value or the arrow). A meter that reports in mg/dL also shows its own reading.
 * <p>
 * Every value the meter measured is stored as a biochemistry record (type 5, 7, 24, 6) and, unless
 * the patient is the random/batch placeholder, all of the patient's unsent biochemistry records are
 * uploaded (/API/V2/upBiochemistry).
 */
public class CardioResult extends BiochemistryResultActivity {

    /** mg/dL per mmol/L. */
    private static final float CHOL_FACTOR = 38.67f;
    /**
     * Triglyceride factor in mg/dL per mmol/L; HDL and LDL use CHOL_FACTOR, since both are
     * cholesterol fractions.
     */
    private static final float TRIG_FACTOR = 88.57f;
    /**
     * Biochemistry record types. grade and tips switch on them, and any other type falls into the
     * LDL branch.
     */
    private static final int TYPE_CHOL = 5;
    private static final int TYPE_TRIG = 6;
    private static final int TYPE_HDL = 7;
    private static final int TYPE_LDL = 24;

    EaseTitleBar titleBar;
    LinearLayout linchol;
    MyListView listViewchol;
    TextView txcholtip;
    TextView txcholvalue;
    ImageView imgchol;
    TextView tx_chol_dev;
    LinearLayout linhdl;
    MyListView listViewhdl;
    TextView txhdltip;
    TextView txhdlvalue;
    ImageView imghdl;
    TextView tx_hdl_dev;
    LinearLayout lincal;
    MyListView listViewcal;
    TextView txcaltip;
    TextView txcalvalue;
    ImageView imgcal;
    TextView tx_cal_dev;
    LinearLayout lintrig;
    MyListView listViewtrig;
    TextView txtrigtip;
    TextView txtrigvalue;
    ImageView imgtrig;
    TextView tx_trig_dev;
    LinearLayout linDevChol;
    LinearLayout linDevTrig;
    LinearLayout linDevHdl;
    LinearLayout linDevCal;

    int unittype;
    String date;
    String testid;
    /**
     * Records built by show, in call order; only values that parsed as numbers are in it.
     */
    List<Measurerecord> saved = new ArrayList<>();

    public static void Launch(Activity from, String username, String CHOL, String HDLCHOL, String TRIG,
                              String CALCLDL, int unittype) {
        Intent intent = new Intent(from, CardioResult.class);
        intent.putExtra("username", username);
        intent.putExtra("CHOL", CHOL);
        intent.putExtra("HDLCHOL", HDLCHOL);
        intent.putExtra("TRIG", TRIG);
        intent.putExtra("CALCLDL", CALCLDL);
        intent.putExtra("unittype", unittype);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardio_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username = getIntent().getStringExtra("username");
        // With no unit extra, the values are read as mg/dL and converted.
        unittype = getIntent().getIntExtra("unittype", CardioEvent.UNIT_MG_DL);
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // The prefix plus the current millisecond groups the four records of this test under one
        // id.
        testid = "cardio" + System.currentTimeMillis();
        // onlyDb, a field of BiochemistryResultActivity, is true for a missing username or the
        // random-measurement user; in that case no history button is offered.
        onlyDb = username == null || username.equals(HealthJiance.suijiUser);
        if (!onlyDb) {
            titleBar.setRightText("查看历史");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloodHistory.Launch(CardioResult.this, username, BloodHistory.TAB_SHENGHUA);
                }
            });
        }
        // The order of these calls is the order of the records in saved.
        show(TYPE_CHOL, getIntent().getStringExtra("CHOL"), CHOL_FACTOR, txcholvalue, txcholtip, tx_chol_dev, linDevChol, listViewchol);
        show(TYPE_HDL, getIntent().getStringExtra("HDLCHOL"), CHOL_FACTOR, txhdlvalue, txhdltip, tx_hdl_dev, linDevHdl, listViewhdl);
        show(TYPE_LDL, getIntent().getStringExtra("CALCLDL"), CHOL_FACTOR, txcalvalue, txcaltip, tx_cal_dev, linDevCal, listViewcal);
        show(TYPE_TRIG, getIntent().getStringExtra("TRIG"), TRIG_FACTOR, txtrigvalue, txtrigtip, tx_trig_dev, linDevTrig, listViewtrig);
        // The tip sections start folded; toggle opens them.
        linchol.setVisibility(View.GONE);
        linhdl.setVisibility(View.GONE);
        lincal.setVisibility(View.GONE);
        lintrig.setVisibility(View.GONE);
        // On recreation from a saved state the records were already stored, so only a fresh start
        // saves.
        if (savedInstanceState == null) {
            saveInDb(saved, "没有可保存的测量结果");
        }
    }

    /**
     * Shows one value. The meter's text may carry "&lt;" or "&gt;" (out of range): the number is
     * graded as it stands and the sign is kept on screen. Text without a number is shown as it is,
     * ungraded and not stored.
     */
    private void show(int type, String raw, float factor, TextView value, TextView tip, TextView dev,
                      LinearLayout devRow, MyListView list) {
        // The tip list is filled before parsing, so even an unreadable value has its tips.
        list.setAdapter(new TipAdapter(this, ShenghuaFilter.getFilter(type)));
        String text = raw == null ? "--" : raw.trim();
        // A mg/dL meter's own reading is shown as received, sign included.
        if (unittype == CardioEvent.UNIT_MG_DL) {
            devRow.setVisibility(View.VISIBLE);
            dev.setText(text + " mg/dL");
        } else {
            devRow.setVisibility(View.GONE);
        }
        // Only a leading < or > counts as the sign. For example, >400 gives sign > and number 400,
        // while -- fails to parse and is shown unchanged.
        String sign = text.startsWith("<") || text.startsWith(">") ? text.substring(0, 1) : "";
        float number;
        try {
            number = Float.parseFloat(text.substring(sign.length()).trim());
        } catch (NumberFormatException e) {
            value.setText(text);
            tip.setText("无有效结果");
            return;
        }
        // Example: 200 mg/dL cholesterol / 38.67 = 5.172, shown as 5.17 mmol/L and graded normal.
        // 150 mg/dL triglycerides / 88.57 = 1.694, shown as 1.69 and graded borderline, being
        // above 1.57.
        float mmol = unittype == CardioEvent.UNIT_MG_DL ? number / factor : number;
        // Locale.US keeps a dot as the decimal mark, so the next line can parse the text back.
        // Grading that rounded text makes the grade match the number on screen.
        String shown = String.format(Locale.US, "%.2f", mmol);
        int result = grade(type, Float.parseFloat(shown));
        value.setText(sign + shown + " mmol/L");
        // result indexes the colour and tip arrays, so each must have entries 0 to 3.
        value.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        tip.setText(tips(type)[result]);
        tip.setTextColor(Color.parseColor(SystemConfig.colors_shenghua[result]));
        Measurerecord record = new Measurerecord();
        record.shegnhuaID = testid;
        record.date = date;
        record.type = type;
        record.result = result;
        // The stored value keeps the sign, so an out-of-range reading is not saved as an exact
        // number.
        record.value = sign + shown;
        record.unit = "mmol/L";
        record.username = username;
        record.getuuId();
        record.upNet = 0;
        saved.add(record);
    }

    private static String[] tips(int type) {
        switch (type) {
            case TYPE_CHOL:
                return SystemConfig.shenghua_xuedanguchun;
            case TYPE_TRIG:
                return SystemConfig.shenghua_xuesanzhi;
            case TYPE_HDL:
                return SystemConfig.shenghua_xuegaomizhi;
            default:
                return SystemConfig.shenghua_xuedimizhi;
        }
    }

    /**
     * Grade of a lipid value in mmol/L: 0 normal, 1 borderline, 2 low, 3 high (the limits of the
     * biochemistry result screen).
     */
    static int grade(int type, float value) {
        // Each branch checks low, then high, then the borderline bands just inside those limits.
        // Example for cholesterol: 2.9 gives 1, 3.04 gives 0, 5.68 gives 1 and 5.71 gives 3.
        switch (type) {
            case TYPE_CHOL:
                if (value < 2.82f) return 2;
                if (value > 5.7f) return 3;
                if (value < 3.04f || value > 5.65f) return 1;
                return 0;
            case TYPE_TRIG:
                if (value < 0.56f) return 2;
                if (value > 1.7f) return 3;
                if (value < 0.61f || value > 1.57f) return 1;
                return 0;
            case TYPE_HDL:
                if (value < 1.16f) return 2;
                if (value > 1.42f) return 3;
                if (value < 1.19f || value > 1.37f) return 1;
                return 0;
            default:
                // LDL is graded upward only: below 3.37 normal, below 4.14 borderline, otherwise
                // high, and never low.
                if (value < 3.37f) return 0;
                if (value < 4.14f) return 1;
                return 3;
        }
    }

    private void toggle(LinearLayout section, ImageView arrow) {
        // Anything not visible, including the starting GONE, counts as closed, so the first tap
        // opens the section.
        boolean open = section.getVisibility() != View.VISIBLE;
        section.setVisibility(open ? View.VISIBLE : View.GONE);
        // The arrow turns 180 degrees while its section is open.
        arrow.setRotation(open ? 180f : 0f);
    }

    void togglechol() {
        toggle(linchol, imgchol);
    }

    void togglehdl() {
        toggle(linhdl, imghdl);
    }

    void togglecal() {
        toggle(lincal, imgcal);
    }

    void toggletrig() {
        toggle(lintrig, imgtrig);
    }
}
