/*
 * Supplies the blood oxygen details to the shared history chart fragment. These are record type 2,
 * the first chart's title, a 70..100 axis with guide lines at 95 and 90, and one blue SpO2 line
 * built from the records. The rate chart is labelled 脉率.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.chartfix.HistoryChartFragment;

/**
 * Blood oxygen charts of one user (type-2 records): SpO2 on the first chart, pulse rate on the
 * second.
 */
public class XueyangChart extends HistoryChartFragment {

    public static XueyangChart newInstatnce(String username) {
        XueyangChart fragment = new XueyangChart();
        fragment.setArguments(args(username));
        return fragment;
    }

    @Override
    protected int recordType() {
        return 2;
    }

    @Override
    protected String title1() {
        return "血氧饱和度（%）";
    }

    @Override
    protected String rateName() {
        return "脉率";
    }

    @Override
    protected void setUpAxis(YAxis axis1) {
        axis1.setAxisMinValue(70);
        axis1.setAxisMaxValue(100);
        guide(axis1, 95, "95");
        guide(axis1, 90, "90");
    }

    @Override
    protected List<ILineDataSet> lines1(List<Measurerecord> rows) {
        List<Integer> oxygen = new ArrayList<>();
        // One point per record in the order given, so the line follows the order of the rows;
        // oxygen goes through the base class's intValue, like the pressure fields in the blood
        // pressure chart.
        for (Measurerecord row : rows) {
            oxygen.add(intValue(row.oxygen));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(oxygen, "血氧", Color.parseColor("#00acff")));
        return sets;
    }
}
