/*
 * Screen for entering one blood pressure reading (high, low, heart rate) and a chosen time for a
 * user, then handing them to XueyaResultActivity. The user comes from the launching intent and can
 * be replaced by a contact picked through MyCntacts, which arrives as a ContactChoseEvent over
 * EventBus. cstart holds the measurement time; it starts at the current time and the time picker
 * changes it. The history button opens records for whichever user is current.
 */
package pelravex.com.yihuxi.modulepinggu.xueya;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.InputUtil;

public class Bloodpressure extends MyBaseActivity {
    /**
     * Minute precision: seconds copied into cstart are neither shown nor passed on.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Measurement time, created in onCreate. The click handlers depend on onCreate having run
     * first.
     */
    Calendar cstart;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_time)
    TextView time;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_h_bpre)
    EditText ed_hbpre;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_l_bpre)
    EditText ed_lbpre;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_heart)
    EditText ed_heart;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;

    TimePickerView pvTime1;

    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;

    /**
     * Replaced in onCreate by the intent extra and in onEvent by the chosen contact.
     */
    String username = "";
    /**
     * Read from the "random" extra. It decides whether the title bar's right button opens contact
     * selection.
     */
    boolean israndom = false;

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save)
    void gosave() {
        // Fields are checked in the order high, low, heart rate, and only the first empty one is
        // reported. Text is checked only for emptiness, so a non-numeric entry makes
        // Integer.parseInt below throw.
        String hbpre = ed_hbpre.getEditableText().toString().trim();
        if (TextUtils.isEmpty(hbpre)) {
            Toast("请填写高压");
        } else {
            String lbpre = ed_lbpre.getEditableText().toString().trim();
            if (TextUtils.isEmpty(lbpre)) {
                Toast("请填写低压");
            } else {
                String heart = ed_heart.getEditableText().toString().trim();
                if (TextUtils.isEmpty(heart)) {
                    Toast("请填写心率");
                } else {
                    XueyaResultActivity.Launch(this, Integer.parseInt(hbpre), Integer.parseInt(lbpre),
                            Integer.parseInt(heart), format.format(cstart.getTime()), username);

                    // When the static EntryXueya.suifang flag is set, the screen closes after
                    // launching the result. Otherwise it stays open.
                    if (EntryXueya.suifang) {
                        finish();
                    }
                }
            }
        }
    }


    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_time)
    void cTime() {

        // Hides the keyboard first so it does not cover the picker.
        InputUtil.hideinpput(this);

        // The picker is built on first use and then reused, and its listener writes into the same
        // cstart.
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Copies the fields one by one into cstart instead of replacing the object,
                    // then refreshes the label.
                    Calendar ca = Calendar.getInstance();
                    ca.setTime(date);
                    cstart.set(Calendar.YEAR, ca.get(Calendar.YEAR));
                    cstart.set(Calendar.MONTH, ca.get(Calendar.MONTH));
                    cstart.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH));

                    cstart.set(Calendar.HOUR_OF_DAY, ca.get(Calendar.HOUR_OF_DAY));
                    cstart.set(Calendar.MINUTE, ca.get(Calendar.MINUTE));
                    cstart.set(Calendar.SECOND, ca.get(Calendar.SECOND));

                    time.setText(format.format(cstart.getTime()));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
        }

        pvTime1.show();
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_his)
    void gohis() {
        BloodHistory.Launch(this, username, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_bloodpressure);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The intent must supply "username": the value is compared with equals below, which throws
        // on null.
        username = getIntent().getStringExtra("username");
        israndom = getIntent().getBooleanExtra("random", false);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (israndom) MyCntacts.Launch(Bloodpressure.this);
            }
        });

        cstart = Calendar.getInstance();
        time.setText(format.format(cstart.getTime()));

        // When username equals HealthJiance.suijiUser, the right button shows an icon. Otherwise
        // the button image is set transparent and the avatar and nickname strip is shown.
        if (username.equals(HealthJiance.suijiUser)) {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.mipmap.icon_huanzhe);
        } else {
            titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }
    }


    /**
     * EventBus calls this when a contact is chosen. It switches to that user and shows the same
     * strip as the non-matching branch in onCreate.
     */
    public void onEvent(ContactChoseEvent event) {
        username = event.user;
        titleBar.setRightImageResource(com.xyjtech.phms.jkpt.doctor.R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate, so the finished activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
