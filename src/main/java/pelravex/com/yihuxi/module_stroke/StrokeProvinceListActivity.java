/*
 * Shows a list of provinces fetched from an area-list endpoint and lets the user pick one before
 * moving on to a city list. On create it binds views, registers on the EventBus, wires the title
 * bar and row clicks, reads the incoming intent, and then posts the first area request. The parsed
 * reply is kept in ress: its info list feeds the adapter, and the click handler indexes that same
 * list by row position. A chosen row writes its id and name into the AddressBean that came in with
 * the intent, then passes the bean on together with the id as parentID. Any AddressBean event
 * posted on the bus closes this screen.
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

public class StrokeProvinceListActivity extends MyBaseActivity {

    @BindView( R.id.title_bar )
    EaseTitleBar titleBar;
    @BindView( R.id.lv_address )
    ListView lvAddress;
    /**
     * Last parsed area reply; row positions index straight into its info list, so it must match
     * the list the adapter shows.
     */
    res_user_address ress;
    private AddressAdapter adapter;
    String userid = "", username = "";
    String parentID = "";
    /**
     * Taken from the intent extra "addressBean"; this screen fills only its province id and name
     * before passing it on.
     */
    private AddressBean addressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_address);
        ButterKnife.bind(this);
        // Lets onEvent close this screen when an AddressBean is posted; it is paired with the
        // unregister call in onDestroy.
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
        titleBar.setTitle("选择省");
        titleBar.setRightLayoutVisibility( View.GONE);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps one-to-one onto ress.getInfo() because the adapter was built from
                // that same list.
                addressBean.setProvinceId(ress.getInfo().get(position).getId());
                addressBean.setProvinceName(ress.getInfo().get(position).getName());
                // The province id goes on as the next screen's parentID, together with the partly
                // filled bean.
                startActivity(new Intent(mContext, StrokeCityListActivity.class).putExtra("parentID", ress.getInfo().get(position).getId()).putExtra("addressBean", addressBean));

            }
        });
    }

    private void initData() {
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        addressBean = (AddressBean) getIntent().getSerializableExtra("addressBean");
        // The first list is requested with an empty parentID; the next screen asks for children by
        // passing the chosen province id as parentID.
        getCity("", "");
    }

    /**
     * Posts parentID as a form field. The adapter is replaced only when the reply's type is "0"; a
     * failure is only logged and the progress dialog dismissed.
     */
    private void getCity(String parentID, final String cityId) {
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("areaList", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("areaList", response);
                        disProgressDialog();
                        // ress is reassigned before the type check, so the click handler always
                        // sees the latest reply.
                        ress = new Gson().fromJson(response, res_user_address.class);
                        if ("0".equals(ress.getType())) {
                            adapter = new AddressAdapter(mContext, ress.getInfo(), R.layout.item_city);
                            lvAddress.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * EventBus calls this for any posted AddressBean and finishes the screen whatever the bean
     * holds.
     */
    public void onEvent(AddressBean baseBean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
