/*
 * Lets the user pick a department from a two-level list and reports the choice through EventBus
 * before closing. One request loads all groups. The callback builds the left list and a map from
 * each group's position to its departments, then selects group 0. A tap on a group swaps the right
 * list to that group's departments. A tap on a department posts a ChoseEvent carrying the launch
 * type, and receivers use that type to tell which caller asked.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.adapter.ChoseEvent;
import pelravex.com.yihuxi.moudledoctor.adapter.MyListAdapter;
import pelravex.com.yihuxi.moudledoctor.adapter.MySubListAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.CheckDepartmentBean;

public class ChooseDepartmentActivity extends MyBaseActivity {

    private ListView listView,subListView;
    private MyListAdapter myAdapter;
    private MySubListAdapter subAdapter;
    private List<CheckDepartmentBean.InfoBean> list;
    /**
     * Copied from the launching intent and echoed in every ChoseEvent. It defaults to 1 when the
     * extra is absent.
     */
    private int type=1;

    /**
     * The key is the group's position in the left list, matching the position passed to
     * setSubList.
     */
    private Map<Integer,List<CheckDepartmentBean.InfoBean.DeptListBean>> map=new HashMap<>();

    public static void Launch(Activity from, int type) {
        Intent intent = new Intent();
        intent.setClass(from, ChooseDepartmentActivity.class);
        intent.putExtra("type",type);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_department);
        ButterKnife.bind(this);
        type=getIntent().getIntExtra("type",1);


        // The request completes asynchronously, so listView and subListView are assigned below
        // before the response callback reads them.
        checkKeShi();
        listView=(ListView) findViewById(R.id.listView);
        subListView=(ListView) findViewById(R.id.subListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                setSubList(position);
            }
        });
    }


    @OnClick(R.id.left_layout)
    void back() {
        finish();
    }

    /**
     * Must run after a successful load, because it uses myAdapter and map.
     */
    public void setSubList(final int location){

        myAdapter.setSelectedPosition(location);
        // Invalidating makes the left list redraw, so the new selected position shows.
        myAdapter.notifyDataSetInvalidated();

        // A new adapter and click listener are built on each call, and both capture this group's
        // position.
        subAdapter =new MySubListAdapter(getApplicationContext(),map.get(location));
        subListView.setAdapter(subAdapter);
        subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // F01 is sent as a string and F02 as is. For example, tapping the second
                // department of group 3 sends map.get(3).get(1). The activity finishes right
                // after, so only one choice is ever posted.
                EventBus.getDefault().post(new ChoseEvent(type,
                        String.valueOf(map.get(location).get(position).getF01()),map.get(location).get(position).getF02()));
                finish();

            }
        });
    }

    /**
     * 科室列表
     */
    private void checkKeShi(){
        showProgressDialog("加载中...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl+ "/API/V2.1/departmentList")
                .addParams("token", NimUIKit.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", "error");
                        e.printStackTrace();
                        showTip("科室列表请求失败,系统错误！");
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("departmentList1", "success:" + response);
                        // The dialog is dismissed before parsing, so it closes even if the reply
                        // cannot be parsed.
                        disProgressDialog();

                        CheckDepartmentBean res = new Gson().fromJson(response, CheckDepartmentBean.class);
                        if (res.getType().equals("0")) {

                            list=res.getInfo();
                            myAdapter  =new MyListAdapter(getApplicationContext(), list);

                            // The map is rebuilt from scratch, so the keys always run from 0 to
                            // list.size()-1 in the same order as the left list.
                            map=new HashMap<>();
                            for (int i=0;i<list.size();i++){
                                map.put(i,list.get(i).getDeptList());
                            }

                            listView.setAdapter(myAdapter);
                            // Selects the first group so that the right list is filled as soon as
                            // the data arrives.
                            setSubList(0);

                        } else if (!res.getType().equals("1")) {
                            // Type "1" is ignored silently. Every other type except "0" shows the
                            // error tip.
                            showTip("科室列表请求失败,系统错误！");
                        }
                    }
                });
    }

}
