/*
 * Fragment that shows one user's profile, fetched remotely by the username given to newInstance.
 * onCreateView binds the views, registers on EventBus and reads the username back from the
 * arguments. Every reload goes through loadUserInfo: onResume, a click on the progress panel, and
 * a RefreshEvent for page 6 all call it. loadUserInfo asks MyUserInfoCache for the user
 * asynchronously, and a non-null result reaches filldata, which swaps the progress panel for the
 * detail panel and stores the phone number that call later dials.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;

public class FollowUpCommonUserInfo extends Fragment {

    /**
     * username is filled in onCreateView; phone stays empty until filldata runs after a successful
     * load, so call shows the empty-number toast before then.
     */
    String username = "";
    String phone = "";


    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.huan_zhe_weight)
    TextView huan_zhe_weight;
    @BindView(R.id.huanzhe_hight)
    TextView huanzhe_hight;
    @BindView(R.id.phone_num)
    TextView phone_num;
    @BindView(R.id.huanzhe_age)
    TextView huanzhe_age;
    @BindView(R.id.open_drug_user_head_avatar)
    ImageView user_head_avatar;
    @BindView(R.id.person_detail)
    LinearLayout rldetail;
    @BindView(R.id.sex_manorwom)
    ImageView imgsex;

    @BindView(R.id.lin_follow)
    LinearLayout linfollow;
    @BindView(R.id.rl_progress)
    RelativeLayout rlprogress;


    /**
     * The fragment must be created through this factory, because onCreateView reads the username
     * from the arguments set here.
     */
    public static FollowUpCommonUserInfo newInstance(String username) {
        FollowUpCommonUserInfo followUpCommonUserInfo = new FollowUpCommonUserInfo();
        Bundle args = new Bundle();
        args.putString("username",username);
        followUpCommonUserInfo.setArguments(args);
        return followUpCommonUserInfo;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.frag_followupuserinfo, null);
        ButterKnife.bind(this, view);
        // The guard matters because onCreateView can run again for the same instance, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        username = getArguments().getString("username");

        return view;
    }

    /**
     * Matched by the onEvent method name that this EventBus uses. Only page 6 reloads; calling
     * onResume runs super.onResume and then loadUserInfo.
     */
    public void onEvent(RefreshEvent event) {
        if (event.page == 6){
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.rl_progress)
    void refresh(){
        loadUserInfo();
    }

    @OnClick(R.id.per_msg)
    void goDetail(){
        UserCurrentProfileActivity.Launch(getActivity(), username, true,"YJJK_USER");
    }

    @OnClick(R.id.open_drug_user_head_avatar)
    void goAvatar(){
        goDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * The result arrives later through the callback, so nothing after this call may assume the
     * views are filled. A null user and both failure paths only show a toast and leave the
     * progress panel visible.
     */
    private void loadUserInfo() {
        MyUserInfoCache.getInstance().getUserInfoFromRemote(username, new RequestCallback<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo user) {
                if(user != null){
                    filldata(user);
                }else{
                    Toast.makeText(MyApplication.getInstance(),"该联系人不存在！",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(MyApplication.getInstance(),"查询联系人失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(MyApplication.getInstance(),"查询联系人异常！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void filldata(MyUserInfo user) {
        // After the first success the progress panel is gone, so its refresh click is no longer
        // reachable.
        rldetail.setVisibility(View.VISIBLE);
        rlprogress.setVisibility(View.GONE);
        phone = user.userPhone;
        // A sex value of "0" selects the men icon, and any other non-null value selects the women
        // icon.
        if(user.userSex.equals("0"))  imgsex.setImageResource(R.mipmap.icon_men);
        else imgsex.setImageResource(R.mipmap.icon_women);
        // Most fields are filled by the cache using the username, not from the user object; only
        // the phone, sex, birthday and follow-up reason come from it.
        MyUserInfoCache.getInstance().setUserNick(username, nick_name);
        MyUserInfoCache.getInstance().setUserAvatar(getActivity(), username, user_head_avatar);
        MyUserInfoCache.getInstance().setUserHigh(username, huanzhe_hight);
        // If the age cannot be computed, the exception is ignored and the age view keeps its
        // previous text.
        try{
            huanzhe_age.setText(DateCalculationUtils.age(user.userBirthday) + "岁");
        }catch(Exception e){
        }
        MyUserInfoCache.getInstance().setUserWeight(username, huan_zhe_weight);
        MyUserInfoCache.getInstance().setUserPhone(username, phone_num);
        try {
            SystemConfig.setfollowReasonInList(user.followReason,linfollow,getActivity(),false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.call_phone)
    void call(){
        // The dial intent is built only for a non-empty number. ACTION_DIAL opens the dialer with
        // the number filled in rather than placing the call.
        if(phone != null && !"".equals(phone) && phone_num != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }else{
            Toast.makeText(MyApplication.getInstance(),"手机号码为空！",Toast.LENGTH_SHORT).show();
        }
    }

}
