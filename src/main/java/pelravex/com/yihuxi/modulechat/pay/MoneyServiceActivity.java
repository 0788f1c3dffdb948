/*
 * Shows three server values: the per-use fee from getConsultProjectsFee and the info text from
 * getBalance and getIncome, and opens CashActivity, ChargeActivity and ImgTextActivity from its
 * buttons. onCreate hides fengexian and starts three independent asynchronous POSTs with the
 * NimUIKit token; each reply is parsed with Gson and written straight into its own TextView, in
 * whatever order the replies arrive. The fee text is written both by qureyprice and by
 * onActivityResult after ImgTextActivity returns, so whichever runs last is what shows.
 */
package pelravex.com.yihuxi.modulechat.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.modulechat.pay.paymodel.QuerypriceList;
import pelravex.com.yihuxi.modulechat.pay.paymodel.res_balance;

public class MoneyServiceActivity extends AppCompatActivity {
    /**
     * Resolved from the uikit library's R class, not the app's; onCreate hides it.
     */
    @BindView(com.netease.nim.uikit.R.id.fengexian)
    View fengexian;
    @BindView(R.id.yve)
    LinearLayout linearLayout;
    @BindView(R.id.setprice)
    TextView setprice;
    @BindView(R.id.zongshouyi)
    TextView zong;
    @BindView(R.id.count_yve)
    TextView count_yve;

    /**
     * Fee string picked from the reply by qureyprice before it is parsed to a Double for display.
     */
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_service);
        ButterKnife.bind(this);
        fengexian.setVisibility(View.GONE);
        qureyprice();
        queryyue();
        getIncome();
    }

    @OnClick(R.id.tiquxianjin)
    void cash() {
        startActivity(new Intent(this, CashActivity.class));
    }

    @OnClick(R.id.img_text)
    void imgText() {
        // Request code 1; onActivityResult ignores the request code and acts on result code 1,
        // which ImgTextActivity.save() sets, so leaving that screen through its back button leaves
        // the fee text unchanged.
        startActivityForResult(new Intent(this, ImgTextActivity.class), 1);

    }

    @OnClick(R.id.right_layout)
    void charge() {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                if (data == null || data.equals("")) {

                } else {
                    // Example: a returned "99" parses to 99.0, so the fee shows "￥99.0/次".
                    String value = data.getExtras().getString("value");
                    // "0.00" renders as "￥0.0/次"; text that is not a number, such as ".", leaves the
                    // fee text as it was.
                    try {
                        setprice.setText("￥" + Double.valueOf(value) + "/次");
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            default:
                break;
        }

    }

    /** 查询余额*/
    private void queryyue() {
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getBalance")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("tag",response);
                                 // The balance shown is the reply's info text as is; a failed
                                 // request leaves the view unchanged because onError does nothing.
                                 res_balance ress = new Gson().fromJson(response,res_balance.class);
                                 count_yve.setText(ress.info);
                             }
                         });
        }

    /** 我的总收益*/
    private void getIncome() {
        String token = NimUIKit.token;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getIncome")
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("tag","response="+response);
                                 // Same reply shape as the balance call; info goes straight into
                                 // the income view.
                                 res_balance ress = new Gson().fromJson(response, res_balance.class);
                                 zong.setText(ress.info);
                                 }
                         });
    }



    private void qureyprice(){
        String token = NimUIKit.token;
        // Asks for type "0" for the current account, the same type that ImgTextActivity.setprice
        // posts.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getConsultProjectsFee")
                .addParams("token", token)
                .addParams("doctorUsername", NimUIKit.getAccount())
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.e("tag",response);
                                 QuerypriceList ress = new Gson().fromJson(response, QuerypriceList.class);
                                 // Worked cases: a type other than "0", or an empty or null info
                                 // list, shows "￥0.00/次"; a first entry with a null or empty fee
                                 // becomes "0.0" and shows "￥0.0/次"; a fee "49" shows "￥49.0/次".
                                 // Only the first entry of info is read.
                                 if (ress.getType().equals("0")){
                                     if(ress.getInfo()==null || ress.getInfo().isEmpty()){
                                         setprice.setText("￥"+"0.00/次");
                                     }else {
                                         if (ress.info.get(0).getConsultprojectsFee()==null || ress.info.get(0).getConsultprojectsFee().equals("")) {
                                             price = "0.0";

                                         } else {
                                             price = ress.info.get(0).getConsultprojectsFee();
                                         }
                                         setprice.setText("￥"+Double.valueOf(price) + "/次");

                                     }
                                 }else {
                                     setprice.setText("￥"+"0.00/次");
                                 }



                             }
                         });
    }
}
