// Stand-in for the NetEase IM UIKit's ContactSelectActivity
// (com.netease.nim.uikit.contact_selector.activity): a plain screen listing the friends from
// NimUIKit's ContactProvider for multiple choice. In: extra "EXTRA_DATA" (Option). Out on
// confirm: RESULT_OK with "RESULT_DATA" (ArrayList<String> of the chosen accounts).
package com.netease.nim.uikit.contact_selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends Activity {

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    public enum ContactSelectType {
        /** the doctor's patients among the friends */
        FRIEND_PA
    }

    public static class Option implements Serializable {
        public ContactSelectType type = ContactSelectType.FRIEND_PA;
        public String title = "选择联系人";
        /** At most this many accounts can be chosen. */
        public int maxSelectNum = Integer.MAX_VALUE;
        /** Accounts left out of the list. */
        public ArrayList<String> itemFilter;
    }

    private Option option;
    private final List<String> accounts = new ArrayList<>();
    private ListView listView;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option == null) {
            option = new Option();
        }

        List<String> names = new ArrayList<>();
        ContactProvider provider = NimUIKit.getContactProvider();
        if (provider != null) {
            List<UserInfoProvider.UserInfo> friends = provider.getUserInfoOfMyFriends();
            if (friends != null) {
                for (UserInfoProvider.UserInfo u : friends) {
                    String acc = u.getAccount();
                    if (acc == null || accounts.contains(acc)
                            || (option.itemFilter != null && option.itemFilter.contains(acc))) {
                        continue;
                    }
                    accounts.add(acc);
                    String name = provider.getUserDisplayName(acc);
                    names.add(TextUtils.isEmpty(name) ? acc : name);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(option.title);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        TextView empty = new TextView(this);
        empty.setText("暂无联系人");
        empty.setPadding(24, 24, 24, 24);
        root.addView(empty);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && selected().size() > option.maxSelectNum) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ContactSelectActivity.this, "最多选择" + option.maxSelectNum + "人", Toast.LENGTH_SHORT).show();
                }
                updateConfirm();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        confirm = new Button(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = selected();
                if (chosen.isEmpty()) {
                    Toast.makeText(ContactSelectActivity.this, "请选择联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(RESULT_DATA, chosen);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(confirm);
        updateConfirm();
        setContentView(root);
    }

    private ArrayList<String> selected() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < accounts.size(); i++) {
            if (checked != null && checked.get(i)) {
                chosen.add(accounts.get(i));
            }
        }
        return chosen;
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected().size() + ")");
    }
}
