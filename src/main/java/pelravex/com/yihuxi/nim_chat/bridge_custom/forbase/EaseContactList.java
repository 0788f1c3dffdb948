/*
 * Wraps a ListView in a RelativeLayout and drives it with ContactAdapter. The adapter keeps its
 * own copy of the contacts (source) and a filter text, and rebuilds the shown rows from both on
 * every change. init must run first, since refresh and filter do nothing while the adapter is
 * null. Because refresh re-reads the list object given to init, the caller must change that same
 * list rather than replace it.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts (avatar and nickname) with a letter header over each run of equal
 * initialLetter values. init() gives it the list object to show, refresh() redraws after that
 * list changed, filter() narrows it to contacts whose nickname or account contains the text.
 */
public class EaseContactList extends RelativeLayout {
    private final ListView listView;
    private ContactAdapter adapter;
    private List<MyUserInfo> contactList;

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<MyUserInfo> contactList) {
        this.contactList = contactList;
        // The adapter gets a copy, so later changes to contactList appear only after refresh.
        adapter = new ContactAdapter(getContext(), new ArrayList<>(contactList));
        listView.setAdapter(adapter);
    }

    /**
     * Shows the list given to init() again, with the current filter text applied.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.setSource(contactList);
        }
    }

    public void filter(CharSequence text) {
        if (adapter != null) {
            // A null text counts as no filter and shows every contact.
            adapter.setFilterText(text == null ? "" : text.toString());
        }
    }

    public ListView getListView() {
        return listView;
    }

    private static class ContactAdapter extends ArrayAdapter<MyUserInfo> {
        /**
         * source is the full list before filtering; the adapter's own items are only the rows that
         * pass filterText.
         */
        private final List<MyUserInfo> source = new ArrayList<>();
        private String filterText = "";

        ContactAdapter(Context context, List<MyUserInfo> users) {
            // Resource id 0 is passed because getView inflates ease_row_contact itself. The empty
            // list given to super holds only the shown rows.
            super(context, 0, new ArrayList<MyUserInfo>());
            source.addAll(users);
            apply();
        }

        void setSource(List<MyUserInfo> users) {
            source.clear();
            if (users != null) {
                source.addAll(users);
            }
            apply();
        }

        void setFilterText(String text) {
            // The text is trimmed, so a search of only spaces shows all contacts.
            filterText = text.trim();
            apply();
        }

        private void apply() {
            // With notify off, clear and each add do not redraw the list; the single
            // notifyDataSetChanged at the end redraws it once.
            setNotifyOnChange(false);
            clear();
            for (MyUserInfo user : source) {
                // A contact is kept when its nickname or account contains the text,
                // case-sensitive. For the text "li", nickname "Lili" matches and "LI" does not.
                if (TextUtils.isEmpty(filterText)
                        || (user.userNickName != null && user.userNickName.contains(filterText))
                        || (user.emchatID != null && user.emchatID.contains(filterText))) {
                    add(user);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_contact, parent, false);
            }
            MyUserInfo user = getItem(position);
            TextView header = (TextView) convertView.findViewById(R.id.header);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            // The header shows only on the first row of a run of equal letters within the filtered
            // rows: letters A, A, B give headers on rows 0 and 2, and a row with no letter never
            // shows one. Visibility is set in both branches because a recycled row may still show
            // an old header.
            String letter = user.initialLetter;
            if (TextUtils.isEmpty(letter) || (position > 0 && letter.equals(getItem(position - 1).initialLetter))) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.setText(letter);
            }
            name.setText(TextUtils.isEmpty(user.userNickName) ? user.emchatID : user.userNickName);
            MyUserInfoCache.getInstance().setUserAvatarTemp(getContext(), user.userHeadPic, avatar);
            return convertView;
        }
    }
}
