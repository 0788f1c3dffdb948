/*
 * Each redraw derives a date range from end and mode, queries the local database for that user's
 * rows of the subclass's type within it, and hands the same row list to both charts, so x position
 * i means the same reading on each. The subclass supplies chart 1's axis and lines; chart 2 always
 * shows the heart or pulse rate. end and mode persist across redraws: paging moves end, the
 * segmented control changes only mode, and the period always finishes on end. Arguments must come
 * from args(username).
 */
package pelravex.com.yihuxi.modulepinggu.chartfix;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.xyjtech.phms.jkpt.doctor.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;

/**
 * Two line charts of one user's stored readings of one kind over a day, a week (7 days) or a
 * month (30 days), chosen with the segmented control; the arrows page back and forth by that
 * period, never past today. Readings come from the local database, which the history lists keep
 * in step with the server. Subclasses say which record type and which values go on each chart.
 */
public abstract class HistoryChartFragment extends MyBaseFragment {

    static final int MODE_DAY = 0;
    static final int MODE_WEEK = 1;
    static final int MODE_MONTH = 2;

    public MyLineChart lineChart1;
    public MyLineChart lineChart2;
    public RelativeLayout daycontral;
    public SegmentedGroup segmented;
    public TextView txday;

    protected String username;
    /**
     * Starts in day mode; changed only by the segmented control.
     */
    int mode = MODE_DAY;
    /** Last day of the period shown. */
    final Calendar end = Calendar.getInstance();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Unbinder unbinder;
    private TextView txEmpty;

    /** Measurerecord type of the readings charted. */
    protected abstract int recordType();

    /** Title over chart 1. */
    protected abstract String title1();

    /** What chart 2 shows: the heart rate (or pulse rate) of the readings, by this name. */
    protected abstract String rateName();

    /** Sets the value axis of chart 1 (range, guide lines). */
    protected abstract void setUpAxis(YAxis axis1);

    /** The lines of chart 1 for the readings of the period, oldest first. */
    protected abstract List<ILineDataSet> lines1(List<Measurerecord> rows);

    /**
     * A rate that is missing or not an integer becomes -1 and is skipped by line, but it keeps its
     * index, so the remaining points stay under the same x as their readings on chart 1.
     */
    private List<ILineDataSet> lines2(List<Measurerecord> rows) {
        List<Integer> rate = new ArrayList<>();
        for (Measurerecord row : rows) {
            rate.add(intValue(row.heartrate));
        }
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(line(rate, rateName(), Color.parseColor("#4caf50")));
        return sets;
    }

