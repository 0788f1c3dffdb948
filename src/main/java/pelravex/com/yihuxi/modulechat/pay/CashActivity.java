/*
 * Loads the balance and the bound account list when the screen opens, lets the user pick an
 * account and withdraws an amount to it. The two loads run independently. The account list fills
 * the ListView and preselects the default account through choose, which also sets the account
 * line. cash needs a chosen account and a positive amount; it posts the withdrawal behind a
 * progress dialog and reloads the balance after a successful one.
 */
package pelravex.com.yihuxi.modulechat.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulechat.pay.payadapter.QuerycountAdapter;
import pelravex.com.yihuxi.modulechat.pay.paymodel.BanksBean;
import pelravex.com.yihuxi.modulechat.pay.paymodel.res_balance;
import pelravex.com.yihuxi.modulechat.pay.paymodel.res_banks;
import pelravex.com.yihuxi.response.BaseRes;

/**
 * 提取现金: withdraws an amount of the balance to one of the bound accounts (the default one
 * unless another is tapped).
 */
public class CashActivity extends MyBaseActivity {

    TextView txbalance;
    TextView txaccount;
    EditText edfee;
    ListView listView;
    /**
     * Null until the account list arrives; list taps can only happen once the adapter has been set
     * from it.
     */
    List<BanksBean> banks;
    /**
     * The account the withdrawal goes to. It is set by a tap or by the default account, and stays
     * null until one of them happens.
     */
    BanksBean chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txbalance = (TextView) findViewById(R.id.tx_balance);
        txaccount = (TextView) findViewById(R.id.tx_account);
        edfee = (EditText) findViewById(R.id.ed_fee);
        listView = (ListView) findViewById(R.id.listview);
        titleBar.setTitle("提取现金");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(banks.get(position));
            }
        });
        findViewById(R.id.btn_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cash();
            }
        });
        queryBalance();
        queryBanks();
    }

    private void choose(BanksBean bank) {
        chosen = bank;
        // bindingType "0" shows the account name before the number. Any other type shows 支付宝 in
        // its place.
        txaccount.setText(("0".equals(bank.bindingType) ? bank.accountName : "支付宝") + "  " + bank.accountNumber);
    }

    private void queryBalance() {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getBalance")
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // info is shown exactly as the server sent it, with no formatting.
                        txbalance.setText(new Gson().fromJson(response, res_balance.class).info);
                    }
                });
    }

    private void queryBanks() {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/getBankList")
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        res_banks res = new Gson().fromJson(response, res_banks.class);
                        if ("0".equals(res.type)) {
                            banks = res.info;
                            listView.setAdapter(new QuerycountAdapter(banks, CashActivity.this));
                            // Every account with bindingDefault "1" is chosen in turn, so with
                            // several the last one wins. With none, chosen stays null until a tap.
                            for (BanksBean bank : banks) {
                                if ("1".equals(bank.bindingDefault)) {
                                    choose(bank);
                                }
                            }
                        }
                    }
                });
    }

    private void cash() {
        String fee = edfee.getText().toString().trim();
        if (chosen == null) {
            showTip("请选择提现账户！");
            return;
        }
        // Unparsable text counts as 0, so "abc", "0" and "-5" all get the amount tip. "12.5"
        // passes and is posted as the text typed, not as the parsed number.
        double amount;
        try {
            amount = Double.parseDouble(fee);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (TextUtils.isEmpty(fee) || amount <= 0) {
            showTip("请输入提现金额！");
            return;
        }
        // Both callbacks close this dialog before doing anything else.
        showProgressDialog("请稍后...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/withdraw")
                .addParams("token", NimUIKit.token)
                .addParams("fee", fee)
                .addParams("accountNumber", chosen.accountNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disProgressDialog();
                        showTip("服务器异常！提现失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        BaseRes res = new Gson().fromJson(response, BaseRes.class);
                        // The server's message is shown on success and failure alike.
                        showTip(res.msg);
                        if ("0".equals(res.type)) {
                            edfee.setText("");
                            // On success the field is cleared and the balance is reloaded so it
                            // reflects the withdrawal.
                            queryBalance();
                        }
                    }
                });
    }
}
