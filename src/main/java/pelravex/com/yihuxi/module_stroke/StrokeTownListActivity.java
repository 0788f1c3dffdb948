/*
 * Shows the towns under the area id received in the intent and, once one is picked, opens the
 * village list to finish the address. The activity registers on EventBus before the list loads,
 * because the village screen ends the chain by posting the completed AddressBean. The picked
 * town's id and name are written into the AddressBean taken from the intent. That bean goes to
 * StrokeVillageListActivity with the town id as its parentID. When the village screen posts the
 * finished bean, this screen finishes too, so both pickers close together.
 */
package pelravex.com.yihuxi.module_stroke;

import android.content.Intent;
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

public class StrokeTownListActivity extends MyBaseActivity {

    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    /**
     * Holds the last parsed area response. Item clicks read ids and names from its list by row
     * position, which matches the rows because the adapter is built from this same list.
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
        titleBar.setTitle("选择街道/乡镇");
        titleBar.setRightLayoutVisibility(View.GONE);
        // Rows exist only after a response with type "0" has set the adapter, so a click always
        // finds ress loaded.
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressBean.setTownId(ress.getInfo().get(position).getId());
                addressBean.setTownName(ress.getInfo().get(position).getName());
                startActivity(new Intent(mContext, StrokeVillageListActivity.class)
                        .putExtra("parentID", ress.getInfo().get(position).getId())
                        .putExtra("addressBean", addressBean));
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
                        // Every response replaces ress. For any type other than "0" no adapter is
                        // set, so the list stays empty and no message is shown.
                        ress = new Gson().fromJson(response, res_user_address.class);
                        if ("0".equals(ress.getType())) {
                            adapter = new AddressAdapter(mContext, ress.getInfo(), R.layout.item_city);
                            lvAddress.setAdapter(adapter);
                        }
                    }

                });
    }

    /**
     * EventBus calls this when the village screen posts the completed AddressBean. Finishing here
     * closes the town list as well, so the user returns past both pickers.
     */
    public void onEvent(AddressBean event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


}
