/*
 * Fetches the PEF log for NimUIKit.token, sorts it by datetime and shows it twice: as a list with
 * the newest record first and as a line chart with the oldest record on the left. getData posts
 * the token and, on a good reply, hands one sorted copy to fillList and then initChart; a failed
 * request only shows a tip, and an empty or unsuccessful reply sets 暂无记录 and draws nothing. The
 * chart's y range is widened so both the points and the 80% limit line, drawn only when
 * KEY_FENGLIU holds a positive value, stay in view.
 */
package pelravex.com.yihuxi.moduleasthma;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * PEF history: the daily records posted by AsthmaDaily, oldest first, as a line with the 80% mark
 * of the best value (KEY_FENGLIU) as a limit line, and listed below the chart.
 */
public class AsthmaChart extends MyBaseActivity {
    EaseTitleBar titleBar;
    LineChart lineChart;
    ListView listView;
    TextView txtip;

    /**
     * Label tables indexed by answer code: zhengzhuang "0" to "4" maps to 无症状 through 严重, and
     * yongyao "0" or "1" to 未用药 or 已用药.
     */
    String[] zhengzhuangs = new String[]{"无症状", "轻度", "中度", "较重", "严重"};
    String[] yongyaos = new String[]{"未用药", "已用药"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asthma_chart);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        lineChart = (LineChart) findViewById(R.id.chart);
        listView = (ListView) findViewById(R.id.listview);
        txtip = (TextView) findViewById(R.id.tx_tip);
        titleBar.setTitle("峰流速记录");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/xiaoChuanLogList")
                .addParams("token", NimUIKit.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                res_asthmalog res = new Gson().fromJson(response, res_asthmalog.class);
                // One check covers a null parse result, a type other than "0" and a missing or
                // empty list, so each of them shows 暂无记录 and leaves the list and chart empty.
                if (res == null || !"0".equals(res.type) || res.info == null || res.info.isEmpty()) {
                    txtip.setText("暂无记录");
                    return;
                }
                // Sorting a copy leaves res.info in its reply order.
                List<res_asthmalog.LogBean> logs = new ArrayList<>(res.info);
                Collections.sort(logs, new Comparator<res_asthmalog.LogBean>() {
                    @Override
                    public int compare(res_asthmalog.LogBean a, res_asthmalog.LogBean b) {
                        // Plain string order, which matches time order only for fixed-width
                        // timestamps; "" + null turns a missing datetime into "null", and since
                        // digits sort before letters those records go last.
                        return ("" + a.datetime).compareTo("" + b.datetime);
                    }
                });
                txtip.setText("共" + logs.size() + "条记录");
                fillList(logs);
                initChart(logs);
            }
        });
    }

    private void fillList(List<res_asthmalog.LogBean> logs) {
        List<String> rows = new ArrayList<>();
        // Walks from the end so the list shows the newest record first, the opposite of the chart.
        for (int i = logs.size() - 1; i >= 0; i--) {
            res_asthmalog.LogBean log = logs.get(i);
            // A row reads like "<datetime>  PEF 380 L/min  轻度  已用药" for pef "380", zhengzhuang "1"
            // and yongyao "1"; an unknown code leaves its label empty.
            rows.add(log.datetime + "  PEF " + log.pef + " L/min  " + label(zhengzhuangs, log.zhengzhuang)
                    + "  " + label(yongyaos, log.yongyao));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Text for an answer code ("0".."n"); an empty or unknown code gives "".
     */
    private String label(String[] labels, String code) {
        if (TextUtils.isEmpty(code)) return "";
        try {
            int i = Integer.parseInt(code);
            // "5" fails i < 5 for zhengzhuangs and "-1" fails i >= 0, so both give "", just as
            // "abc" does through the catch.
            return i >= 0 && i < labels.length ? labels[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private void initChart(List<res_asthmalog.LogBean> logs) {
        int max = MyPreferenceManager.getInstance().getIntCache("KEY_FENGLIU");
        ArrayList<Entry> entries = new ArrayList<>();
        float low = Float.MAX_VALUE, high = 0;
        for (int i = 0; i < logs.size(); i++) {
            float pef;
            try {
                // A pef that does not parse, including null or "", is skipped; x stays the
                // record's index, so records 0, 1 and 2 with record 1 unparseable plot at x 0 and
                // 2, leaving a gap instead of shifting later points.
                pef = Float.parseFloat(logs.get(i).pef);
            } catch (Exception e) {
                continue;
            }
            entries.add(new Entry(i, pef));
            low = Math.min(low, pef);
            high = Math.max(high, pef);
        }
        // With no plottable values low would still be Float.MAX_VALUE, so the chart is left
        // without data.
        if (entries.isEmpty()) return;

        lineChart.getDescription().setEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDrawGridBackground(false);
        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        legend.setTextSize(14f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);

        YAxis leftAxis = lineChart.getAxisLeft();
        if (max > 0) {
            // The cast truncates: a best value of 452 gives 361.6 and a limit line at 361.
            int m80 = (int) (max * 0.8);
            LimitLine ll1 = new LimitLine(m80, "最大峰流速80%  " + m80);
            ll1.setLineWidth(1.5f);
            ll1.enableDashedLine(15f, 10f, 0f);
            ll1.setLineColor(Color.rgb(242, 67, 84));
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            ll1.setTextSize(10f);
            leftAxis.addLimitLine(ll1);
            // Folding the limit into low and high keeps the line inside the axis range even when
            // every point lies above or below it.
            low = Math.min(low, m80);
            high = Math.max(high, m80);
        }
        // Pads 100 on each side, floored at 0: points 300 and 420 with a limit at 400 give an axis
        // from 200 to 520.
        leftAxis.setAxisMinValue(Math.max(0, low - 100));
        leftAxis.setAxisMaxValue(high + 100);
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(12f);
        lineChart.getAxisRight().setEnabled(false);

        LineDataSet set = new LineDataSet(entries, "峰流速PEF  L/min ");
        set.setLineWidth(2.0f);
        set.setCircleRadius(5.0f);
        set.setDrawCircleHole(false);
        set.setColor(Color.rgb(0, 172, 255));
        set.setCircleColor(Color.rgb(0, 172, 255));
        set.setHighlightEnabled(false);
        set.setDrawValues(true);
        set.setValueTextSize(12f);
        set.setValueTextColor(Color.rgb(255, 137, 0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(set);
        lineChart.setData(new LineData(sets));
        // Animates the x-direction build over 750 ms once the data is set.
        lineChart.animateX(750);
        lineChart.notifyDataSetChanged();
    }
}
