/*
 * Checks a set of selected users before uploading their data, then shows the upload result for
 * each user. judge posts jsonuser, keeps the returned users and family members found in jsonup,
 * and either lists those lacking an identity card or uploads at once. IdcardComEvent posts fill in
 * the missing cards, and next rechecks them before calling upload. upload's response then replaces
 * the list with a sorted UploadResultAdapter. Both adapters are given the same users field.
 */
package pelravex.com.yihuxi.modle_jumindangan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.IdcardComEvent;
import pelravex.com.yihuxi.moudleaccount.UserInfo;
import pelravex.com.yihuxi.response.res_users;

public class XinyihuaUpload extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.btn_next)
    Button btnnext;
    NoIdCardUserAdapter adapter;
    @BindView(R.id.tx_uploadover)
    TextView  txuploadover;
    /**
     * Count of users with an empty identity card. judge adds to it without resetting it, and next
     * recounts from zero.
     */
    int       nocomusers = 0;
    String    jsonuser;
    String    jsonup;
    /**
     * Filled by judge, edited by onEvent and upload, and passed to both adapters.
     */
    private List<UserInfo> users = new ArrayList<UserInfo>();

    /**
     * Both strings travel as intent extras. jsonuser feeds the contact lookup in judge, and jsonup
     * filters that lookup's results and is also sent as the user list in upload.
     */
    public static void Launch(Activity from, String jsonuser,String jsonup) {
        Intent it = new Intent(from, XinyihuaUpload.class);
        it.putExtra("jsonuser",jsonuser);
        it.putExtra("jsonup",jsonup);
        from.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyihua);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        jsonup=getIntent().getStringExtra("jsonup");
        jsonuser=getIntent().getStringExtra("jsonuser");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.e(TAG,jsonup);
        Log.e(TAG,jsonuser);
        judge();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers IdcardComEvent here through the onEvent method name. Each user whose
     * emchatID equals the event's username gets the new identity card. The refresh then hides that
     * row's prompt and button, because NoIdCardUserAdapter shows them only for an empty card.
     */
    public void onEvent(IdcardComEvent event) {

        for(int i=0;i<users.size();i++){
            if(users.get(i).emchatID.equals(event.username)){
                users.get(i).identityCard=event.idcard;
            }
        }
        // adapter stays null when judge went straight to upload, because then there is no ID-card
        // list to refresh.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_next)
    void  next(){
        // Recounting from zero means counts left over from judge or from earlier clicks cannot
        // block the upload once every card is filled.
        nocomusers=0;
        for(int i=0;i<users.size();i++){
            if(TextUtils.isEmpty(users.get(i).identityCard)){
                nocomusers++;
            }
        }

        if(nocomusers>0) {
            showTip("请完善用户身份证信息后重试！");
        }
        else {
            upload();
        }
    }

    private void judge(){
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        // Sends the token and the whole jsonuser string; the response is parsed as res_users,
        // whose info entries may each carry familyUsers.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectAllContact")
                .addParams("token", NimUIKit.token)
                .addParams("allContact", jsonuser)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("服务器异常！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG,response);
                        res_users rusers = new Gson().fromJson(response,res_users.class);
                        users.clear();
                        for(int i=0;i<rusers.info.size();i++){
                            // Selection is a substring test on the raw jsonup text, so a user is
                            // kept when its emchatID occurs anywhere in that string. Family
                            // members are tested on their own, so one can be kept even when its
                            // parent user is not.
                            if(jsonup.contains(rusers.info.get(i).emchatID))
                                users.add(rusers.info.get(i));
                            if(rusers.info.get(i).familyUsers!=null){
                                for(int x=0;x<rusers.info.get(i).familyUsers.size();x++){
                                    if(jsonup.contains(rusers.info.get(i).familyUsers.get(x).emchatID))
                                        users.add(rusers.info.get(i).familyUsers.get(x));
                                }
                            }
                        }
                        for(int i=0;i<users.size();i++){
                            if(TextUtils.isEmpty(users.get(i).identityCard)){
                                nocomusers++;
                            }
                        }
                        // If at least one card is missing, the list and the next button are shown
                        // for the user to finish the cards. Otherwise the upload starts without
                        // showing the list.
                        if(nocomusers>0) {
                            btnnext.setVisibility(View.VISIBLE);
                            adapter = new NoIdCardUserAdapter(XinyihuaUpload.this, users);
                            listView.setAdapter(adapter);
                        }
                        else
                        {
                            upload();
                        }

                    }
                });
    }

    private void upload(){
        showProgressDialog("请稍后...");
        OkHttpUtils.getInstance();
        // The request sends the doctor's own account and the jsonup string, not the filtered users
        // list.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/XYH/tjxx/upload")
                .addParams("docEmchatID",NimUIKit.getAccount())
                .addParams("userEmchatIDs", jsonup)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG,response);
                        resxinyihuaup res=null;
                        // A body that does not parse as resxinyihuaup leaves res null, and the
                        // code then falls through to the final tip.
                        try{
                            res=new Gson().fromJson(response, resxinyihuaup.class);
                        }catch (Exception e){

                        }

                        if(res!=null){
                           // Only type "0" builds the result list; any other type shows the msg
                           // from the response.
                           if (res.getType().equals("0")) {
                               List<Integer> nullArr = new ArrayList<>();
                               nullArr.add(null);
                               // Null entries are dropped before the loops below read emchatID
                               // from every user.
                               users.removeAll(Collections.singleton(null));
                               // Each user takes the result of every info entry whose
                               // userEmchartID equals its emchatID, so with duplicate entries the
                               // last one wins.
                               for (int i = 0; i < users.size(); i++) {
                                   for (int x = 0; x < res.getInfo().size(); x++) {
                                       if (users.get(i).emchatID.equals(res.getInfo().get(x).getUserEmchartID())) {
                                           users.get(i).result=res.getInfo().get(x).getResult();
                                       }
                                   }
                               }

                               Collections.sort(users,new Comparator<UserInfo>() {
                                   @Override
                                   public int compare(UserInfo lhs, UserInfo rhs) {
                                       return lhs.result.compareTo(rhs.result);
                                   }
                               });

                               // index ends as the last position whose result is not 成功, or -1
                               // when every result is 成功. For example, sorted results [X, 成功, 成功],
                               // with X any other text, give index 0.
                               int index=-1;
                               for (int i = 0; i < users.size(); i++) {
                                   if(!users.get(i).result.equals("成功"))
                                       index=i;
                               }

                               titleBar.setTitle("上传结果详情");
                               txuploadover.setVisibility(View.VISIBLE);
                               // This local adapter switches the same ListView from the ID-card
                               // list to the result list. The field adapter still refers to the
                               // earlier NoIdCardUserAdapter.
                               UploadResultAdapter adapter = new UploadResultAdapter(XinyihuaUpload.this,users,index);
                               listView.setAdapter(adapter);
                           }else {
                             showTip(res.getMsg());
                           }
                        }
                        else{
                            showTip("该医生没有上传权限,请检查或通过后台查看");
                        }
                    }
                });
    }
}
