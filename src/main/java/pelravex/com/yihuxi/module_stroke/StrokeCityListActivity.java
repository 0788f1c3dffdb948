/*
 * Serves both the city and the county step of the stroke address picker, by starting itself again
 * one level down. Each step gets the AddressBean through its intent, adds its pick and passes it
 * on. Every step registers with EventBus when created, so all open steps close together when the
 * village list posts the finished bean. Each step unregisters when it is destroyed.
 */
package pelravex.com.yihuxi.module_stroke;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_stroke.adapter.AddressAdapter;
import pelravex.com.yihuxi.module_stroke.view.AddressBean;
import pelravex.com.yihuxi.response.res_user_address;

/**
 * City and county steps of the stroke address picker. Started by the province list, it lists the
 * cities under parentID; a picked city is written into the AddressBean and the same screen opens
 * again one level down (extra "level" = LEVEL_COUNTY) for the counties of that city. A picked
 * county goes on to the town list. All steps close when the village list posts the finished bean.
 */
public class StrokeCityListActivity extends MyBaseActivity {

    /**
     * Values of the "level" extra; a missing or other value means the city step.
     */
    static final String LEVEL_CITY = "city";
    static final String LEVEL_COUNTY = "county";

    private EaseTitleBar titleBar;
    private ListView lvAddress;
    private res_user_address ress;
    private AddressAdapter adapter;
    private AddressBean addressBean;
    /**
     * Area id whose children are listed, taken from the "parentID" extra.
     */
    private String parentID = "";
    private String level = LEVEL_CITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_address);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        lvAddress = (ListView) findViewById(R.id.lv_address);
        // Registered at creation, so even earlier steps still in the back stack receive the
        // closing event.
        EventBus.getDefault().register(this);

        parentID = getIntent().getStringExtra("parentID");
        // The bean arrives serialized, so each step works on its own copy carrying the picks made
        // so far.
        addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        if (LEVEL_COUNTY.equals(getIntent().getStringExtra("level"))) {
            level = LEVEL_COUNTY;
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(LEVEL_COUNTY.equals(level) ? "选择区/县" : "选择市");
        titleBar.setRightLayoutVisibility(View.GONE);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped position indexes ress.getInfo(), the same list given to the adapter.
                // Taps before a successful load hit a null ress.
                res_user_address.InfoBean area = ress.getInfo().get(position);
                if (LEVEL_COUNTY.equals(level)) {
                    addressBean.setCountyId(area.getId());
                    addressBean.setCountyName(area.getName());
                    // A county pick moves on to the town list, with the county as the new parent.
                    startActivity(new Intent(mContext, StrokeTownListActivity.class)
                            .putExtra("parentID", area.getId())
                            .putExtra("addressBean", addressBean));
                } else {
                    addressBean.setCityId(area.getId());
                    addressBean.setCityName(area.getName());
                    // A city pick reopens this screen at the county level, with the city as the
                    // new parent.
                    startActivity(new Intent(mContext, StrokeCityListActivity.class)
                            .putExtra("parentID", area.getId())
                            .putExtra("level", LEVEL_COUNTY)
                            .putExtra("addressBean", addressBean));
                }
            }
        });
        getCity(parentID);
    }

    private void getCity(String parentID) {
        showProgressDialog("请稍后...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the dialog is hidden, so the list stays empty.
                        Log.e("areaList", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("areaList", response);
                        disProgressDialog();
                        ress = new Gson().fromJson(response, res_user_address.class);
                        // The list is filled only when the reply parses and its type is "0".
                        if (ress != null && "0".equals(ress.getType())) {
                            adapter = new AddressAdapter(mContext, ress.getInfo(), R.layout.item_city);
                            lvAddress.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * The village list posts the finished bean; every picker step then closes.
     */
    public void onEvent(AddressBean event) {
        // The bean itself is not used; receiving it is only the signal to close.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy keeps a closed step from receiving later events.
        EventBus.getDefault().unregister(this);
    }
}
