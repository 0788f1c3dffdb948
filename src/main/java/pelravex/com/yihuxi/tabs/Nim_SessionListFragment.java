/*
 * Lists one row per IM account that has messages, newest conversation first, and offers a popup
 * menu from the title bar. loadSessions rebuilds the shared sessions list from LocalIm on every
 * resume and every time the tab is shown again. SessionAdapter draws that list, and the item click
 * reads it by position, so both rely on the list that loadSessions last built. A user-info
 * observer registered in onAttach only redraws the rows, so avatars and names update once the
 * cache knows them.
 */
package pelravex.com.yihuxi.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.modelzxing.activity.CaptureActivity;
import pelravex.com.yihuxi.modulechat.ui.AddContactActivity;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;

/**
 * The "messages" tab: the recent chat sessions of the IM (newest first) with the other side's
 * avatar and name, the last message and its time; a tap opens the chat. The title bar's add
 * button opens a menu: my patients, my colleagues, add a colleague, scan.
 */
public class Nim_SessionListFragment extends MyBaseFragment {
    /**
     * Shared by loadSessions, the adapter and the item click. It is final and refilled in place,
     * so the adapter always reads the same instance.
     */
    private final List<Session> sessions = new ArrayList<>();
    private SessionAdapter adapter;
    private TextView txempty;
    private PopupWindow popupWindow;
    private List<Menu> menus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_session_list, container, false);
        EaseTitleBar titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("消息");
        titleBar.setLeftLayoutVisibility(View.GONE);
        titleBar.setRightImageResource(com.netease.nim.uikit.R.mipmap.add);
        // The popup drops below the whole title bar, not below the add button.
        final View anchor = titleBar;
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(anchor);
            }
        });
        txempty = (TextView) view.findViewById(R.id.tx_empty);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        adapter = new SessionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sessions directly, which matches the adapter's order
                // because both read the same list.
                NimUIKit.startP2PSession(getActivity(), sessions.get(position).account);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered before onCreateView runs, which is why the observer checks adapter for null.
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoHelper.unregisterObserver(userInfoObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so messages that arrived while another screen was showing
        // appear.
        loadSessions();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs switched by hide and show do not get onResume, so a tab that is shown again reloads
        // here.
        if (!hidden) {
            loadSessions();
        }
    }

    private final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (adapter != null) {
                // Only redraws the rows: getView asks MyUserInfoCache for the avatar and name
                // again.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Reads the IM's recent sessions; each one's last message decides its place (newest first).
     */
    private void loadSessions() {
        // Before onCreateView there is no adapter or empty-text view to update, so nothing is
        // read.
        if (adapter == null) {
            return;
        }
        sessions.clear();
        for (String account : LocalIm.get().recentSessions()) {
            List<IMMessage> messages = LocalIm.get().messages(account);
            // Accounts with no stored message are left out, because a row needs a last message.
            // The last element of messages is taken as the newest.
            if (!messages.isEmpty()) {
                sessions.add(new Session(account, messages.get(messages.size() - 1)));
            }
        }
        Collections.sort(sessions, new Comparator<Session>() {
            @Override
            public int compare(Session lhs, Session rhs) {
                // The arguments are swapped to sort newest first: a message at time 2000 sorts
                // before one at 1000. Long.compare avoids the overflow that subtracting the times
                // could cause.
                return Long.compare(rhs.last.getTime(), lhs.last.getTime());
            }
        });
        adapter.notifyDataSetChanged();
        // The empty hint shows only when no account had any messages.
        txempty.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * showMenu chooses the action by menu id, not by list position, so reordering the entries
     * keeps each action with its text.
     */
    private void initMenu() {
        menus = new ArrayList<>();
        Menu patients = new Menu();
        patients.name = "我的患者";
        patients.icon = R.mipmap.icon_add0;
        patients.id = 0;
        menus.add(patients);
        Menu doctors = new Menu();
        doctors.name = "我的医友";
        doctors.icon = R.mipmap.icon_add1;
        doctors.id = 1;
        menus.add(doctors);
        Menu add = new Menu();
        add.name = "添加医友";
        add.icon = R.mipmap.icon_add4;
        add.id = 2;
        menus.add(add);
        Menu scan = new Menu();
        scan.name = "扫一扫";
        scan.icon = R.mipmap.icon_scan;
        scan.id = 3;
        menus.add(scan);
    }

    private void showMenu(View anchor) {
        // Built once; later taps reuse the same window and entries.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.populayout, null);
            ListView list = (ListView) view.findViewById(R.id.popu_list);
            initMenu();
            list.setAdapter(new MenuAdapter(getActivity(), menus));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ids 0 and 1 both open MyCntacts: false for the patients entry and true for
                    // the colleagues entry.
                    switch (menus.get(position).id) {
                        case 0:
                            MyCntacts.Launch(getActivity(), false);
                            break;
                        case 1:
                            MyCntacts.Launch(getActivity(), true);
                            break;
                        case 2:
                            startActivity(new Intent(getActivity(), AddContactActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), CaptureActivity.class));
                            break;
                        default:
                            break;
                    }
                    // Closes after every choice, including an unknown id.
                    popupWindow.dismiss();
                }
            });
            // Focusable, so a back press or an outside touch can close the popup. The background
            // drawable set below is what lets outside touches dismiss it on older platform
            // versions.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (android.graphics.Bitmap) null));
        }
        // Gravity.END aligns the popup with the end edge of the anchor.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    /**
     * Pairs an account with its newest stored message; that message supplies the row's text, its
     * time and the sort key.
     */
    private static class Session {
        final String account;
        final IMMessage last;

        Session(String account, IMMessage last) {
            this.account = account;
            this.last = last;
        }
    }

    private class SessionAdapter extends BaseAdapter {
        /**
         * Prints month, day, hour and minute but no year, so messages a year apart print the same.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Object getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever loadSessions reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; a recycled row is filled again below,
            // so every field is set each time.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.nim_session_item, parent, false);
            }
            Session session = sessions.get(position);
            MyUserInfoCache.getInstance().setUserAvatar(getActivity(), session.account, (ImageView) convertView.findViewById(R.id.img_avator));
            MyUserInfoCache.getInstance().setUserNick(session.account, (TextView) convertView.findViewById(R.id.tx_name));
            // A message with no text content shows a card placeholder instead.
            String text = session.last.getContent();
            ((TextView) convertView.findViewById(R.id.tx_msg)).setText(TextUtils.isEmpty(text) ? "[卡片消息]" : text);
            ((TextView) convertView.findViewById(R.id.tx_time)).setText(format.format(new Date(session.last.getTime())));
            return convertView;
        }
    }

    /**
     * One entry of a popup menu: its text, icon and the id its click handler goes by.
     */
    public static class Menu {
        public String name;
        public int icon;
        public int id;
    }

    /**
     * Rows of a popup menu (icon and text).
     */
    public static class MenuAdapter extends BaseAdapter {
        private final Context context;
        private final List<Menu> menus;

        public MenuAdapter(Context context, List<Menu> menus) {
            this.context = context;
            this.menus = menus;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the entry's own menu id rather than its position.
            return menus.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.nim_item_menu, parent, false);
            }
            Menu menu = menus.get(position);
            ((ImageView) convertView.findViewById(R.id.img_menu)).setImageResource(menu.icon);
            ((TextView) convertView.findViewById(R.id.tx_menu)).setText(menu.name);
            return convertView;
        }
    }
}
