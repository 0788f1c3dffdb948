/*
 * Lets the user pick a five-level area (province, city, county, town, village) from lists fetched
 * from the server. It then either hands the choice back to the calling screen or saves it for a
 * user. onCreate requests the top-level list, and that response fixes the province to a built-in
 * id and name. setData then pre-fills the lower levels from cached user info through a chain of
 * getData requests, each started by the previous level's match. Tapping a level row fills the
 * shared list panel through getCity with the parent level's id, sure() commits the pick, and
 * save() reads the committed id and name fields that all these paths share.
 */
package pelravex.com.yihuxi.modulechat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulechat.adapter.AddRessAdapter;
import pelravex.com.yihuxi.response.ResultBean;
import pelravex.com.yihuxi.response.res_user_address;

/**
 * Each level needs the committed id of the level above it: shi(), xian(), xiang() and cun() refuse
 * to open the panel until that parent id is non-empty.
 */
public class PatientAddressActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listiview_title)
    TextView tv_titlr;
    @BindView(R.id.address_listview)
    ListView address_listview;
    @BindView(R.id.address_check)
    LinearLayout address_check;
    @BindView(R.id.lin_sheng)
    LinearLayout lin_sheng;
    @BindView(R.id.shi_tx)
    TextView shi_tx;
    @BindView(R.id.lin_shi)
    LinearLayout lin_shi;
    @BindView(R.id.xian_tx)
    TextView xian_tx;
    @BindView(R.id.lin_xian)
    LinearLayout lin_xian;
    @BindView(R.id.xiang_tx)
    TextView xiang_tx;
    @BindView(R.id.lin_xiang)
    LinearLayout lin_xiang;
    @BindView(R.id.cun_tx)
    TextView cun_tx;
    @BindView(R.id.lin_cun)
    LinearLayout lin_cun;
    @BindView(R.id.sheng_tx)
    TextView sheng_tx;

    String parentId = "";               //  父级id
    /**
     * Overwritten with the tapped row's name on every list tap, whatever the level.
     */
    String cityName = "";               //  城市名
    //  选中的省市区乡村id
    String shengId = "", shiId = "", xianId = "", xiangId = "", cunId = "";
    //  选中的省市区乡村名
    String shengName = "", shiName = "", xianName = "", xiangName = "", cunName = "";
    //  临时保存选中的省市区乡村id
    String newshengId = "", newshiId = "", newxianId = "", newxiangId = "", newcunId = "";
    //  临时保存选中的省市区乡村名
    String newshengName = "", newshiName = "", newxianName = "", newxiangName = "", newcunName = "";
    /**
     * Set by shi(), xian(), xiang() or cun() before the panel is filled, then read by both the
     * list tap handler and sure().
     */
    String flag = "";


    AddRessAdapter addRessAdapter;
    /**
     * Replaced on each successful getCity response together with the adapter. The tap handler
     * indexes it by the tapped position, so it must hold the rows the panel is showing.
     */
    private List<res_user_address.InfoBean> list = new ArrayList<>();

    /**
     * Looked up in setData and read inside getData's callbacks to continue the pre-fill chain;
     * getData only runs after setData has found it non-null.
     */
    MyUserInfo user;
    /**
     * Sent as userID when updateAddress posts the address.
     */
    String userid = "";
    /**
     * Key into the user info cache for pre-fill and for updating after a save. When empty, save()
     * returns the choice to the caller instead of posting it.
     */
    String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_address);
        ButterKnife.bind(this);

        // The empty parentID marks the initial load; its response sets the default province and
        // starts the pre-fill from cache.
        getCity("", "0");
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // flag says which level the open panel lists: "1" city, "2" county, "3" town, "4" village.
        // A tapped city is held until sure() commits it. For the other levels a tap writes the
        // committed id and name at once. sure() decides whether lower levels get cleared, and
        // cancle() leaves a tapped value of those other levels in place.
        address_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Check mark view inside the tapped row; its visibility is flipped below after the
                // adapter records the selection.
                ImageView choose = view.findViewById(R.id.choose);
                if ("1".equals(flag)) {
                    newshiId = list.get(position).getId();
                    newshiName = list.get(position).getName();
                } else if ("2".equals(flag)) {
                    xianId = list.get(position).getId();
                    xianName = list.get(position).getName();
                    newxianName = list.get(position).getName();
                } else if ("3".equals(flag)) {
                    xiangId = list.get(position).getId();
                    xiangName = list.get(position).getName();
                    newxiangName = list.get(position).getName();
                } else if ("4".equals(flag)) {
                    cunId = list.get(position).getId();
                    cunName = list.get(position).getName();
                    newcunName = list.get(position).getName();
                }
                cityName = list.get(position).getName();

                // Lets the adapter track the selected position, then the tapped row's mark is
                // toggled directly.
                addRessAdapter.select(position);
                if (choose.getVisibility() == View.VISIBLE) {
                    choose.setVisibility(View.GONE);
                } else {
                    choose.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Starts the pre-fill only when the cache holds an entry for username with a non-empty city.
     * The city name is resolved to an id under the current province by getData, which then walks
     * down to the county, town and village.
     */
    private void setData() {
        user = MyUserInfoCache.getInstance().getUserInfo(username);
        if (user != null) {
            if (!TextUtils.isEmpty(user.city)) {
                shi_tx.setText(user.city);
                // Level "1" tells getData to match user.city among the province's children; each
                // match triggers the next level's lookup.
                getData(shengId, "1", user.city);

            } else {
                shi_tx.setText("");
            }
        }
    }

    @OnClick(R.id.address_save)
    void save() {
        Log.e("tag", "sheng  " + shengId + "  shi  " + shiId + "  xian  " + xianId + "  xiang  " + xiangId + "  cun  " + cunId);
        // Ids are checked from the top level down and only the first empty one is reported. For
        // example, with province and city set but county empty, only the county tip shows.
        if (TextUtils.isEmpty(shengId)) {
            showTip("省份不能为空！");
        } else if (TextUtils.isEmpty(shiId)) {
            showTip("市不能为空！");
        } else if (TextUtils.isEmpty(xianId)) {
            showTip("县不能为空！");
        } else if (TextUtils.isEmpty(xiangId)) {
            showTip("乡不能为空！");
        } else if (TextUtils.isEmpty(cunId)) {
            showTip("村不能为空！");
        } else if (TextUtils.isEmpty(username)) {
            Intent mIntent = new Intent();
            mIntent.putExtra("address", shengName + shiName + xianName + xiangName + cunName);
            mIntent.putExtra("shengId", shengId);
            mIntent.putExtra("shiId", shiId);
            mIntent.putExtra("xianId", xianId);
            mIntent.putExtra("xiangId", xiangId);
            mIntent.putExtra("cunId", cunId);
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            // The screen stays open until the server confirms the update in updateAddress.
            updateAddress(shengId, shiId, xianId, xiangId, cunId);
        }
    }

    /**
     * Hides the panel, then commits only if a name was picked at the current level; confirming
     * with nothing tapped changes nothing. A city is copied from the pending new fields here.
     * County, town and village ids were already written on tap, so those branches only refresh the
     * text and clear the lower levels' ids. For example, committing a new county empties xiangId
     * and cunId, so save() then asks for the town until it is picked again.
     */
    @OnClick(R.id.sure)
    void sure() {
        address_check.setVisibility(View.GONE);
        if ("0".equals(flag)) {
            if (!TextUtils.isEmpty(shengName)) {
                sheng_tx.setText(shengName);
                shi_tx.setText("");
                xian_tx.setText("");
                xiang_tx.setText("");
                cun_tx.setText("");
                shiId = "";
                xianId = "";
                xiangId = "";
                cunId = "";
            }

        } else if ("1".equals(flag)) {
            if (!TextUtils.isEmpty(newshiName)) {
                shiId = newshiId;
                shiName = newshiName;
                shi_tx.setText(shiName);
                xian_tx.setText("");
                xiang_tx.setText("");
                cun_tx.setText("");
                xianId = "";
                xiangId = "";
                cunId = "";
            }

        } else if ("2".equals(flag)) {
            if (!TextUtils.isEmpty(newxianName)) {
                xian_tx.setText(xianName);
                xiang_tx.setText("");
                cun_tx.setText("");
                xiangId = "";
                cunId = "";
            }
        } else if ("3".equals(flag)) {
            if (!TextUtils.isEmpty(newxiangName)) {
                xiang_tx.setText(xiangName);
                cun_tx.setText("");
                cunId = "";
            }
        } else if ("4".equals(flag)) {
            if (!TextUtils.isEmpty(newcunName)) {
                cun_tx.setText(cunName);
            }
        }
    }

    /**
     * Only hides the panel. A tapped city stays uncommitted. Ids and names tapped at the other
     * levels are not rolled back.
     */
    @OnClick(R.id.cancle)
    void cancle() {
        address_check.setVisibility(View.GONE);

    }

    /**
     * Same effect as cancle(): only the panel is hidden.
     */
    @OnClick(R.id.address_hide)
    void hideAddressPanel() {
        address_check.setVisibility(View.GONE);
    }

    /**
     * 选择市的按钮
     */
    @OnClick(R.id.lin_shi)
    void shi() {
        flag = "1";
        // The city list is requested with the province id as parent; without one a toast asks for
        // the province first.
        if (!TextUtils.isEmpty(shengId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog("正在加载。。。");
            getCity(shengId, "1");
            tv_titlr.setText("市");
        } else {
            Toast.makeText(mContext, "请先选择省！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lin_xian)
    void xian() {
        flag = "2";
        // Counties are children of the committed city id, which is cleared whenever a new province
        // is committed.
        if (!TextUtils.isEmpty(shiId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog(".....");
            getCity(shiId, "2");
            tv_titlr.setText("（区）县");
        } else {
            Toast.makeText(mContext, "请先选择市！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lin_xiang)
    void xiang() {
        flag = "3";
        // Towns are listed under the committed county id; committing a new city clears that id and
        // so blocks this until a county is picked again.
        if (!TextUtils.isEmpty(xianId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog(".....");
            getCity(xianId, "3");
            tv_titlr.setText("社区中心（乡）");
        } else {
            Toast.makeText(mContext, "请先选择县！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lin_cun)
    void cun() {
        flag = "4";
        // Villages are listed under the committed town id, cleared by committing any higher level.
        if (!TextUtils.isEmpty(xiangId)) {
            address_check.setVisibility(View.VISIBLE);
            showProgressDialog(".....");
            getCity(xiangId, "4");
            tv_titlr.setText("社区（村）");
        } else {
            Toast.makeText(mContext, "请先选择乡！", Toast.LENGTH_SHORT).show();
        }

    }

    /***
     * 获取省市区县乡
     * API/V2.1/areaList
     */
    private void getCity(final String parentID, final String cityId) {
        OkHttpUtils.getInstance();
        // Posts parentID to the area-list endpoint. The same request serves every level, so the
        // parent id alone decides which level's areas come back.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("areaList", e.toString());
                        // The progress dialog is dismissed on failure too; the panel keeps
                        // whatever list it showed before.
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("areaList", response);
                        disProgressDialog();
                        res_user_address ress = new Gson().fromJson(response, res_user_address.class);
                        // A type of "0" is treated as success; any other type leaves the list, the
                        // adapter and the level fields unchanged.
                        if ("0".equals(ress.getType())) {
                            list = ress.getInfo();
                            // The adapter is built from the same response as list, so tap
                            // positions line up with the rows shown.
                            addRessAdapter = new AddRessAdapter(PatientAddressActivity.this, ress.getInfo());
                            address_listview.setAdapter(addRessAdapter);
                            // Only the initial top-level load enters this branch, so reopening a
                            // level's panel never resets the province or re-runs the pre-fill.
                            if (TextUtils.isEmpty(parentID)) {
                                if (list != null) {
                                    // The province is not taken from the returned list but set to
                                    // this fixed id and name before setData resolves the lower
                                    // levels from cache.
                                    shengId = "ab079263574f44f2bad01bdb43a556ae";
                                    shengName = "贵州省";
                                    sheng_tx.setText(shengName);
                                    setData();
                                }
                            }
                        }
                    }
                });
    }

    private void getData(String parentID, final String cityId, final String name) {
        OkHttpUtils.getInstance();
        // Uses the same endpoint as getCity but never touches the panel's list or adapter. cityId
        // here is the level being resolved (1 city, 2 county, 3 town, 4 village), and name is the
        // cached name to find among the parent's children.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/areaList")
                .addParams("parentID", parentID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getData", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getData", response);
                        disProgressDialog();
                        res_user_address ress = new Gson().fromJson(response, res_user_address.class);
                        if ("0".equals(ress.getType())) {
                            // Local list, so the field that backs the panel is left as it is.
                            List<res_user_address.InfoBean> list = ress.getInfo();

                            if (cityId.equals("1")) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Names must match exactly. If no entry matches, that level's
                                    // id stays empty and the chain stops, leaving the cached name
                                    // displayed without an id, so save() will report that level as
                                    // missing.
                                    if (list.get(i).getName().equals(name)) {
                                        shiId = list.get(i).getId();
                                        shiName = list.get(i).getName();
                                        Log.e(TAG, "setData1: " + shiId);
                                        if (!TextUtils.isEmpty(user.county)) {
                                            xian_tx.setText(user.county);
                                            // Starts the county lookup under the city id just
                                            // found. For example, a cached city with an empty
                                            // county clears the county text and ends the chain
                                            // after this level.
                                            getData(shiId, "2", user.county);
                                        } else {
                                            xian_tx.setText("");
                                        }

                                    }
                                }
                            }
                            if (cityId.equals("2")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        xianId = list.get(i).getId();
                                        xianName = list.get(i).getName();
                                        Log.e(TAG, "setData2: " + xianId);
                                        if (!TextUtils.isEmpty(user.town)) {
                                            xiang_tx.setText(user.town);
                                            // Town lookup under the county id just found; an empty
                                            // cached town ends the chain here.
                                            getData(xianId, "3", user.town);
                                        } else {
                                            xiang_tx.setText("");
                                        }

                                    }
                                }
                            }
                            if (cityId.equals("3")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        xiangId = list.get(i).getId();
                                        xiangName = list.get(i).getName();
                                        Log.e(TAG, "setData3: " + xiangId);
                                        if (!TextUtils.isEmpty(user.village)) {
                                            cun_tx.setText(user.village);
                                            // Village lookup under the town id just found; an
                                            // empty cached village ends the chain here.
                                            getData(xiangId, "4", user.village);
                                        } else {
                                            cun_tx.setText("");
                                        }

                                    }
                                }
                            }
                            // Last level: only the id and name are stored and no further request
                            // is made.
                            if (cityId.equals("4")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getName().equals(name)) {
                                        cunId = list.get(i).getId();
                                        cunName = list.get(i).getName();
                                        Log.e(TAG, "setData4: " + cunId);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /***
     * 编辑地址接口
     * API/V2.1/updateUserAddress
     */
    private void updateAddress(String province, String city, String country, String town, String village) {
        OkHttpUtils.getInstance();
        // Posts the five committed ids for userid. The names shown on screen are not sent; they
        // are only written into the cache after the server accepts.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/updateUserAddress")
                .addParams("userID", userid)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("county", country)
                .addParams("town", town)
                .addParams("village", village)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged; no tip is shown and the screen stays open.
                        Log.e("updateUserAddress", e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);
                        ResultBean res = new Gson().fromJson(response, ResultBean.class);
                        // Success is again type "0"; any other type leaves the screen open with no
                        // message.
                        if ("0".equals(res.type)) {
                            showTip(res.msg);
                            // Writes the committed names into the cached user info so a later
                            // pre-fill for this username starts from the saved address.
                            if (MyUserInfoCache.getInstance().getUserInfo(username) != null) {
                                MyUserInfoCache.getInstance().getUserInfo(username).province = shengName;
                                MyUserInfoCache.getInstance().getUserInfo(username).city = shiName;
                                MyUserInfoCache.getInstance().getUserInfo(username).county = xianName;
                                MyUserInfoCache.getInstance().getUserInfo(username).town = xiangName;
                                MyUserInfoCache.getInstance().getUserInfo(username).village = cunName;
                            }
                            Intent mIntent = new Intent();
                            // Unlike the no-username branch of save(), only the concatenated
                            // address text is returned here, not the ids.
                            mIntent.putExtra("address", shengName + shiName + xianName + xiangName + cunName);
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                    }
                });
    }
}
