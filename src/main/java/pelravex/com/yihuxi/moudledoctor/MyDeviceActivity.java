/*
 * Lists the meters bound to one patient and hands binding and unbinding to DeviceMsgActivity. load
 * posts the username as userHealthExtId on every onResume and, on type "0", replaces list and
 * shows one row per device with its SIM number and device code, in list order. A row tap and the
 * bind button both call open with the device number written as SIM code followed by device code,
 * passing "0" for a listed device and "1" for a typed one. Returning from DeviceMsgActivity
 * reloads the list.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.bean.res_equipment;

/**
 * The blood-pressure meters bound to a patient (extra "username"). A tap on a device opens
 * DeviceMsgActivity to unbind it; a device number (13-digit SIM followed by the device code, as
 * printed on the meter) opens it to bind a new one. The list reloads on return.
 */
public class MyDeviceActivity extends MyBaseActivity {

    ListView listView;
    EditText eddevice;
    String username;
    /**
     * Starts empty and is replaced only by a successful reply, so a failed load keeps the previous
     * devices and their positions.
     */
    List<res_equipment.ResultBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);
        eddevice = (EditText) findViewById(R.id.ed_device);
        username = getIntent().getStringExtra("username");
        titleBar.setTitle("设备管理");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                res_equipment.ResultBean device = list.get(position);
                // Rebuilds the number in the form a typed one is expected in, SIM code first and
                // device code after, so DeviceMsgActivity gets one format.
                open(device.getEquipmentCodeSim() + device.getEquipmentCode(), "0");
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = DeviceMsgActivity.replaceBlank(eddevice.getText().toString());
                // Anything of 13 characters or fewer is refused, since the first 13 are the SIM
                // part and the device code must follow them.
                if (num.length() <= 13) {
                    showTip("请输入正确的设备号！");
                } else {
                    open(num, "1");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate covers both the first show and every return from
        // DeviceMsgActivity, after a device may have been bound or unbound.
        load();
    }

    /**
     * isBinDing "0": the device is bound to this patient and may be unbound.
     */
    private void open(String res, String isBinDing) {
        startActivity(new Intent(this, DeviceMsgActivity.class)
                .putExtra("res", res)
                .putExtra("isBinDing", isBinDing)
                .putExtra("username", username));
    }

    private void load() {
        // No token is sent and no progress dialog is shown; a failure only shows a tip.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/selectEquipmentByUser")
                .addParams("userHealthExtId", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("服务器异常！请求失败!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        res_equipment res = new Gson().fromJson(response, res_equipment.class);
                        if ("0".equals(res.getType())) {
                            list = res.getResult();
                            List<String> rows = new ArrayList<>();
                            for (res_equipment.ResultBean device : list) {
                                // Rows follow list order, so a tapped position indexes list
                                // directly.
                                rows.add("SIM卡号：" + device.getEquipmentCodeSim() + "\n设备编号：" + device.getEquipmentCode());
                            }
                            listView.setAdapter(new ArrayAdapter<>(MyDeviceActivity.this, android.R.layout.simple_list_item_1, rows));
                        } else {
                            showTip("查询失败！");
                        }
                    }
                });
    }
}
