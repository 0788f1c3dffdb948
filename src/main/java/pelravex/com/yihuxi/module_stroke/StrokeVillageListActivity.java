/*
 * Lists the villages under the town id passed in as parentID and completes the address chosen
 * across the two pickers. The picked village's id and name are written into the AddressBean
 * received from the town screen. The bean is then posted on EventBus and this screen finishes.
 * StrokeTownListActivity, still registered, receives the post and finishes as well. The request
 * and parsing match the town picker, and the list stays empty when the response type is not "0".
 */
package pelravex.com.yihuxi.module_stroke;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class StrokeVillageListActivity extends MyBaseActivity {

    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Rows are clickable only once an adapter built from ress's list is set, so the row position
     * indexes that same list.
     */
    res_user_address ress;
    String userid = "";
    String username = "";
    String parentID = "";
    private AddressAdapter adapter;
    private AddressBean addressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_address);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("选择社区/行政村");
        titleBar.setRightLayoutVisibility(View.GONE);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressBean.setVillageId(ress.getInfo().get(position).getId());
                addressBean.setVillageName(ress.getInfo().get(position).getName());
                // Posting before finish lets the town screen, and any other AddressBean
                // subscriber, receive the complete bean. This activity is still registered, so its
                // own onEvent is called too.
                EventBus.getDefault().post(addressBean);
                finish();
            }
        });
    }

    private void initData() {
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        parentID = getIntent().getStringExtra("parentID");
        addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        getCity(parentID, "");
    }

    private void getCity(String parentID, String cityId) {
        OkHttpUtils.getInstance();
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("areaList", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("areaList", response);
                        disProgressDialog();
                        ress = new Gson().fromJson(response, res_user_address.class);
                        if ("0".equals(ress.getType())) {
                            adapter = new AddressAdapter(mContext, ress.getInfo(), R.layout.item_city);
                            lvAddress.setAdapter(adapter);
                        }
                    }

                });
    }

    /**
     * EventBus 2's register throws for a subscriber class with no onEvent method, so this empty
     * handler lets the register call in onCreate succeed. The bean this screen posts comes back
     * here and is ignored.
     */
    public void onEvent(AddressBean event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus drops this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
