/*
 * Searches the doctor's stroke screening records as the user types and keeps a short search
 * history. Each text change stores the text and requests page 1 of /stroke/record/list, while an
 * empty box shows the history list instead of the results. Tapping a result saves the current text
 * to history, which is kept as JSON in preferences and reloaded into the history list. It then
 * opens StrokeUserRecords or StrokeContent, depending on the record status. Tapping a history
 * entry puts it into the search box, which fires a new search.
 */
package pelravex.com.yihuxi.module_stroke;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_followup.SearchHisAdapter;

public class UserSearchForStroke extends MyBaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listView_his)
    ListView list_his;
    @BindView(R.id.ed_search)
    EditText edsearch;
    @BindView(R.id.listView)
    ListView listview;
    /**
     * Most recent search first, at most five entries, mirrored in the "StrokeSearchHis"
     * preference.
     */
    List<String> searchhisdata = new ArrayList<>();
    SearchHisAdapter searchadapter;
    private StrokeRecordsAdapter adapter;
    /**
     * Each response replaces this list rather than changing it. Result clicks index this list,
     * which is the one the current adapter shows.
     */
    private List<StrokeRecordsBean.InfoBean.ListBean> list = new ArrayList<>();
    private String likeTextField = "";
    /**
     * Stays 1, since nothing here changes it, so each search asks for the first page only.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersearch);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSearchForStroke.this.finish();
            }
        });
        titleBar.setTitle("脑卒中筛查记录");
        // The header takes position 0 and is not selectable. This is why history clicks below
        // subtract one to reach the adapter item.
        list_his.addHeaderView(getLayoutInflater().inflate(R.layout.item_stroke_search_his_header, list_his, false), null, false);

        if (searchadapter == null) {
            showHis();
        }

        list_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {

                    String search = (String) searchadapter.getItem(i - 1);
                    // Setting the text triggers onTextChanged, which runs the search and swaps in
                    // the results list.
                    edsearch.setText(search);
                }
            }
        });
        edsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                likeTextField = charSequence.toString();
                // A request goes out for every change, including clearing the box to empty text.
                getList(pageNum, likeTextField);


                if (!TextUtils.isEmpty(charSequence.toString())) {
                    list_his.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    list_his.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edsearch.getWindowToken(), 0);
                //保存搜索纪录
                String presearch = edsearch.getText().toString();
                saveHis(presearch);

                StrokeRecordsBean.InfoBean.ListBean cache = list.get(position);
                // Status "0" opens StrokeUserRecords with the patient id, name and base-info id.
                // Any other status opens StrokeContent with the base-info id first.
                if (cache.getStatus().equals("0")) {
                    StrokeUserRecords.LaunchForShow(mContext, cache.getPatientId(), list.get(position).getUserName(), list.get(position).getStrokeBaseInfoId());
                } else {
                    StrokeContent.LaunchForShow(mContext, list.get(position).getStrokeBaseInfoId(), list.get(position).getPatientId(), list.get(position).getUserName());
                }

            }

        });

    }

    //保存搜索历史，最多保留5条
    private void saveHis(String presearch) {
        // Removing before inserting moves a repeated search to the front instead of duplicating
        // it. With [a,b,c,d,e], saving c gives [c,a,b,d,e]. Saving f then gives [f,c,a,b,d,e],
        // which is trimmed to [f,c,a,b,d].
        searchhisdata.remove(presearch);
        searchhisdata.add(0, presearch);
        if (searchhisdata.size() > 5)
            searchhisdata = searchhisdata.subList(0, 5);

        MyPreferenceManager.getInstance().setStringCache("StrokeSearchHis", new Gson().toJson(searchhisdata));

        // Reloading from preferences rebuilds the adapter, so the history list shows the new
        // order.
        showHis();
    }

    //显示历史记录
    private void showHis() {
        String search = MyPreferenceManager.getInstance().getStringCache("StrokeSearchHis");
        searchhisdata = new Gson().fromJson(search, new TypeToken<List<String>>() {
        }.getType());
        Log.e(TAG, search);
        // With no stored history Gson returns null, so an empty list keeps the adapter and saveHis
        // working.
        if (searchhisdata == null) searchhisdata = new ArrayList<>();

        searchadapter = new SearchHisAdapter(this, searchhisdata);
        list_his.setAdapter(searchadapter);

    }

    public void getList(int pageNum, String likeTextField) {

        OkHttpUtils.post().url(ApiService.startUrl + "/stroke/record/list").addParams("type", "1").addParams("id", MyUserInfoCache.getMyinfoBycache().getAccount()).addParams("pageNum", String.valueOf(pageNum)).addParams("pageSize", "").addParams("likeTextField", likeTextField).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                disProgressDialog();
                // On a network error the results are cleared, so rows from an earlier query are
                // not left on screen to be clicked.
                list = new ArrayList<>();
                adapter = new StrokeRecordsAdapter(mContext, list);
                listview.setAdapter(adapter);
                showTip("未找到相关患者");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                StrokeRecordsBean bean = new Gson().fromJson(response, StrokeRecordsBean.class);
                if (bean.getType().equals("0")) {//0表示请求成功
                    list = bean.getInfo().getList();
                    adapter = new StrokeRecordsAdapter(mContext, list);
                    listview.setAdapter(adapter);
                    // A successful but empty result still replaces the rows, then tells the user
                    // that no patient matched.
                    if (list != null && list.size() == 0) {
                        showTip("未找到相关患者");
                    }

                } else {
                    //清空列表
                    list = new ArrayList<>();
                    adapter = new StrokeRecordsAdapter(mContext, list);
                    listview.setAdapter(adapter);
                    //获取数据错误 给于提示
                    showTip("服务器请求错误：" + bean.getMsg());
                }
            }
        });
    }

}