    /**
     * Subclasses set this bundle as arguments; onCreateView reads username from it and has no
     * fallback when arguments are missing.
     */
    protected static Bundle args(String username) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        username = getArguments().getString("username");
        txEmpty = (TextView) view.findViewById(R.id.tx_chart_empty);
        ((TextView) view.findViewById(R.id.tx_chart1_title)).setText(title1());
        ((TextView) view.findViewById(R.id.tx_chart2_title)).setText(rateName() + "（bmp）");
        setUpChart(lineChart1);
        setUpChart(lineChart2);
        setUpAxis(lineChart1.getAxisLeft());
        // Chart 2's axis is fixed at 30 to 180, with guide lines at 60 and 100, the usual resting
        // heart-rate bounds; chart 1's axis is left to the subclass.
        YAxis axis2 = lineChart2.getAxisLeft();
        axis2.setAxisMinValue(30);
        axis2.setAxisMaxValue(180);
        guide(axis2, 100, "100");
        guide(axis2, 60, "60");
        // Checked before the listener is set, so this does not trigger a refresh; the explicit
        // refresh below draws the first period.
        segmented.check(R.id.seg_day);
        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.seg_week) {
                    mode = MODE_WEEK;
                } else if (checkedId == R.id.seg_month) {
                    mode = MODE_MONTH;
                } else {
                    mode = MODE_DAY;
                }
                // end is not touched, so switching mode keeps the last day and widens or narrows
                // the period back from it.
                refresh();
            }
        });
        refresh();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show keep the view alive without calling onCreateView again, so readings saved
        // while hidden appear only through this refresh; with no view there is nothing to draw.
        if (!hidden && getView() != null) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setUpChart(MyLineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleYEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setAvoidFirstLastClipping(true);
    }

    /**
     * Length of the period in days, and also the step the arrows move end by.
     */
    int periodDays() {
        return mode == MODE_MONTH ? 30 : mode == MODE_WEEK ? 7 : 1;
    }

    /** Earlier period. */
    public void daybe() {
        // No lower limit: paging back can go as far as wanted, and an empty period just shows the
        // empty text.
        end.add(Calendar.DAY_OF_MONTH, -periodDays());
        refresh();
    }

    /** Later period, up to the one ending today. */
    public void dayafter() {
        String todayText = dayFormat.format(Calendar.getInstance().getTime());
        // Days are compared as yyyy-MM-dd text, whose order matches date order, so only the day
        // counts, not the time.
        if (dayFormat.format(end.getTime()).compareTo(todayText) >= 0) {
            showTip("已经是最新的数据了");
            return;
        }
        end.add(Calendar.DAY_OF_MONTH, periodDays());
        // Overshooting today clamps to now: in month mode with end 10 days back, adding 30 would
        // pass today, so the period ends today instead.
        if (dayFormat.format(end.getTime()).compareTo(todayText) > 0) {
            end.setTime(Calendar.getInstance().getTime());
        }
        refresh();
    }

    /** Redraws both charts from the database for the period shown. */
    public void refresh() {
        // Returns when there is no activity or the chart is not set, so calls from paging or the
        // listener before the view exists draw nothing.
        if (getActivity() == null || lineChart1 == null) {
            return;
        }
        Calendar first = (Calendar) end.clone();
        // first = end − (days − 1), so the period includes both ends: in week mode an end on day
        // 10 gives days 4 to 10.
        first.add(Calendar.DAY_OF_MONTH, 1 - periodDays());
        String from = dayFormat.format(first.getTime());
        String to = dayFormat.format(end.getTime());
        txday.setText(mode == MODE_DAY ? to : from + " ~ " + to);

        List<Measurerecord> rows = new ArrayList<>();
        try {
            // The bounds are text; appending " 23:59" to the end day lets rows whose date text
            // carries a time on that day fall inside, since the bare day would sort before them.
            rows = DataBaseHelper.getHelper(getActivity()).getMeasureDao().queryBuilder()
                    .orderBy("date", true).where().eq("type", recordType())
                    .and().eq("username", username)
                    .and().between("date", from, to + " 23:59").query();
        } catch (SQLException e) {
            // On a query failure rows stays empty, so both charts are cleared and the empty text
            // shows.
            e.printStackTrace();
        }
        txEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        lineChart1.setData(new LineData(lines1(rows)));
        lineChart2.setData(new LineData(lines2(rows)));
        lineChart1.notifyDataSetChanged();
        lineChart2.notifyDataSetChanged();
    }

    /** Reads an integer reading, or -1 when the stored text is not one. */
    protected static int intValue(String text) {
        try {
            // Non-integer or null text gives -1, e.g. "72.5" or a missing field, which line then
            // leaves out.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** One line: entry i is the i-th reading of the period. Readings of -1 are left out. */
    protected static LineDataSet line(List<Integer> values, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) >= 0) {
                // x is the reading's index, not its time, so readings are evenly spaced however
                // far apart they were taken.
                entries.add(new Entry(i, values.get(i)));
            }
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(2f);
        set.setCircleRadius(3f);
        set.setDrawValues(true);
        set.setValueTextColor(color);
        return set;
    }

    /** A dashed guide line across a value axis. */
    protected static void guide(YAxis axis, float value, String label) {
        LimitLine line = new LimitLine(value, label);
        line.setLineWidth(1f);
        line.enableDashedLine(10f, 10f, 0f);
        line.setLineColor(Color.parseColor("#ff9800"));
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        line.setTextSize(10f);
        axis.addLimitLine(line);
    }
}
