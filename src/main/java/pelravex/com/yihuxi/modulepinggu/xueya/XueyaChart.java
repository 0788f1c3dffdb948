/*
 * Supplies the blood pressure details to the shared history chart fragment. These are the record
 * type it reports (0), the first chart's title, and a 40..220 axis with guide lines at 140 and 90.
 * It also builds two lines from the records, systolic in red and diastolic in blue, and names the
 * rate chart 心率.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.chartfix.HistoryChartFragment;

/**
 * Blood pressure charts of one user (type-0 records): systolic and diastolic pressure on the first
 * chart, heart rate on the second.
 */
public class XueyaChart extends HistoryChartFragment {

    public static XueyaChart newInstatnce(String username) {
        XueyaChart fragment = new XueyaChart();
        fragment.setArguments(args(username));
        return fragment;
    }

    @Override
    protected int recordType() {
        return 0;
    }

    @Override
    protected String title1() {
        return "血压（mmHg）";
    }

    @Override
    protected String rateName() {
        return "心率";
    }

    @Override
    protected void setUpAxis(YAxis axis1) {
        axis1.setAxisMinValue(40);
        axis1.setAxisMaxValue(220);
        guide(axis1, 140, "高压 140");
        guide(axis1, 90, "低压 90");
    }

    @Override
    protected List<ILineDataSet> lines1(List<Measurerecord> rows) {
        List<Integer> high = new ArrayList<>();
        List<Integer> low = new ArrayList<>();
        // Both lists grow in the same loop, so index i of high and low always belongs to the same
        // record and the two lines stay aligned point for point.
        for (Measurerecord row : rows) {
            high.add(intValue(row.highhanded));
            low.add(intValue(row.lowpressure));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(high, "高压", Color.parseColor("#f44336")));
        sets.add(line(low, "低压", Color.parseColor("#00acff")));
        return sets;
    }
}
