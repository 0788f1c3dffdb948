/*
 * Shows a three-page guide pager with a four-step indicator, keeps the indicator matched to the
 * page, and passes the patient's username and the random flag to BloodSugar. The username comes
 * from the launching intent. In random mode it starts as HealthJiance.suijiUser and is replaced
 * when a ContactChoseEvent arrives over EventBus, so registering in onCreate and unregistering in
 * onDestroy must stay paired. The page listener writes step and updateStep reads it.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.ContactChoseEvent;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.MyPageAdapter;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

/**
 * Blood sugar measurement: a guide through measuring with a glucose meter (pager with the step
 * indicators following the page shown), then "手动录入" to type the reading in (BloodSugar).
 * For the random/batch user the patient is picked with the title bar button.
 */
public class EntryXuetang extends MyBaseActivity {

    ViewPager viewPager;
    EaseTitleBar titleBar;
    ImageView imgstep1;
    ImageView imgstep2;
    ImageView imgstep3;
    ImageView imgstep4;
    ImageView imgarrstep1;
    ImageView imgarrstep2;
    ImageView imgarrstep3;
    Button shoudong;
    TextView textstep1;
    TextView textstep2;
    TextView textstep3;
    TextView textstep4;
    LinearLayout piliang;
    CircleImageView avatar;
    TextView nick;

    /**
     * Replaced from the intent in onCreate; in random mode it is replaced again by the picked
     * contact.
     */
    String username = "";
    boolean israndom = false;
    /**
     * Index of the guide page shown, 0..2, matching the order of the images and tips lists.
     */
    int step = 0;

    /**
     * Opens manual entry for the current patient; in random mode BloodSugar can pick the patient
     * too.
     */
    void shoudong() {
        Intent intent = new Intent(this, BloodSugar.class);
        intent.putExtra("username", username);
        intent.putExtra("random", israndom);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_xuetang);
        ButterKnife.bind(this);
        // EventBus delivers ContactChoseEvent to onEvent only while this activity is registered.
        EventBus.getDefault().register(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching intent must carry "username", because the comparison below is made on it
        // directly.
        username = getIntent().getStringExtra("username");
        // Random mode shows no patient at first; the right title button opens the contact list,
        // and the pick comes back through onEvent.
        if (username.equals(HealthJiance.suijiUser)) {
            israndom = true;
            titleBar.setTitle("随机/批量测量-血糖");
            titleBar.setRightImageResource(R.mipmap.icon_huanzhe);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCntacts.Launch(EntryXuetang.this);
                }
            });
        } else {
            titleBar.setTitle("血糖测量");
            // A transparent image hides the right button, so no patient picker is offered for a
            // fixed patient.
            titleBar.setRightImageResource(R.color.transparent);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
            MyUserInfoCache.getInstance().setUserNick(username, nick);
        }

        List<Integer> images = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        images.add(R.mipmap.xuetang_img1);
        images.add(R.mipmap.xuetang_img2);
        images.add(R.mipmap.xuetang_img3);
        tips.add("第一步：清洁双手，将试纸插入血糖仪");
        tips.add("第二步：采血，将血滴吸入试纸");
        tips.add("第三步：等待血糖仪显示结果，点击手动录入保存");
        // The adapter gets the images and tips in matching order, so page i shows image i with tip
        // i.
        viewPager.setAdapter(new MyPageAdapter(images, tips, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Storing the page before updateStep lets the indicator follow swipes; page 1, for
                // example, lights steps 1 and 2 and the first arrow.
                step = position;
                updateStep();
            }
        });
        // Paints the indicator for page 0 before any swipe happens, because onPageSelected does
        // not fire for the first page.
        updateStep();
    }

    /**
     * A contact picked in random mode becomes the patient of the readings entered from here.
     */
    public void onEvent(ContactChoseEvent event) {
        // The picked contact replaces suijiUser, so shoudong then opens BloodSugar for that
        // patient. The random flag stays true.
        username = event.user;
        // Once a patient is chosen, the picker button is hidden and the patient's avatar and nick
        // are shown, as in fixed-patient mode.
        titleBar.setRightImageResource(R.color.transparent);
        piliang.setVisibility(View.VISIBLE);
        MyUserInfoCache.getInstance().setUserAvatar(this, username, avatar);
        MyUserInfoCache.getInstance().setUserNick(username, nick);
    }

    /**
     * Steps up to the page shown are lit; the fourth step (entering the value) is done on the
     * next screen and stays grey here.
     */
    private void updateStep() {
        int lit = getResources().getColor(R.color.tx_sub1);
        int grey = getResources().getColor(R.color.tx_tip);
        imgstep1.setImageResource(R.mipmap.icon_oxygen1);
        // Step 1 and its text are always lit. Steps 2 and 3 and their arrows light once step
        // reaches 1 and 2.
        imgstep2.setImageResource(step >= 1 ? R.mipmap.icon_blood2 : R.mipmap.icon_bloodg2);
        imgstep3.setImageResource(step >= 2 ? R.mipmap.icon_oxygen2 : R.mipmap.icon_oxygeng2);
        imgstep4.setImageResource(R.mipmap.icon_bloodg4);
        imgarrstep1.setImageResource(step >= 1 ? R.mipmap.icon_blood5 : R.mipmap.icon_bloodg5);
        imgarrstep2.setImageResource(step >= 2 ? R.mipmap.icon_blood5 : R.mipmap.icon_bloodg5);
        imgarrstep3.setImageResource(R.mipmap.icon_bloodg5);
        textstep1.setTextColor(lit);
        textstep2.setTextColor(step >= 1 ? lit : grey);
        textstep3.setTextColor(step >= 2 ? lit : grey);
        textstep4.setTextColor(grey);
        // This guard skips the redundant setCurrentItem when the call comes from onPageSelected,
        // where the pager is already on step.
        if (viewPager.getCurrentItem() != step) {
            viewPager.setCurrentItem(step);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
