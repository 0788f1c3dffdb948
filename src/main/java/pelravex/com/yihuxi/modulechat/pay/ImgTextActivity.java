/*
 * Lets the user pick a per-use fee from six preset rows or type a custom one, then posts it and
 * returns it to the caller. onCreate fills the text field from the KEY_MY_PRICE cache and wires
 * every row and the field to onClick, which records the choice in value and sets flag: true for a
 * preset, false for the field. save() reads flag to decide whether value comes from the field (and
 * is cached) or from the last preset, sends it with setprice, and finishes with result code 1 and
 * a "value" extra. The server call is asynchronous, so the result is delivered before its reply
 * arrives.
 */
package pelravex.com.yihuxi.modulechat.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.response.BaseRes;

/**
 * 图文服务
 */
public class ImgTextActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.nine_img)
    ImageView nine_img;
    @BindView(R.id.shijiu_img)
    ImageView shinine_img;
    @BindView(R.id.sanshijiu_img)
    ImageView sanshijiu_img;
    @BindView(R.id.sishijiu_img)
    ImageView sishijiu_img;
    @BindView(R.id.jiushijiu_img)
    ImageView jiushijiu_img;
    @BindView(R.id.yibaisishijiu_img)
    ImageView yibaisishijiu_img;
    @BindView(R.id.custompricenum)
    EditText custompricenum;
    @BindView(R.id.nine)
    LinearLayout nine;
    @BindView(R.id.shinine)
    LinearLayout shinine;
    @BindView(R.id.sanshijiu)
    LinearLayout sanshijiu;
    @BindView(R.id.sishijiu)
    LinearLayout sishijiu;
    @BindView(R.id.jiushijiu)
    LinearLayout jiushijiu;
    @BindView(R.id.yibaisishijiu)
    LinearLayout yibaisishijiu;
    /**
     * Fee string that save() sends and returns; preset taps set it to "9", "19", "39", "49", "99"
     * or "149", and save() overwrites it from the field when flag is false.
     */
    private String value = "0";
    /**
     * Obtained in onCreate; onClick uses it to hide the keyboard for presets and to show it for
     * the custom field.
     */
    private InputMethodManager mInputMethodManager;
    /**
     * True once a preset row was tapped, false at start and after tapping the custom field; save()
     * reads the field only when it is false, so a preset stays chosen until the field is tapped
     * again.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_text);
        ButterKnife.bind(this);
        // Prefills the field with the last custom price save() cached; preset choices are never
        // written to this key, so the field still shows the last typed price after a preset was
        // saved.
        custompricenum.setText(MyPreferenceManager.getInstance().getStringCache("KEY_MY_PRICE"));
        nine.setOnClickListener(this);
        shinine.setOnClickListener(this);
        sanshijiu.setOnClickListener(this);
        sishijiu.setOnClickListener(this);
        jiushijiu.setOnClickListener(this);
        yibaisishijiu.setOnClickListener(this);
        custompricenum.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    @OnClick(R.id.right_layout)
    void save() {
        // Example: tapping the jiushijiu row and then saving skips this block, posts fee "99" and
        // returns "99"; tapping the field, clearing it and saving caches, posts and returns "0.00"
        // instead.
        if (!flag) {
            if (!custompricenum.getText().toString().equals("") || custompricenum.getText().toString() != null) {
                value = custompricenum.getText().toString();
                // An empty field becomes "0.00", so an empty fee is not cached, posted or
                // returned.
                if ("".equals(value) || value == null) {
                    value = "0.00";
                }
                MyPreferenceManager.getInstance().setStringCache("KEY_MY_PRICE", value);
            }
        }
        // Starts the request and carries on at once; the result below is returned whether or not
        // the server accepts the fee.
        setprice(value);

        Intent intent = new Intent();
        intent.putExtra("value", value);
        // Result code 1 is what MoneyServiceActivity.onActivityResult switches on; it reads the
        // "value" extra and shows it as the fee text.
        setResult(1, intent);
        finish();
    }

    private void customprice() {

        value = custompricenum.getText().toString();


    }

    /**
     * A row tap makes the field unfocusable and grays it with tx_sub2, shows only that row's check
     * image, hides the keyboard and sets value; tapping the field reverses this, hiding all six
     * images, making it editable, showing the keyboard and coloring it txt_org.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nine:
                flag = true;
                // Turning off both focus modes stops the field from taking typed input while a
                // preset is chosen; the custompricenum case turns them back on.
                custompricenum.setFocusable(false);
                custompricenum.setFocusableInTouchMode(false);
                custompricenum.clearFocus();
                nine_img.setVisibility(View.VISIBLE);
                shinine_img.setVisibility(View.GONE);
                sanshijiu_img.setVisibility(View.GONE);
                sishijiu_img.setVisibility(View.GONE);
                jiushijiu_img.setVisibility(View.GONE);
                yibaisishijiu_img.setVisibility(View.GONE);
                custompricenum.setTextColor(getResources().getColor(R.color.tx_sub2));
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(custompricenum.getWindowToken(), 0);
                }
                value = "9";
                break;
            case R.id.shinine:
                flag = true;
                custompricenum.setFocusable(false);
                custompricenum.setFocusableInTouchMode(false);
                custompricenum.clearFocus();
                custompricenum.setTextColor(getResources().getColor(R.color.tx_sub2));
                nine_img.setVisibility(View.GONE);
                shinine_img.setVisibility(View.VISIBLE);
                sanshijiu_img.setVisibility(View.GONE);
                sishijiu_img.setVisibility(View.GONE);
                jiushijiu_img.setVisibility(View.GONE);
                yibaisishijiu_img.setVisibility(View.GONE);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(custompricenum.getWindowToken(), 0);
                }
                value = "19";
                break;
            case R.id.sanshijiu:
                flag = true;
                custompricenum.setFocusable(false);
                custompricenum.setFocusableInTouchMode(false);
                custompricenum.clearFocus();
                nine_img.setVisibility(View.GONE);
                shinine_img.setVisibility(View.GONE);
                sanshijiu_img.setVisibility(View.VISIBLE);
                sishijiu_img.setVisibility(View.GONE);
                jiushijiu_img.setVisibility(View.GONE);
                yibaisishijiu_img.setVisibility(View.GONE);
                custompricenum.setTextColor(getResources().getColor(R.color.tx_sub2));
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(custompricenum.getWindowToken(), 0);
                }
                value = "39";
                break;
            case R.id.sishijiu:
                flag = true;
                custompricenum.setFocusable(false);
                custompricenum.setFocusableInTouchMode(false);
                custompricenum.clearFocus();
                nine_img.setVisibility(View.GONE);
                shinine_img.setVisibility(View.GONE);
                sanshijiu_img.setVisibility(View.GONE);
                sishijiu_img.setVisibility(View.VISIBLE);
                jiushijiu_img.setVisibility(View.GONE);
                custompricenum.setTextColor(getResources().getColor(R.color.tx_sub2));
                yibaisishijiu_img.setVisibility(View.GONE);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(custompricenum.getWindowToken(), 0);
                }
                value = "49";
                break;
            case R.id.jiushijiu:
                flag = true;
                custompricenum.setFocusable(false);
                custompricenum.setFocusableInTouchMode(false);
                custompricenum.clearFocus();
                nine_img.setVisibility(View.GONE);
                shinine_img.setVisibility(View.GONE);
                sanshijiu_img.setVisibility(View.GONE);
                sishijiu_img.setVisibility(View.GONE);
                jiushijiu_img.setVisibility(View.VISIBLE);
                yibaisishijiu_img.setVisibility(View.GONE);
                custompricenum.setTextColor(getResources().getColor(R.color.tx_sub2));
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(custompricenum.getWindowToken(), 0);
                }
                value = "99";
                break;
            case R.id.yibaisishijiu:
                flag = true;
                custompricenum.setFocusable(false);
                custompricenum.setFocusableInTouchMode(false);
                custompricenum.clearFocus();
                nine_img.setVisibility(View.GONE);
                shinine_img.setVisibility(View.GONE);
                sanshijiu_img.setVisibility(View.GONE);
                sishijiu_img.setVisibility(View.GONE);
                jiushijiu_img.setVisibility(View.GONE);
                yibaisishijiu_img.setVisibility(View.VISIBLE);
                custompricenum.setTextColor(getResources().getColor(R.color.tx_sub2));
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(custompricenum.getWindowToken(), 0);
                }
                value = "149";
                break;
            case R.id.custompricenum:
                flag = false;
                custompricenum.setFocusable(true);
                custompricenum.setFocusableInTouchMode(true);
                custompricenum.requestFocus();
                custompricenum.findFocus();
                nine_img.setVisibility(View.GONE);
                shinine_img.setVisibility(View.GONE);
                sanshijiu_img.setVisibility(View.GONE);
                sishijiu_img.setVisibility(View.GONE);
                jiushijiu_img.setVisibility(View.GONE);
                yibaisishijiu_img.setVisibility(View.GONE);
                // The keyboard is forced open only when isActive() reports no view active in the
                // input method.
                if (!mInputMethodManager.isActive()) {
                    mInputMethodManager.showSoftInput(custompricenum, InputMethodManager.SHOW_FORCED);
                }
                custompricenum.setTextColor(getResources().getColor(R.color.txt_org));
                break;
        }
    }

    /**
     * Posts the fee with type "0" and the session token held in NimUIKit.token;
     * MoneyServiceActivity reads the fee back with the same type.
     */
    private void setprice(String value) {
        String token = NimUIKit.token;
        Log.e("tag", "response=" + value);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/setConsultProjectsFee")
                .addParams("token", token)
                .addParams("fee", value)
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the caller has already received value, so the
                        // fee it displays can differ from what the server holds.
                        Log.e("tag", "response=" + call.toString() + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The toast appears only when the reply's type is "0"; any other type
                        // shows nothing.
                        BaseRes ress = new Gson().fromJson(response, BaseRes.class);
                        if (ress.type.equals("0")) {
                            Toast.makeText(ImgTextActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
