/*
 * Collects a blood-oxygen percentage and a heart rate for one user, checks both, and passes them
 * with a chosen measurement time to XueyangResult.Launch. ButterKnife binds the views in onCreate.
 * onCreate also creates the shared Calendar cstart, which holds the measurement time. Both the
 * time picker and the save handler read cstart, so cTime and gosave depend on onCreate having run.
 * When the activity opens with the "random" flag, the title bar's right button opens MyCntacts.
 * The ContactChoseEvent that EventBus then delivers to onEvent replaces username and shows that
 * user's avatar and nickname.
 */
package pelravex.com.yihuxi.modulepinggu.xueyang;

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
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.util.InputUtil;

public class BloodOxygen extends MyBaseActivity {

    @BindView(R.id.piliang_avatar)
    CircleImageView avatar;
    @BindView(R.id.piliang_nick)
    TextView nick;
    @BindView(R.id.lin_piliang)
    LinearLayout piliang;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_oxy)
    EditText ed_oxy;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.ed_oxy_heart)
    EditText ed_heart;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.tx_time)
    TextView time;
    /**
     * Built on the first cTime call and reused for every later pick.
     */
    TimePickerView pvTime1;
    /**
     * Measurement time; it starts as the moment onCreate runs and the picker overwrites it field
     * by field.
     */
    Calendar cstart;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * The label and the saved value share this pattern, so both carry the same minute-precision
     * text.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Target user; onEvent replaces it when a contact is chosen.
     */
    String username = "";
    /**
     * Read from the "random" extra; the right title-bar button opens the contact list only when
     * this is true.
     */
    boolean israndom = false;


    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.btn_save)
    void gosave() {
        // The checks run in order; the first one that fails shows a toast and returns without
        // launching.
        String oxy = ed_oxy.getEditableText().toString().trim();
        String heart = ed_heart.getEditableText().toString().trim();
        if (TextUtils.isEmpty(oxy)) {
            this.Toast("请填写血氧量！");
            return;
        } else {
            try {
                // Oxygen must be 80 to 100 inclusive: "95" passes, "79" and "101" are rejected,
                // and "95.5" or "abc" throws NumberFormatException and reaches the catch.
                if (Integer.parseInt(oxy) < 80 || Integer.parseInt(oxy) > 100) {
                    this.Toast("血氧值超出80%～100%范围！");
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.Toast("血氧值请填写80～100的整数！");
                return;
            }
        }
        if (TextUtils.isEmpty(heart)) {
            this.Toast("请填写心率！");
            return;
        } else {
            try {
                // Heart rate must be 20 to 200 inclusive; text that is not an integer goes to the
                // catch below.
                if (Integer.parseInt(heart) < 20 || Integer.parseInt(heart) > 200) {
                    this.Toast("心率值超出20～200bmp范围！");
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.Toast("心率值请填写20～200的整数！");
                return;
            }
        }

        // Both strings are parsed again; they are valid integers here because every failed check
        // above has already returned.
        XueyangResult.Launch(BloodOxygen.this, Integer.parseInt(oxy), Integer.parseInt(heart), format.format(cstart.getTime()), username);
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.lin_time)
    void cTime() {
        // Hides the soft keyboard so it does not cover the picker.
        InputUtil.hideinpput(this);
        if (pvTime1 == null) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Copies year through second from the picked date into cstart instead of
                    // replacing cstart, so gosave keeps reading the same Calendar instance.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_bloodoxygen);
        ButterKnife.bind(this);
        // Registering lets onEvent receive ContactChoseEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        username = getIntent().getStringExtra("username");
        israndom = getIntent().getBooleanExtra("random", false);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be set before any picker or save click, since both use cstart.
        cstart = Calendar.getInstance();
        time.setText(format.format(cstart.getTime()));

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (israndom) MyCntacts.Launch(BloodOxygen.this);

            }
        });

        // The shared placeholder user gets the contact icon and a hidden user row. A real user
        // gets no icon and a visible avatar and nickname.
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
     * Called by EventBus after a contact is chosen; switches the record to that user and shows the
     * same header a real user gets in onCreate.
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
        // After unregistering, the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
