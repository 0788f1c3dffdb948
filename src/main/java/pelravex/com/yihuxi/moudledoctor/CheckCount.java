/*
 * Shows a doctor's statistics for one kind of measurement over a date range. The figures are
 * fetched from the server and drawn as a progress circle, counts and an expandable list of
 * patients with abnormal readings. onCreate binds the views, sets the default range, inflates two
 * list headers and wires the pickers and list listeners, then calls getData. Each confirmed change
 * of type or date goes through getData, and fillData renders a successful response after it is
 * stored in res. The patient list stays hidden until toggly attaches the adapter, and a pinned
 * copy of the second header appears once the list scrolls past the first header.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moduleouthos.WheelView;
import pelravex.com.yihuxi.moudledoctor.bean.res_checkcount;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

/**
 * @des 体征统计
 */

public class CheckCount extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.wheel_view_wv)
    WheelView wheelView;
    @BindView(R.id.ti_xing_date)
    LinearLayout linchose;
    @BindView(R.id.lin_copy)
    LinearLayout lincopy;

    /**
     * Found in the first header by initHeaderView, so they stay null until onCreate has run it.
     */
    private TextView checktype;
    private TextView datestart;
    private TextView dateend;
    private MagicProgressCircle mpc;

    private TextView tx_checkcount_pre;     //百分比
    private TextView tx_checkcount_all_hub; //总测量条数标题
    private TextView tx_checkcount_all_num; //总条数
    private TextView tx_checkcount_all_badhub;  //异常条数标题
    private TextView tx_checkcount_all_badnum;  //异常总数
    private TextView tx_checkcount_badcount_pre;    //异常百分比
    private TextView tx_checkcount_user_num;        //总人数
    private TextView tx_checkbad_user_hub;        //异常患者总数标题
    private TextView tx_checkbad_user_num;        //异常患者数
    /**
     * Arrow in the second header; toggly swaps its image together with the pinned copy's arrow.
     */
    private ImageView tx_checkbad_user_arrow;

    private TextView tx_checkbad_user_hub_copy;//悬浮head中的异常患者总数标题
    private TextView tx_checkbad_user_num_copy;//悬浮head中的异常患者数
    private ImageView tx_checkbad_user_arrow_copy;//悬浮head中的箭头

    /**
     * Built anew by fillData for each successful response, and attached to the list only while
     * toggly has it expanded.
     */
    AdapterCheckCount adapterCheckCount;

    /**
     * Last successful response. It stays null until the first query succeeds, and a failed query
     * does not clear it.
     */
    res_checkcount res;

    /**
     * head carries the type and date selectors and the totals. head_tink carries the
     * abnormal-patient row that toggles the list.
     */
    View head;
    View head_tink;

    /**
     * Display names for the 19 type codes. Code n is shown as types[n - 1], so the codes run from
     * 1 to 19.
     */
    private String[] types = {"血压", "血糖", "血氧", "心电", "总胆固醇", "甘油三酯", "高密度脂蛋白", "血酮体",
        "尿液亚硝酸盐", "尿液白细胞",
        "尿胆原", "尿蛋白", "尿潜血", "尿酮体", "尿胆红素", "尿糖", "尿维生素", "尿PH", "尿比重"} ;

    /**
     * temptype holds the wheel's pending choice and type holds the confirmed code sent to the
     * server. Both start at 1, the first name.
     */
    int temptype = 1;
    int type = 1;

    /**
     * Formats the dates sent to the server and shown in the header, and parses them back for range
     * checks. onCreate sets both strings before any picker can read them.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String strdatestart = "";
    String strdateend = "";

    /**
     * pvTime1 is built on the first start-date click and then reused. pvTime2 is not assigned
     * here, because the end picker is rebuilt on every click.
     */
    TimePickerView pvTime1, pvTime2;


    void initWheelView() {

        /**
         * 检测类型选择滚动条
         * */
        wheelView.setOffset(2);
        wheelView.setCustompadding(5);
        wheelView.setSeletion(0);
        wheelView.setItems(Arrays.asList(types));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String city) {
                Log.e(TAG, "index=" + index);

                // The index is stored minus one, and chose() then indexes types with type - 1, so
                // a reported index i shows types[i - 2]. For example, index 3 becomes code 2 and
                // shows 血糖.
                temptype = index - 1;
            }
        });
    }

    @OnClick(R.id.ti_xing_date_cancle)
    void cancel() {
        // Hides the chooser without committing. temptype keeps the last wheel choice, which the
        // next confirm will commit.
        linchose.setVisibility(View.GONE);
    }

    @OnClick(R.id.ti_xing_date_sure)
    void chose() {
        linchose.setVisibility(View.GONE);
        // Commits the pending choice, relabels the header and refetches with the current range.
        type = temptype;
        checktype.setText(types[type - 1]);
        getData();

    }

    @OnClick(R.id.view_help1)
    void dis() {
        linchose.setVisibility(View.GONE);
    }

    private void initHeaderView() {
        // The patient-count row exists twice, in the list header and in the pinned copy in the
        // activity layout, so fillData and toggly update both.
        tx_checkbad_user_hub = head_tink.findViewById(R.id.tx_check_bad_user_hub);
        tx_checkbad_user_num = head_tink.findViewById(R.id.tx_checkbad_user_num);
        tx_checkbad_user_arrow = head_tink.findViewById(R.id.img_user_bad_arrow);

        tx_checkbad_user_hub_copy = lincopy.findViewById(R.id.tx_check_bad_user_hub_cpoy);
        tx_checkbad_user_num_copy = lincopy.findViewById(R.id.tx_checkbad_user_num_copy);
        tx_checkbad_user_arrow_copy = lincopy.findViewById(R.id.img_user_bad_arrow_copy);

        checktype = head.findViewById(R.id.tx_check_type);
        datestart = head.findViewById(R.id.tx_start_date);
        dateend = head.findViewById(R.id.tx_end_date);
        checktype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linchose.setVisibility(View.VISIBLE);
            }
        });
        datestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once and reused; its listener reads strdateend afresh on each selection.
                if (pvTime1 == null) {
                    //时间选择器
                    pvTime1 = new TimePickerView.Builder(CheckCount.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            Calendar now = Calendar.getInstance();
                            Calendar choseend = Calendar.getInstance();
                            Calendar chosestart = Calendar.getInstance();
                            chosestart.setTime(date);

                            try {
                                // If parsing fails, choseend keeps the current time, so the new
                                // start is checked against now instead.
                                Date tempd = formatter.parse(strdateend);
                                choseend.setTime(tempd);
                            }
                            catch (ParseException e){
                                e.printStackTrace();
                            }

                            // A start is accepted only if it is before now and not after the saved
                            // end. For example, with the end on day 9, picking day 10 is rejected,
                            // while picking day 3 saves it and refetches.
                            if (chosestart.before(now)) {

                                if (choseend.before(chosestart)) {
                                    showTip("选择日期范围无效！请重新选择日期！");
                                }
                                else {
                                    strdatestart = formatter.format(date);
                                    datestart.setText(strdatestart);
                                    getData();
                                }
                            }
                            else {
                                showTip("选择日期范围无效！请重新选择日期！");
                            }
                        }
                    })
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .build();
                }

                pvTime1.show();
            }
        });
        dateend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(CheckCount.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar now = Calendar.getInstance();
                        Calendar choseend = Calendar.getInstance();
                        Calendar chosestart = Calendar.getInstance();

                        choseend.setTime(date);

                        try {
                            // If parsing fails, chosestart keeps the current time, so only dates
                            // from now on pass the order check.
                            Date tempd = formatter.parse(strdatestart);
                            chosestart.setTime(tempd);
                        }
                        catch (ParseException e){
                            e.printStackTrace();
                        }
                        // The end must be before now and not before the saved start. Failing
                        // either check shows the same tip and leaves the range unchanged.
                        if (choseend.before(now)) {

                            if (choseend.before(chosestart)) {
                                showTip("选择日期范围无效！请重新选择日期！");
                            }
                            else {
                                strdateend = formatter.format(date);
                                dateend.setText(strdateend);
                                getData();
                            }
                        }
                        else {
                            showTip("选择日期范围无效！请重新选择日期！");
                        }
                    }
                })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
                pvTime.show();
            }
        });

        tx_checkcount_pre = head.findViewById(R.id.tx_checkcount_pre);
        mpc = head.findViewById(R.id.mpc_checkcount);
        tx_checkcount_all_hub = head.findViewById(R.id.tx_checkcount_all_hub);
        tx_checkcount_all_num = head.findViewById(R.id.tx_checkcount_all_num);
        tx_checkcount_all_badhub = head.findViewById(R.id.tx_checkcount_all_badhub);
        tx_checkcount_all_badnum = head.findViewById(R.id.tx_checkcount_all_badnum);
        tx_checkcount_badcount_pre = head.findViewById(R.id.tx_checkcount_badcount_pre);
        tx_checkcount_user_num = head.findViewById(R.id.tx_checkcount_user_num);
    }

    private void fillData() {

        // The adapter is only created here. Removing the list's adapter collapses the patient list
        // to the two headers until toggly attaches the new one.
        adapterCheckCount = new AdapterCheckCount(this, res.getInfo().getErrorUsers());
        listView.setAdapter(null);

        tx_checkcount_all_hub.setText("总测量" + types[type - 1] + "条数");
        tx_checkcount_all_num.setText(res.getInfo().getTotalData());
        tx_checkcount_all_badhub.setText("异常" + types[type - 1] + "条数");
        tx_checkcount_all_badnum.setText(res.getInfo().getTotalError());
        // Empty totals count as zero.
        int tdata = Integer.parseInt(TextUtils.isEmpty(res.getInfo().getTotalData()) ? "0" : res.getInfo().getTotalData());
        int terror = Integer.parseInt(TextUtils.isEmpty(res.getInfo().getTotalError()) ? "0" : res.getInfo().getTotalError());
        // 没有测量数据时异常比例按0计算
        float f = tdata == 0 ? 0f : terror * 1.0f / tdata;
        // Example: 3 abnormal readings out of 12 give f = 0.25, so the circle fills a quarter over
        // 1000 ms and both percent labels reach 25%.
        mpc.setSmoothPercent(f, 1000);

        NumberAnimation na = new NumberAnimation(tx_checkcount_pre);
        // The percent is truncated, so a ratio of 0.256 shows 25%. The first label counts up to it
        // while the second is set at once.
        na.setNum(0, (int) (f * 100));
        tx_checkcount_badcount_pre.setText((int) (f * 100) + "%");

        tx_checkcount_user_num.setText(res.getInfo().getTotalUser() + "");
        tx_checkbad_user_hub.setText(types[type - 1] + "异常患者总数");
        tx_checkbad_user_hub_copy.setText(types[type - 1] + "异常患者总数");
        // The abnormal-patient count is the size of the returned list, not a separate total.
        tx_checkbad_user_num.setText(res.getInfo().getErrorUsers().size() + "");
        tx_checkbad_user_num_copy.setText(res.getInfo().getErrorUsers().size() + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkcount);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWheelView();

        // The default range ends yesterday and starts seven days before that, which is eight days
        // before today.
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_YEAR, -1);
        strdateend = formatter.format(ca.getTime());
        ca.add(Calendar.DAY_OF_YEAR, -7);
        strdatestart = formatter.format(ca.getTime());

        // Both headers are inflated without a parent. They must exist before initHeaderView, which
        // looks up their children.
        head = LayoutInflater.from(this).inflate(R.layout.head_checkout, null);
        head_tink = LayoutInflater.from(this).inflate(R.layout.head_checkout_xuanfu, null);
        initHeaderView();

        datestart.setText(strdatestart);
        dateend.setText(strdateend);

        //悬浮的点击事件
        head_tink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggly();
            }
        });
        lincopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggly();
            }
        });
        // Added in this order, head is position 0 and head_tink is position 1; the click and
        // scroll handlers rely on these positions.
        listView.addHeaderView(head);
        listView.addHeaderView(head_tink);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows from position 2 are patients, so position 2 maps to the first entry of the
                // abnormal list.
                if (position >= 2) {
                    String userid = res.getInfo().getErrorUsers().get(position - 2).getEmchatID();
                    UserOtherProfileActivity.Launch(CheckCount.this, userid, false);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //置顶显示异常患者
                if (firstVisibleItem >= 1) {
                    // Once the first header has scrolled off, the pinned copy stands in at the top
                    // for the second header.
                    lincopy.setVisibility(View.VISIBLE);
                }
                else {
                    lincopy.setVisibility(View.GONE);
                }
            }
        });

        getData();

    }

    private void getData() {

        // Both callbacks dismiss the dialog.
        showProgressDialog("请稍后");
        Log.e(TAG, strdatestart + " ***" + strdateend + " ***" + type + " ***" + NimUIKit.getAccount());
        OkHttpUtils.getInstance();
        // Sends the account, type code and both dates as form parameters.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/dataStatistics")
                .addParams("docUserName", NimUIKit.getAccount())
                .addParams("type", "" + type)
                .addParams("startTime", strdatestart)
                .addParams("endTime", strdateend)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器异常！请求失败!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG, "res=" + response);
                        res_checkcount result = new Gson().fromJson(response, res_checkcount.class);
                        // A type of "0" marks success. Only then is res replaced and the screen
                        // redrawn, so a failed query leaves the previous figures showing.
                        if (result.getType().equals("0")) {
                            res = result;
                            fillData();
                        }
                        else {
                            showTip("查询失败！");
                        }
                    }
                });
    }

    /**
     * True while the patient list is expanded.
     */
    boolean explan = false;

    private void toggly() {

        // Expanding attaches the adapter and selects position 1 so the patient row sits at the
        // top, and collapsing removes the adapter. Both arrows change together so the header and
        // its pinned copy match.
        if (!explan) {
            explan = true;
            tx_checkbad_user_arrow.setImageResource(R.mipmap.icon_tongjixl2);
            tx_checkbad_user_arrow_copy.setImageResource(R.mipmap.icon_tongjixl2);
            listView.setAdapter(adapterCheckCount);
            listView.setSelection(1);
        }
        else {
            explan = false;
            tx_checkbad_user_arrow.setImageResource(R.mipmap.icon_tongjixl3);
            tx_checkbad_user_arrow_copy.setImageResource(R.mipmap.icon_tongjixl3);
            listView.setAdapter(null);
        }

    }

    /**********************数字动画********************/
    public class NumberAnimation extends Animation {
        TextView view;
        int from;
        int to;
        /**
         * cha is the distance from from to to.
         */
        int cha;

        public NumberAnimation(TextView v) {
            this.view = v;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Shows from plus the truncated share of cha. With cha 25 at interpolated time 0.5, it
            // shows 12%.
            view.setText((from + (int) (cha * interpolatedTime)) + "%");
        }

        /**
         * Stores the range and starts the animation on the view, running 1000 ms with a decelerate
         * curve.
         */
        public void setNum(int f, int t) {
            this.from = f;
            this.to = t;
            cha = t - f;
            this.setDuration(1000);
            this.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(this);
        }
    }
}
