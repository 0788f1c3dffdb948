/*
 * Displays poor-user statistics for the signed-in doctor account. Choosing a spinner entry posts
 * that category to the statistics endpoint, and a successful reply fills the totals and the user
 * list. The list field holds the same users that the adapter shows, so a tapped row's position
 * indexes it to open that user's profile. Tapping the totals row shows or hides the list and swaps
 * the up and down arrow icons to match.
 */
package pelravex.com.yihuxi.moudledoctor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.moudledoctor.adapter.PinKunAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.res_pinkun_bean;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserOtherProfileActivity;

public class CheckPinKunActivity extends MyBaseActivity {

    @BindView(R.id.spinner1)
    Spinner sp;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.hu_num)
    TextView hu_num;
    @BindView(R.id.person_num)
    TextView person_num;
    @BindView(R.id.all_hu_num)
    TextView all_hu_num;
    @BindView(R.id.img_pin_down)
    ImageView img_pin_down;
    @BindView(R.id.img_pin_up)
    ImageView img_pin_up;
    /**
     * This view is looked up by an id from the chat UI kit's resources, not this app's, and is
     * hidden in onCreate.
     */
    @BindView(com.netease.nim.uikit.R.id.fengexian)
    View v;

    /**
     * Stays null until the first successful statistics reply, and each later reply replaces it
     * together with the adapter.
     */
    List<res_pinkun_bean.InfoBean.PoorUsersBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pin_kun);
        ButterKnife.bind(this);
        // Installing the spinner adapter also leads to the first request, since a Spinner reports
        // its initial selection to the listener once it is laid out.
        setValueToSpinner();
        v.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list directly because the adapter was built from the
                // users of the same reply. The user's chat ID and false are handed to the profile
                // screen.
                UserOtherProfileActivity.Launch(CheckPinKunActivity.this,list.get(position).getEmchatID(),false);

            }
        });
    }



    @OnClick(R.id.left_layout)
    void back(){
        finish();
    }

    @OnClick(R.id.all_hu_num_rl)
    void check(){
        // The up arrow's visibility stands for the list's state: hidden up arrow means the list is
        // collapsed, so this click shows the list and the up arrow, and the next click reverses
        // it.
        if (img_pin_up.getVisibility() == View.GONE) {
            img_pin_down.setVisibility(View.GONE);
            img_pin_up.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            img_pin_up.setVisibility(View.GONE);
            img_pin_down.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    private void getPinKunValue(String type){
        // The current chat account is sent as the doctor ID, and type is sent as given, which may
        // be the empty string. Each call builds a new request, so quick spinner changes can have
        // several replies in flight.
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/user/poor/statistics")
                .addParams("docEmchatID",NimUIKit.getAccount())
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the screen keeps whatever the last
                        // successful reply showed.
                        Log.e("statistics",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("statistics",response);
                        res_pinkun_bean res = new Gson().fromJson(response, res_pinkun_bean.class);
                        // Only type "0" updates the screen. Any other reply type is ignored
                        // without a message.
                        if (res.getType().equals("0")){
                            PinKunAdapter adapter = new PinKunAdapter(CheckPinKunActivity.this, res.getInfo().getPoorUsers());
                            listView.setAdapter(adapter);
                            list = res.getInfo().getPoorUsers();
                            // With a total of 12 households and 30 users, all_hu_num shows "12户",
                            // hu_num shows "12" and person_num shows "30人".
                            all_hu_num.setText(res.getInfo().getTotalHu() + "户");
                            hu_num.setText(res.getInfo().getTotalHu() + "");
                            person_num.setText(res.getInfo().getTotalUsers() + "人");
                        }
                    }
                });

    }


    private void setValueToSpinner() {

        // Declared final so the anonymous listener below can map a selected position back to its
        // label.
        final String[] mItems = getResources().getStringArray(R.array.pinkun);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                {

                    // The label is trimmed before the comparison, so padding in the string array
                    // does not stop the 全部 entry from sending an empty type.
                    if ("全部".equals(mItems[position].trim())){
                        getPinKunValue("");
                    }else {

                        // Any other entry sends its zero-based index as the type. For example, the
                        // third entry sends "2".
                        getPinKunValue(String.valueOf(position));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
