/*
 * Screen for entering one blood sugar reading: the value comes from a horizontal scroll ruler, the
 * time slot from a radio group and the date from a time picker. On save it looks in the
 * measurement table for a type-1 row with the same user and uuid; if one exists the user is asked
 * whether to overwrite, which deletes the old row. In both save paths the activity finishes and
 * passes the values to XuetangRes. The username comes from the launching intent and can be
 * replaced by a ContactChoseEvent received through EventBus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import java.util.Calendar;
import java.util.Date;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Measurerecord;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.ObservableHorizontalScrollView;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.DensityUtil;
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class BloodSugar extends MyBaseActivity {


    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_time)
    TextView time;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_bsugar)
    TextView  txsugar;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.radio1)
    MyRadioGroup radioGroup;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.img_hub)
    ImageView hub;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;

    /**
     * strdate starts as the time this activity object is created and changes only when a time is
     * picked; minutes are the finest unit kept.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String strdate = format.format(new Date());

    /**
     * Slot index 0..7 set by the radio group; -1 means none picked, which gosave rejects.
     * xuetang_kongfu is 1 for the radio_a_* options and 0 for the others.
     */
    int xuetang_time = -1;
    int xuetang_kongfu = 0;
    String xuetang_value = "";
    String username = "";

    /**
     * Holds the picked date-time; only year through second are copied into it, so milliseconds
     * keep their value from creation.
     */
    Calendar cstart = Calendar.getInstance();
    TimePickerView pvTime1;

    /**
     * Read from the intent's random extra; only when true does the title-bar right button open
     * MyCntacts.
     */
    boolean israndom = false;

    /**
     * The picker is built on first tap and reused; picking a time copies year through second into
     * cstart and rewrites both the label and strdate.
     */
    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.tx_time) void choseTime(){
        if (pvTime1 == null) {
            //时间选择器
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);

                    cstart.set(cstart.YEAR, ca.get(ca.YEAR));
                    cstart.set(cstart.MONTH, ca.get(ca.MONTH));
                    cstart.set(cstart.DAY_OF_MONTH, ca.get(ca.DAY_OF_MONTH));
                    cstart.set(cstart.HOUR_OF_DAY, ca.get(ca.HOUR_OF_DAY));
                    cstart.set(cstart.MINUTE, ca.get(ca.MINUTE));
                    cstart.set(cstart.SECOND, ca.get(ca.SECOND));
                    time.setText(format.format(cstart.getTime()));
                    strdate = format.format(cstart.getTime());
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        }
        pvTime1.show();
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save) void gosave(){
        if (xuetang_time==-1)
        {
            showTip("请选择血糖测量时间！");
            return;
        }
        xuetang_value = txsugar.getText().toString();
        if (xuetang_value.equals("")){
            showTip("请选择血糖值！");
            return;
        }
        // The record is built only to derive its uuid from date, slot and username for the lookup
        // below; this method does not write it, and XuetangRes receives the raw values instead.
        Measurerecord measurerecord = new Measurerecord();
        measurerecord.date = strdate;
        measurerecord.type = 1;
        measurerecord.bloodsugar = xuetang_value;
        measurerecord.bsbefore = xuetang_kongfu;
        measurerecord.xuetangtime = xuetang_time;
        measurerecord.username = username;
        measurerecord.getxuetangUUID(strdate,xuetang_time,username);
        measurerecord.getxuetangmill();
        measurerecord.upNet = 0;
        try {
             // Finds the first existing type-1 row for this user with the same uuid, which is how
             // a repeat reading for the slot is detected.
             final Measurerecord datas = (Measurerecord) DataBaseHelper.getHelper(BloodSugar.this).getMeasureDao().queryBuilder()
                     .where().eq("type", 1).and().eq("username", username).and().eq("uuid",measurerecord.uuid).queryForFirst();
              if (datas!=null){
                  // The negative button is the overwrite action and the positive one cancels;
                  // cancelling leaves this screen open.
                  new AlertDialog.Builder(BloodSugar.this).setMessage("您已保存过本时间段["+ SystemConfig.xuetangtime[xuetang_time]+"]的血糖值，是否覆盖之前的数据？").setNegativeButton("覆盖", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface arg0,int arg1) {
                          // A failed delete is only logged; the screen still closes and XuetangRes
                          // still opens.
                          try {
                              DataBaseHelper.getHelper(BloodSugar.this).getMeasureDao().delete(datas);
                          } catch (SQLException e) {
                              e.printStackTrace();
                          }
                          arg0.dismiss();
                          finish();
                          XuetangRes.Launch(BloodSugar.this,xuetang_time,xuetang_value,xuetang_kongfu,strdate,username);
                      }
                  }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                      }
                  }).create().show();
              } else {
                  // With no match the screen closes and the values go straight to XuetangRes.
                  finish();
                  XuetangRes.Launch(BloodSugar.this,xuetang_time,xuetang_value,xuetang_kongfu,strdate,username);
              }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the ruler image to 1702 x 60 dp with side margins of half the screen width minus 16
     * dp, so both ends of the scale can scroll to the middle of the screen; on a 1080 px wide
     * screen at density 3 the margins are 540 - 48 = 492 px.
     */
    void initRule(){
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int Swindows = mDisplay.getWidth();
        int dip =  DensityUtil.dip2px(BloodSugar.this, 16);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(BloodSugar.this, 1702),
                DensityUtil.dip2px(BloodSugar.this, 60));
        param.setMargins(Swindows/2-dip, 0, Swindows/2-dip, 0);
        hub.setLayoutParams(param);
        final ObservableHorizontalScrollView scrollView =
                (ObservableHorizontalScrollView) findViewById(com.xyjtech.phms.jkpt.doctor.R.id.weight_scrollview);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every move event calls startScrollerTask; returning false leaves normal
                // scrolling to the view.
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    scrollView.startScrollerTask();
                }
                return false;
            }
        });
        scrollView.setOnScrollStopListner(new ObservableHorizontalScrollView.OnScrollStopListner() {
            @Override
            public void onScrollChange(int mc) {
                // The scroll offset in px becomes a reading: rounded dp, integer-divided by 5,
                // plus 5, then shown in tenths, so every 5 dp adds 0.1 and 0 reads 0.5, the same
                // as the formula gives. Example: 150 dp gives 150/5+5 = 35, shown as 3.5.
                if (mc==0)
                    txsugar.setText("0.5");
                else {
                    int allec = px2dip(BloodSugar.this,mc);
                    allec =allec/5+5;
                    txsugar.setText(allec*1.0/10+"");
                }
            }
        });


        // Posted with a 100 ms delay so it runs after onCreate returns; under the formula above,
        // 75 dp maps to 75/5+5 = 20, i.e. 2.0.
        scrollView.getRootView().postDelayed(new Runnable(){
            @Override
            public void run() {
                scrollView.scrollTo(DensityUtil.dip2px(BloodSugar.this, 75),0);
            }
        },100);
    }

    /**
     * Rounds to the nearest dp by adding 0.5 before truncating: 151 px at density 2 is 75.5, plus
     * 0.5 gives 76.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_bloodsugar);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent is delivered only while this
        // screen exists.
        EventBus.getDefault().register(this);
        username = getIntent().getStringExtra("username");
        israndom = getIntent().getBooleanExtra("random",false);
        // A username equal to HealthJiance.suijiUser shows the right title-bar icon and does not
        // show the user row; any other user gets a transparent icon and the row with that user's
        // avatar and nickname.
        if (username.equals(HealthJiance.suijiUser)){
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
        }else{
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this,username,avatar);
            MyUserInfoCache.getInstance().setUserNick(username,nick);
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing unless the screen was launched with random set.
                if (israndom)
                    MyCntacts.Launch(BloodSugar.this);
            }
        });
        time.setText(strdate);
        initRule();
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Slots map as radio_mor 0, radio_b_brek 1, radio_a_brek 2, radio_b_lan 3,
                // radio_a_lan 4, radio_b_din 5, radio_a_din 6, radio_b_sleep 7; the same index
                // picks the label from SystemConfig.xuetangtime in the overwrite prompt. Other ids
                // leave both values unchanged.
                switch (checkedId){
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_mor:
                        xuetang_kongfu = 0;
                        xuetang_time = 0;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_a_brek:
                        xuetang_kongfu = 1;
                        xuetang_time = 2;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_a_lan:
                        xuetang_kongfu = 1;
                        xuetang_time = 4;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_a_din:
                        xuetang_kongfu = 1;
                        xuetang_time = 6;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_b_brek:
                        xuetang_kongfu = 0;
                        xuetang_time = 1;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_b_lan:
                        xuetang_kongfu = 0;
                        xuetang_time = 3;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_b_din:
                        xuetang_kongfu = 0;
                        xuetang_time = 5;
                        break;
                    case  com.xyjtech.phms.jkpt.doctor.R.id.radio_b_sleep:
                        xuetang_kongfu = 0;
                        xuetang_time = 7;
                        break;
                }
            }
        });

    }

    /**
     * Delivered by EventBus with the chosen contact: later saves use this username, the title-bar
     * icon becomes transparent and the user row is shown.
     */
    public void onEvent(ContactChoseEvent event){
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this,username,avatar);
        MyUserInfoCache.getInstance().setUserNick(username,nick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
