/*
 * Shows the outcome of a saved entry. Launch passes max, fact and date as intent extras, and
 * onCreate reads them back and computes 80% of max as a truncated threshold. Comparing fact with
 * that threshold selects one of three messages and icons. initChart then draws fact as a single
 * point beside a dashed limit line at the threshold, with the left axis stretched to cover max,
 * fact and the threshold plus 100 of margin on each side. btn_more opens AsthmaChart.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;

public class AsthmaDailyResult extends MyBaseActivity {
    @BindView(R.id.tx_fengliu)
    TextView txfengliu;
    @BindView(R.id.img_score_type)
    ImageView face;
    @BindView(R.id.ed_80)
    TextView tx80;
    @BindView(R.id.tx_des)
    TextView txdes;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.chart)
    LineChart lineChart;
    int max,m80,fact;
    /**
     * Indexed by the comparison in onCreate: 0 when fact is below the threshold, 1 when equal, 2
     * when above.
     */
    String [] dess={
            "您的PEF值低于 80%最大峰流速正常值, 请注意! 您有可能是哮喘发作!\n若您正在进行脱敏治疗,此时不宜再行脱敏注射.请即时就医!",
            "您的PEF值恰好是80%最大峰流速正常值！很不错！继续加油，变得更好哦~",
            "您的PEF值高于 80%最大峰流速正常值! 哮喘控制很好!请继续保持!"
    };
    String date;
    /**
     * Missing int extras read back as 0 in onCreate, so callers must put all three extras.
     */
    public static void Launch(Activity from,int max,int fact,String date){
        Intent intent=new Intent(from,AsthmaDailyResult.class);
        intent.putExtra("max",max);
        intent.putExtra("fact",fact);
        intent.putExtra("date",date);
        from.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_dailyresult);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        max=getIntent().getIntExtra("max",0);
        fact=getIntent().getIntExtra("fact",0);
        // The cast truncates: max 437 gives 349.6, so m80 is 349 and a fact of 349 counts as
        // equal.
        m80= (int)(max*0.8);
        date=getIntent().getStringExtra("date");
        txfengliu.setText(max+"");
        tx80.setText(m80+"");
        // The three branches cover every pair of ints, so exactly one message and icon are always
        // set.
        if(fact<m80){
            txdes.setText(dess[0]);
            face.setImageResource(R.mipmap.icon_happy);
        }
        else if(fact>m80){
            txdes.setText(dess[2]);
            face.setImageResource(R.mipmap.icon_happy2);
        }
        else if(fact==m80){
            txdes.setText(dess[1]);
            face.setImageResource(R.mipmap.icon_happy3);
        }
        initChart();
    }

    @OnClick(R.id.btn_more)
    void more(){
        startActivity(new Intent(this,AsthmaChart.class));
    }

    private void initChart() {

        // Sorting the three values gives the smallest and largest for the axis range: max 400,
        // fact 300 and threshold 320 sort to [300, 320, 400], so the axis runs from 200 to 500.
        List<Integer> nums=new ArrayList<>();
        nums.add(max);nums.add(fact);
        nums.add((int)(max*0.8));
        Collections.sort(nums);

        lineChart.getDescription().setEnabled(false);

        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);

        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.setDrawGridBackground(false);

        Legend mLegend = lineChart.getLegend();

        // modify the legend ...
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mLegend.setTextSize(14f);

        // Uses the same truncated threshold as m80, so the line sits exactly where the text
        // comparison splits.
        LimitLine ll1 = new LimitLine((int)(max*0.8), "最大峰流速80%  "+(int)(max*0.8));
        ll1.setLineWidth(1.5f);
        ll1.enableDashedLine(15f, 10f, 0f);
        ll1.setLineColor(Color.rgb(242, 67, 84));
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinValue(nums.get(0)-100);
        leftAxis.setAxisMaxValue(nums.get(nums.size()-1)+100);
        leftAxis.setLabelCount(6,false);
        leftAxis.addLimitLine(ll1);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(12f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        LineData data = generateDataLine(1,nums.get(0)-100);

        lineChart.setData(data);
        lineChart.animateX(750);
        lineChart.notifyDataSetChanged();
    }


    private LineData generateDataLine(int cnt, int min) {

        ArrayList<Entry> e1 = new ArrayList<Entry>();

        // The only plotted point is at x = 3 with y = fact.
        e1.add(new Entry(3, fact));

        LineDataSet d1 = new LineDataSet(e1, "峰流速PEF  L/min ");
        d1.setLineWidth(2.0f);
        d1.setCircleRadius(8.0f);
        d1.setDrawCircleHole(false);
        d1.setColor(Color.rgb(0, 172, 255));
        d1.setHighlightEnabled(false);
        // The circle turns red under the same below-threshold rule that picks dess[0].
        if(fact< (int)(max*0.8))
            d1.setCircleColor(Color.rgb(242, 67, 84));
        else d1.setCircleColor(Color.rgb(0, 172, 255));

        d1.setDrawValues(true);
        d1.setValueTextSize(12f);
        d1.setValueTextColor(Color.rgb(255, 137, 0));

        // The point is scaled against the left axis, whose range initChart set to contain fact.
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);


        ArrayList<Entry> e2 = new ArrayList<Entry>();

        for (int i = 0; i < 7; i++) {
            e2.add(new Entry(min, i));
        }

        LineDataSet d2 = new LineDataSet(e2, "日期");

        d2.setDrawValues(false);


        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);

        return new LineData(sets);
    }


    /**
     * Builds seven x labels where only index 3 is filled, with characters 5 to 9 of date (the
     * MM-dd part of a yyyy-MM-dd string); date must therefore be at least 10 characters long.
     */
    private ArrayList<String> getMonths() {

        ArrayList<String> m = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            if(i==3)m.add(3,date.substring(5,10));
            else m.add(i,"");
        }

        return m;
    }
}
