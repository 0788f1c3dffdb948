/*
 * Shows a scanned device string split into two codes and binds or unbinds that device for a user
 * through HTTP POSTs. onCreate cleans the "res" extra, splits it, and picks the button label from
 * the "isBinDing" extra. A button click then either unbinds at once or first asks the server
 * whether the device is already bound. When it is bound, a bottom dialog asks for confirmation,
 * and its confirm button rebinds using the previous holder's id, which judgeBoundUser stored in
 * unUserHealthExtId. A request whose response has type "0" shows the server message and closes the
 * screen.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.bean.BoundUserBean;
import pelravex.com.yihuxi.moudledoctor.bean.DeviceBean;

public class DeviceMsgActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.device_num_tx)
    TextView device_num_tx;
    @BindView(R.id.device_num_tx1)
    TextView device_num_tx1;
    @BindView(R.id.btn_bangding)
    Button btn_bangding;
    /**
     * Whole cleaned scan string. devicePhoneNum and deviceCode are cut from it in onCreate and
     * stay empty if it is shorter than 13 characters.
     */
    String deviceNum = "";
    String devicePhoneNum = "";
    String deviceCode = "";
    /**
     * Raw "isBinDing" extra. Only the exact value "0" counts as already bound; any other value,
     * including null, leads to the bind path.
     */
    String isBinDing;
    String userId = "";
    private AlertDialog alertDialog;
    private Button btn_false;
    private Button btn_true;
    private TextView tv_1;
    private TextView tv_2;
    /**
     * Set only by judgeBoundUser when the device is already bound. The dialog's confirm button
     * refuses to rebind while it is empty.
     */
    private String unUserHealthExtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_msg);
        ButterKnife.bind(this);
        // replaceBlank turns a null extra into an empty string, so the checks below never see
        // null.
        deviceNum = replaceBlank(getIntent().getStringExtra("res"));
        if (!TextUtils.isEmpty(deviceNum) && deviceNum.length() >= 13) {
            Log.e("tag", String.valueOf(deviceNum.length()));
            // Example: a 20-character string gives its first 13 characters to devicePhoneNum and
            // the last 7 to deviceCode. Exactly 13 characters leaves deviceCode empty, and then
            // the labels below are not filled.
            devicePhoneNum = deviceNum.substring(0, 13);
            deviceCode = deviceNum.substring(13, deviceNum.length());
        }
        isBinDing = getIntent().getStringExtra("isBinDing");
        userId = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(devicePhoneNum) && !TextUtils.isEmpty(deviceCode)) {
            Log.e("res", "devicePhoneNum = " + devicePhoneNum + "    deviceCode = " + deviceCode);

            device_num_tx.setText(devicePhoneNum);
            device_num_tx1.setText(deviceCode);
        }


        if ("0".equals(isBinDing)) {
            btn_bangding.setText("解除绑定");
        } else {
            btn_bangding.setText("绑定");
        }
    }

    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }


    @OnClick(R.id.btn_bangding)
    void clickBtn() {
        // Same test as the label choice in onCreate, so the action always matches the text on the
        // button.
        if ("0".equals(isBinDing)) {
            unBinDing(deviceCode);
        } else {
            judgeBoundUser(deviceCode);
        }

    }

    //判断是否绑定
    private void judgeBoundUser(final String equipmentCode) {
        // Asks the server whether equipmentCode is bound; the answer decides between the
        // confirmation dialog and a direct bind.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/isBindingEquipmentByEquipmentCode")
                .addParams("equipmentCode", equipmentCode).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        BoundUserBean res = new Gson().fromJson(response, BoundUserBean.class);
                        // Only "YES" and "NO" lead anywhere; any other value leaves the screen
                        // unchanged with nothing shown.
                        if (res.getResult().getIsBindingEquipment().equals("YES")) {
                            unUserHealthExtId = res.getResult().getUserHealthExt();
                            boundmanage(res.getResult().getNickname().trim());
                        } else if (res.getResult().getIsBindingEquipment().equals("NO")) {

                            // Device is free, so it is bound directly with an empty
                            // previous-holder id.
                            BinDing(deviceCode, devicePhoneNum, "");
                        }
                    }
                });
    }

    //设备绑定系列接口
    private void BinDing(String equipmentCode, String equipmentCodeSim, String unUserHealthExtId) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/bindingEquipment")
                .addParams("userDocExtId", NimUIKit.getAccount())
                .addParams("userHealthExtId", userId)
                .addParams("equipmentCode", equipmentCode)
                .addParams("equipmentCodeSim", equipmentCodeSim)
                .addParams("unUserHealthExtId", unUserHealthExtId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        DeviceBean res = new Gson().fromJson(response, DeviceBean.class);
                        // Only type "0" is handled; other types keep the activity open without a
                        // message.
                        if (res.getType().equals("0")) {
                            showTip(res.getMsg());
                            finish();
                        }
                    }
                });

    }

    private void boundmanage(String nickname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();
        View inflate = View.inflate(this, R.layout.activity_dialog, null);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
        btn_false = (Button) inflate.findViewById(R.id.btn_false);
        btn_true = (Button) inflate.findViewById(R.id.btn_true);
        btn_false.setOnClickListener(this);
        btn_true.setOnClickListener(this);
        tv_1.setText("本台血压计已被" + nickname + "绑定使用,是否需");
        tv_2.setText("要解绑并绑定到您的账号上？");

        // The custom layout is set on the window after show, so the content the AlertDialog
        // installs while showing does not replace it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Example: on a 1920-pixel-high display the dialog is 768 pixels high and as wide as the
        // screen.
        p.height = (int) (d.getHeight() * 0.4);   //高度设置为屏幕的0.4
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        window.setAttributes(p);     //设置生效
        window.setContentView(inflate);
        window.setGravity(Gravity.BOTTOM);  //dialog显示在底部

    }

    //设备解绑
    private void unBinDing(String equipmentCode) {
        // Unbinds the device from userId only; unlike the bind request, the doctor account is not
        // sent.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/unBindlingEquipment")
                .addParams("userHealthExtId", userId)
                .addParams("equipmentCode", equipmentCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);

                        DeviceBean res = new Gson().fromJson(response, DeviceBean.class);
                        if (res.getType().equals("0")) {
                            showTip(res.getMsg());
                            finish();
                        }
                    }
                });


    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* alternative matches each whole whitespace run, so "12 34\n" becomes "1234".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_false:
                // Cancel only closes the dialog; no request is sent.
                alertDialog.dismiss();
                break;
            case R.id.btn_true:


                // Codes are read back from the labels rather than from the fields set in onCreate.
                String equipmentCodeSim = device_num_tx.getText().toString().trim();
                String equipmentCode = device_num_tx1.getText().toString().trim();
                if (!TextUtils.isEmpty(equipmentCodeSim) && equipmentCodeSim.length() > 0 && !TextUtils.isEmpty(equipmentCode) && equipmentCode.length() > 0 && !TextUtils.isEmpty(unUserHealthExtId) && unUserHealthExtId.length() > 0) {

                    // The dialog is not dismissed here; a successful BinDing response finishes the
                    // activity instead.
                    BinDing(equipmentCode, equipmentCodeSim, unUserHealthExtId);
                }
                break;
        }
    }
}
