/*
 * A RelativeLayout holding one ListView with no dividers that fills the whole layout. The list is
 * fed by an EaseContactAdapterNew, which one of the two init overloads creates. Call init before
 * refresh or filter; until then the adapter is null and both do nothing. The list given to init
 * stays the source of rows. The adapter gets its own copy of it, so later changes to the caller's
 * list only show after refresh reloads the adapter from it.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient list: family heads and their (expanded) family members in rows of
 * EaseContactAdapterNew, optionally with check boxes that collect the picked users.
 */
public class EaseContactListNew extends RelativeLayout {
    private final ListView listView;
    private EaseContactAdapterNew adapter;
    private List<MyUserInfo> contactList;

    public EaseContactListNew(Context context) {
        this(context, null);
    }

    public EaseContactListNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<MyUserInfo> contactList) {
        this.contactList = contactList;
        // The adapter gets a copy, so adapter.clear() in refresh never empties contactList itself.
        adapter = new EaseContactAdapterNew(getContext(), 0, new ArrayList<>(contactList));
        listView.setAdapter(adapter);
    }

    /**
     * Rows get check boxes; checked users are kept in chosed (same object).
     */
    public void init(List<MyUserInfo> contactList, List<MyUserInfo> chosed) {
        this.contactList = contactList;
        adapter = new EaseContactAdapterNew(getContext(), 0, new ArrayList<>(contactList), true, chosed);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the list given to init() again (after it changed).
     */
    public void refresh() {
        if (adapter != null) {
            // Change notices are turned off so that clear and addAll don't each send one; the
            // explicit notifyDataSetChanged afterwards sends a single notice for the whole reload.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(contactList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the rows whose nickname starts with the text (all rows for empty text).
     */
    public void filter(CharSequence text) {
        if (adapter != null) {
            // A null text is passed on as the empty string, which keeps every row.
            adapter.filter(text == null ? "" : text);
        }
    }

    public ListView getListView() {
        return listView;
    }
}
