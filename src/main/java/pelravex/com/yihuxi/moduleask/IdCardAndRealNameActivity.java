/*
 * Collects an ID card number and real name and submits them to the server. Both fields are
 * prefilled from the cached user info, and ticking the checkbox copies the nickname into the name
 * field. next checks that both fields are filled, setIdcardAndrealName checks the number's format
 * by its length, and updateInfofinal posts the data. On success it updates the cache and opens
 * HuayiPage, passing along this activity's "page" extra.
 */
package pelravex.com.yihuxi.moduleask;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.response.res_user_update;

public class IdCardAndRealNameActivity extends MyBaseActivity {

    @BindView(R.id.ed_idcard_num)
    EditText ed_idcard_num;
    @BindView(R.id.ed_real_name)
    EditText ed_real_name;
    @BindView(com.netease.nim.uikit.R.id.fengexian)
    View divider;
    @BindView(R.id.yes_no)
    CheckBox yes_no;
    @BindView(R.id.title_img)
    ImageView imageView;
    /**
     * Filled by next from the edit texts just before validation and reused by
     * setIdcardAndrealName.
     */
    String idcard="";
    String real_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_and_real_name);

        ButterKnife.bind(this);
        divider.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(MyUserInfoCache.getMyinfoBycache().identityCard)){
            ed_idcard_num.setText(MyUserInfoCache.getMyinfoBycache().identityCard);

        }
        if(!TextUtils.isEmpty(MyUserInfoCache.getMyinfoBycache().realName)){
            ed_real_name.setText(MyUserInfoCache.getMyinfoBycache().realName);
        }
        yes_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only ticking copies the nickname; unticking leaves whatever name is already in
                // the field.
                if(compoundButton.isChecked()){
                    ed_real_name.setText(MyUserInfoCache.getMyinfoBycache().userNickName);
                }
            }
        });
    }


    @OnClick(R.id.next)
    void next(){
        idcard = ed_idcard_num.getText().toString();
        real_name = ed_real_name.getText().toString();
        // An empty number or name stops here without any message to the user.
        if(TextUtils.isEmpty(idcard)){
            return;
        }
        if(TextUtils.isEmpty(real_name)){
            return;
        }
        setIdcardAndrealName();
    }
    @OnClick(R.id.title_arrow_iv_backanim)
    void back(){
    finish();
    }

    private void setIdcardAndrealName(){
        if(!TextUtils.isEmpty(idcard)){
            // A 15-character number must be a nonzero digit, seven more digits, a two-digit month
            // 00–12, a two-digit day and three digits. All other lengths except 18 are rejected
            // with the same toast.
            if(idcard.length()==15){
                Log.e("no","长度 ："+String.valueOf(idcard.length())+"    "+idcard);
                String IdCard1= "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
                Pattern r = Pattern.compile(IdCard1);
                Matcher m = r.matcher(idcard);
                if(m.matches()){
                    Log.e("sure",idcard);
                    updateInfofinal(idcard,real_name);
                }else{
                    Toast.makeText(IdCardAndRealNameActivity.this,"身份证格式不正确",Toast.LENGTH_SHORT).show();
                }
            }else if(idcard.length()==18){
                // An 18-character number must be a nonzero digit and five more digits, a
                // four-digit year not starting with 0, month, day and three digits, and it must
                // end in a digit or X/x. An example shape is 6+8+3+1 characters.
                String IdCard2 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$";
                Pattern r = Pattern.compile(IdCard2);
                Matcher m = r.matcher(idcard);
                if(m.matches()){
                    updateInfofinal(idcard,real_name);
                }else{
                    Toast.makeText(IdCardAndRealNameActivity.this,"身份证格式不正确",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(IdCardAndRealNameActivity.this,"身份证格式不正确",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The token and account come from NimUIKit, and clientType is fixed for this doctor app. The
     * progress dialog is dismissed on both outcomes.
     */
    public void updateInfofinal(String identityCard,String realName){

        String token = NimUIKit.token;

        showProgressDialog("正在完善数据...");

        OkHttpUtils.getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateInfo")
                .addParams("token", token)
                .addParams("userEmchartID", NimUIKit.getAccount())
                .addParams("clientType", "YJJK_DOC")
                .addParams("identityCard", identityCard)
                .addParams("realName", realName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                disProgressDialog();
                Log.e("tag",call.toString() + "===================" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {

                Log.e("tag",response);
                disProgressDialog();

                res_user_update res = new Gson().fromJson(response, res_user_update.class);
                // The server reports success as type "0". Any other type is treated as the number
                // already being registered.
                if (res.type.equals("0")) {

                    // The cache is updated only after the server accepts, so a failed request
                    // leaves the prefilled values unchanged.
                    if(!TextUtils.isEmpty(identityCard)){
                        MyUserInfoCache.getMyinfoBycache().identityCard = identityCard;
                    }if(!TextUtils.isEmpty(realName)){
                        MyUserInfoCache.getMyinfoBycache().realName = realName;
                    }
                    // Forwards the "page" extra this activity was started with, defaulting to 1 if
                    // it is missing.
                    HuayiPage.Launch(IdCardAndRealNameActivity.this,getIntent().getIntExtra("page",1));
                }else{
                    showTip("该身份证号已注册");
                }
            }
        });

    }
}
