/*
 * Lists the patients from MyUserInfoCache and narrows them as the doctor types. users is filled
 * once in onCreate, so cache changes made later are not seen until the screen opens again.
 * SearchAdapter does the filtering through Query after every edit, and a tapped row passes that
 * patient's emchatID to UserFollowUpList.Launch.
 */
package pelravex.com.yihuxi.module_followup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Finds a patient to follow up among the doctor's patients: typing filters them by nick name,
 * phone or ID card (SearchAdapter keeps only patients with follow-up codes), and tapping a row
 * opens that patient's follow-up schedule.
 */
public class UserSearchForFollow extends MyBaseActivity {

    EaseTitleBar titleBar;
    EditText ed_search;
    ListView listView;
    SearchAdapter adapter;
    List<MyUserInfo> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_search_for_follow);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        ed_search = (EditText) findViewById(R.id.ed_search);
        listView = (ListView) findViewById(R.id.listView);
        titleBar.setTitle("搜索随访患者");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<MyUserInfo> all = MyUserInfoCache.getInstance().getAllPaOfMyFriend();
        // A null list from the cache leaves users empty, so the screen opens with no rows instead
        // of failing.
        if (all != null) users.addAll(all);
        adapter = new SearchAdapter(this, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved by the adapter, not against users, which keeps every
                // patient whatever filter is applied.
                MyUserInfo user = (MyUserInfo) adapter.getItem(position);
                UserFollowUpList.Launch(UserSearchForFollow.this, user.emchatID, "");
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Trimming makes a query of only spaces the same as an
                // empty one, and " 138 " searches for "138".
                adapter.Query(s.toString().trim());
            }
        });
    }
}
