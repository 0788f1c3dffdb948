/*
 * Shows the signed-in account's profile tab and opens the related screens from its rows. The
 * nickname, avatar and doctor details are pushed into the bound views from MyUserInfoCache at
 * three points: each resume, each RefreshEvent delivered through EventBus, and each user-info
 * change reported by the observer. The EventBus subscription is taken when the view is created,
 * and the observer is registered when the fragment attaches; both are dropped in onDestroy.
 * ButterKnife wires views and click handlers through the companion binding class, so these fields
 * and handlers must keep the ids used there.
 */
package pelravex.com.yihuxi.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pelravex.com.yihuxi.dialog.BarcodeDialog;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.modelzxing.activity.CaptureActivity;
import pelravex.com.yihuxi.module_followup.AllFollowUpList;
import pelravex.com.yihuxi.module_shop.ShopActivity;
import pelravex.com.yihuxi.modulechat.pay.MoneyServiceActivity;
import pelravex.com.yihuxi.moduledoctorteam.MyTeamActivity;
import pelravex.com.yihuxi.moudledoctor.DocTimeActivity;
import pelravex.com.yihuxi.moudleknowledge.Favactivity;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.setting.SettingActivity;

public class MyFragment extends Fragment {
    @BindView(R.id.img_avator)
    CircleImageView avator;
    @BindView(R.id.tx_name)
    TextView tx_name;
    @BindView(R.id.lin_doc)
    LinearLayout doc;
    @BindView(R.id.tx_doc)
    TextView txdoc;

    @BindView(R.id.moneyservice)
    LinearLayout moneyservice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means layout parameters on the layout root are not applied;
        // the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.frag_person, null);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance when its view is rebuilt, and
        // registering an already registered subscriber makes EventBus throw, so the check keeps
        // the call repeatable.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The observer lives from attach to destroy, longer than the view, which is why
        // onUserInfoChanged checks for a detached fragment before touching views.
        registerObserver(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same check guards the unregister, so no exception occurs if onCreateView never ran
        // and nothing was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
        registerObserver(false);
    }

    /**
     * EventBus 2 finds this handler by its onEvent name and runs it on the posting thread; it
     * repeats the three cache reads of onResume, so a posted RefreshEvent updates the header
     * without waiting for a resume.
     */
    public void onEvent(RefreshEvent event) {
        String username = NimUIKit.getAccount();
        MyUserInfoCache.getInstance().setUserNick(username, tx_name);
        MyUserInfoCache.getInstance().setUserAvatar(getActivity(), username, avator);
        MyUserInfoCache.getInstance().setUserDoctor(username, txdoc, doc);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("MyFrAGMENT", "RESUME");
        // The account is read afresh each time rather than kept in a field, so a change of
        // logged-in account since the last resume is picked up.
        String username = NimUIKit.getAccount();
        MyUserInfoCache.getInstance().setUserNick(username, tx_name);
        MyUserInfoCache.getInstance().setUserAvatar(getActivity(), username, avator);
        MyUserInfoCache.getInstance().setUserDoctor(username, txdoc, doc);
    }

    @OnClick(R.id.lin_shop)
    void goshop() {
        startActivity(new Intent(getActivity(), ShopActivity.class));
    }

    @OnClick(R.id.lin_scan_setting)
    void doset() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }


    @OnClick(R.id.lin_doc_time)
    void doctime() {
        // The cached value is Base64 text whose decoded bytes are handed to DocTimeActivity as a
        // string.
        String times = MyPreferenceManager.getInstance().getStringCache("KEY_MY_OUTTIME");
        // drop literal "\n" sequences before decoding the Base64 text
        times = times.replaceAll("\\\\n", "");
        Log.e("base64", "time=" + times);
        // Base64.DEFAULT skips real line breaks but throws IllegalArgumentException on other bad
        // input; the screen then opens with no saved schedule.
        byte b[];
        try {
            b = Base64.decode(times.getBytes(),
                    Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            b = new byte[0];
        }
        // The bytes are read with the platform default charset; the empty array left by a failed
        // decode gives an empty string.
        String strjson = new String(b);
        DocTimeActivity.Launch(getActivity(), strjson, false);
    }

    @OnClick(R.id.lin_doc_task)
    void doctask() {
        startActivity(new Intent(getActivity(), AllFollowUpList.class));
    }

    @OnClick(R.id.lin_scan_fav)
    void mufav() {
        startActivity(new Intent(getActivity(), Favactivity.class));
    }

    @OnClick(R.id.lin_scan_find)
    void scanfind() {
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }

    @OnClick(R.id.lin_scan_code)
    void scancode() {
        // The barcode opens in a dialog over this tab, not in a new activity.
        new BarcodeDialog(getActivity()).show();
    }


    @OnClick(R.id.lin_my_team)
    void gomyteam() {
        startActivity(new Intent(getActivity(), MyTeamActivity.class));
    }

    @OnClick(R.id.lin_person)
    void person() {
        // Opens the profile screen for the same signed-in account that the header shows.
        UserCurrentProfileActivity.Launch(getActivity(), NimUIKit.getAccount(), true, "YJJK_DOC");
    }

    @OnClick(R.id.moneyservice)
    void moneyservice() {
        startActivity(new Intent(getActivity(), MoneyServiceActivity.class));
    }

    /**
     * 注册或注销用户信息监听
     */
    private void registerObserver(boolean register) {
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * The field initializer runs when the fragment is constructed, so the observer already exists
     * by the time onAttach registers it.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            // Updates are skipped after detach, because setUserAvatar needs the Activity. The
            // accounts list is never checked, so any reported change refreshes all three views for
            // the own account.
            if (getActivity() == null)
                return;
            String username = NimUIKit.getAccount();
            MyUserInfoCache.getInstance().setUserNick(username, tx_name);
            MyUserInfoCache.getInstance().setUserAvatar(getActivity(), username, avator);
            MyUserInfoCache.getInstance().setUserDoctor(username, txdoc, doc);
        }
    };

}
