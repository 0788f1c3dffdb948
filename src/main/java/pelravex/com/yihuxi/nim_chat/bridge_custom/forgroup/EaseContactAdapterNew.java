/*
 * Shows contacts as an alphabetical list of family heads and family members, with an optional
 * multi-select mode. getView picks the head or member layout by comparing familyEmchatID with
 * emchatID and fills the row from MyUserInfoCache. In select mode it keeps each checkbox in step
 * with the caller's Chosed list, and it reports expand and sign clicks as ItemChoseEvent posts on
 * EventBus. getSections rebuilds the maps that getPositionForSection and getSectionForPosition
 * read, so it must run before them. filter rebuilds userList from copyUserList, a full snapshot
 * taken in the constructors and in addAll.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.event.ItemChoseEvent;

public class EaseContactAdapterNew extends ArrayAdapter<MyUserInfo> implements SectionIndexer {
    private static final String TAG = "ContactAdapter";
    /**
     * primaryColor and primarySize stay 0 until their setters run, and getView leaves the layout's
     * own style in place while they are 0.
     */
    protected int primaryColor;
    protected int primarySize;
    protected Drawable initialLetterBg;
    protected int initialLetterColor;
    List<String> list;
    /**
     * Maps section index to the first position in that section; only getSections fills this map
     * and the reverse map below.
     */
    private SparseIntArray positionOfSection;
    private SparseIntArray sectionOfPosition;
    /**
     * When true, rows show checkboxes and the sign button is hidden.
     */
    private boolean chosemodel = false;
    /**
     * This is the same list passed to super, so clearing and refilling it in filter changes what
     * the adapter shows.
     */
    List<MyUserInfo> userList;
    List<MyUserInfo> copyUserList;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list of selected users, shared by reference, so checkbox changes show up in the
     * caller's list directly.
     */
    public List<MyUserInfo> Chosed;

    /**
     * Plain mode: Chosed stays null, and getView never reads it while chosemodel is false.
     */
    public EaseContactAdapterNew(Context context, int resource, List<MyUserInfo> objects) {
        super(context, resource, objects);
        this.userList = objects;
        // The snapshot is kept apart from userList so that a filter can later restore the full
        // contents.
        copyUserList = new ArrayList<>();
        copyUserList.addAll(userList);
        layoutInflater = LayoutInflater.from(context);
    }

    public EaseContactAdapterNew(Context context, int resource, List<MyUserInfo> objects, boolean chosemodel, List<MyUserInfo> Chosed) {
        super(context, resource, objects);
        this.userList = objects;
        this.chosemodel = chosemodel;
        copyUserList = new ArrayList<>();
        copyUserList.addAll(userList);
        layoutInflater = LayoutInflater.from(context);
        this.Chosed = Chosed;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, and the holder travels with the view as its tag so widgets are looked
        // up only once per inflated row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ease_row_contact_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyUserInfo user = getItem(position);
        if (user == null) {
            Log.e(TAG, "" + position);
        }
        final String username = user.emchatID;
        final String header = user.initialLetter;


        // The empty string replaces a null familyEmchatID on the user object itself, so the equals
        // test below never sees null. A user whose familyEmchatID equals their own emchatID is a
        // head, and any other user, including one with a null id, gets the member row.
        if(user.familyEmchatID==null)
        {
            user.familyEmchatID="";
        }

        Log.e(" ContactAdapterssss","user.pid.equals(username)"+user.familyEmchatID.equals(username));
        Log.e("ContactAdapterssss","user.pid.equals(username)"+user.familyEmchatID+" "+username);
        // A family member row (not the family head)
        if (!user.familyEmchatID.equals(username)) {
            holder.child.setVisibility(View.VISIBLE);
            holder.par.setVisibility(View.GONE);
            if (chosemodel) {

                holder.cbchild.setVisibility(View.VISIBLE);
            }
            // The old listener is removed before setChecked, because on a recycled row it would
            // otherwise add or remove the user the row showed before.
            holder.cbchild.setOnCheckedChangeListener(null);

            holder.nameViewc.setText(user.userNickName + "(" + user.familyName + ")");

            MyUserInfoCache.getInstance().setUserAvatarTemp(getContext(), user.getAvatar(), holder.avatarc);

            // Member rows pass false where head rows pass whether isPoor is "1".
            SystemConfig.setfollowReasonInList(MyUserInfoCache.getInstance().getUserImportReason(username), holder.followlayout_child, getContext(), false);


            if (chosemodel) {
                holder.qianyue.setVisibility(View.GONE);
                // Checked state is derived from membership in Chosed, tested with MyUserInfo
                // equality.
                if (Chosed.contains(user)) {
                    holder.cbchild.setChecked(true);
                } else {
                    holder.cbchild.setChecked(false);
                }

                holder.cbchild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Adding only when the user is absent keeps Chosed free of duplicates, and
                        // any uncheck removes the user.
                        if (isChecked && !Chosed.contains(user)) {
                            Chosed.add(user);
                        } else {
                            Chosed.remove(user);
                        }
                    }
                });
            }
        } else {
            holder.child.setVisibility(View.GONE);
            holder.par.setVisibility(View.VISIBLE);
            if (chosemodel) {

                holder.cbmian.setVisibility(View.VISIBLE);
            }
            holder.cbmian.setOnCheckedChangeListener(null);

            MyUserInfoCache.getInstance().setUserNick(username, holder.nameView);

            MyUserInfoCache.getInstance().setUserAvatar(getContext(), username, holder.avatar);

            // The exp flag chooses which of two arrow icons the head row shows.
            if (user.exp) {
                holder.zhankai.setImageResource(com.netease.nim.uikit.R.mipmap.icon_xial2);
            } else {
                holder.zhankai.setImageResource(com.netease.nim.uikit.R.mipmap.icon_xial1);
            }

            // A bindStatus of "1" shows the signed image and hides the button, and any other value
            // shows the styled button instead.
            if(user.bindStatus.equals("1")){

                holder.imgsigned.setVisibility(View.VISIBLE);
                holder.qianyue.setVisibility(View.GONE);
            }
            else {

                holder.imgsigned.setVisibility(View.GONE);
                holder.qianyue.setVisibility(View.VISIBLE);
                holder.qianyue.setBackgroundResource(R.drawable.shape_blue_strike);
                holder.qianyue.setText("去签约");
            }

            SystemConfig.setfollowReasonInList(MyUserInfoCache.getInstance().getUserImportReason(username), holder.followlayout, getContext(), user.isPoor.equals("1"));


            if (chosemodel) {
                // Select mode hides the button even for unsigned heads, overriding the branch
                // above.
                holder.qianyue.setVisibility(View.GONE);
                if (Chosed.contains(user)) {
                    holder.cbmian.setChecked(true);
                } else {
                    holder.cbmian.setChecked(false);
                }

                holder.cbmian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked && !Chosed.contains(user)) {
                            Chosed.add(user);
                        } else {
                            Chosed.remove(user);
                        }
                    }
                });
            }

        }

        // Type 1 carries only the row position, and type 2 below also carries the username and is
        // posted only for users who are not signed.
        holder.zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new ItemChoseEvent(1, position));

            }
        });

        holder.qianyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!user.bindStatus.equals("1")){

                    EventBus.getDefault().post(new ItemChoseEvent(2, position,username));
                }

            }
        });

        // A header shows at row 0 or where the letter differs from the previous row's letter, and
        // a null letter never shows one. For letters A, A, B, headers appear on rows 0 and 2.
        if (position != 0 && (header == null || header.equals(getItem(position - 1).initialLetter))) {
            holder.headerView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(header)) {
                holder.headerView.setVisibility(View.GONE);
            } else {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(header);
            }
        }

        // These overrides touch only nameView and headerView, and primarySize is applied in
        // pixels.
        if (primaryColor != 0)
            holder.nameView.setTextColor(primaryColor);
        if (primarySize != 0)
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primarySize);

        if (initialLetterBg != null) {
            holder.headerView.setBackgroundDrawable(initialLetterBg);

        }
        if (initialLetterColor != 0) {
            holder.headerView.setTextColor(initialLetterColor);
        }
        return convertView;
    }

    @Override
    public MyUserInfo getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {

        return super.getCount();
    }


    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray returns 0 for a missing key, so an unknown section maps to position 0.
        return positionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

    @Override
    public Object[] getSections() {
        // Both maps are rebuilt on every call, so they follow the current contents, filtered ones
        // included.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int count = getCount();
        list = new ArrayList<String>();
        // Section 0 is always the search header at position 0, and the loop starts at 1, so row
        // 0's own letter never opens a section.
        list.add(getContext().getString(R.string.search_header));
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);
        for (int i = 1; i < count; i++) {

            String letter = getItem(i).initialLetter;
            int section = list.size() - 1;
            // A new section opens whenever the letter differs from the last title. For letters A,
            // A, B, B at positions 1 to 4, the titles are [header, A, B], positionOfSection is
            // {0:0, 1:1, 2:3} and sectionOfPosition is {0:0, 1:1, 2:1, 3:2, 4:2}.
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                positionOfSection.put(section, i);
            }
            sectionOfPosition.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns the cached head's familyUsers and stamps each member with the head's letter, so
     * members sort under the same header. This changes the cached objects. Any exception in the
     * lookup is printed and yields the empty list, while a null familyUsers yields null.
     */
    protected List<MyUserInfo> getChildUser(String usernmae, String letter) {
        List<MyUserInfo> infos = new ArrayList<>();
        try {
            MyUserInfo info = MyUserInfoCache.getInstance().getUserInfo(usernmae);

            infos = info.familyUsers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                infos.get(i).initialLetter = letter;
            }
        }
        return infos;
    }


    protected void filter(CharSequence filterText) {
        String strtemp = filterText.toString();
        // Empty text restores the full snapshot.
        if (TextUtils.isEmpty(strtemp)) {
            userList.clear();
            userList.addAll(copyUserList);
        } else {

            userList.clear();
            List<MyUserInfo> mOriginalList = new ArrayList<>();
            mOriginalList.addAll(copyUserList);
            // Keep only the family heads
            for (int i = 0; i < mOriginalList.size(); i++) {
                String familyId = mOriginalList.get(i).familyEmchatID == null ? "" : mOriginalList.get(i).familyEmchatID;
                if (!familyId.equals(mOriginalList.get(i).emchatID)) {
                    // The index steps back after a removal so the element that shifted into slot i
                    // is not skipped.
                    mOriginalList.remove(i);
                    i--;
                }
            }

            // Insert each head's family members right after it
            List<MyUserInfo> temp;
            // Stepping past the members just inserted lands x on the next head. With heads H1 and
            // H2, where H1 has two members, the list becomes H1, m1, m2, H2 and x goes from 0 to
            // 3.
            for (int x = 0; x < mOriginalList.size(); x = x + temp.size() + 1) {


                temp = getChildUser(mOriginalList.get(x).emchatID, mOriginalList.get(x).initialLetter);
                // A null member list becomes empty so that the step size above still works.
                if (temp == null) {
                    temp = new ArrayList<>();
                }
                mOriginalList.addAll(x + 1, temp);
            }

            for (int i = 0; i < mOriginalList.size(); i++) {
                MyUserInfo user = mOriginalList.get(i);
                // Matching is a case-sensitive prefix test on the nickname, or on emchatID when
                // there is no nickname, and each row is tested on its own, so a member can match
                // without its head.
                String username = user.userNickName;
                if (username == null) {
                    username = user.emchatID;
                }
                if (username.startsWith(strtemp)) {
                    userList.add(user);
                }
            }
        }
        // Notifying makes the list redraw from the rebuilt userList.
        notifyDataSetChanged();
    }

    @Override
    public void addAll(@NonNull Collection<? extends MyUserInfo>
                               collection) {
        super.addAll(collection);
        // The snapshot is replaced with just the added collection, so later filters see only what
        // this call added.
        copyUserList = new ArrayList<>();
        copyUserList.addAll(collection);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through EaseContactAdapterNew$ViewHolder_ViewBinding,
     * which writes them directly.
     */
    static public class ViewHolder {

        @BindView(R.id.header)
        TextView headerView;
        @BindView(R.id.avatar)
       RoundedImageView avatar;
        @BindView(R.id.name)
        TextView nameView;
        @BindView(R.id.btn_qianyue)
    Button     qianyue;
        @BindView(R.id.btn_zhankai)
        ImageView zhankai;
        @BindView(R.id.img_signed)
        ImageView imgsigned;

        @BindView(R.id.avatar_child)
        RoundedImageView avatarc;
        @BindView(R.id.name_child)
        TextView nameViewc;
        @BindView(R.id.cb_child)
        CheckBox cbchild;
        @BindView(R.id.lin_follow_child)
        LinearLayout followlayout_child;
        @BindView(R.id.par)
        LinearLayout par;
        @BindView(R.id.child)
        RelativeLayout child;
        @BindView(R.id.cb_main)
        CheckBox cbmian;
        @BindView(R.id.lin_follow)
        LinearLayout followlayout;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The setters return the adapter for chaining and take effect at the next getView.
     */
    public EaseContactAdapterNew setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        return this;
    }

    public EaseContactAdapterNew setPrimarySize(int primarySize) {
        this.primarySize = primarySize;
        return this;
    }

    public EaseContactAdapterNew setInitialLetterBg(Drawable initialLetterBg) {
        this.initialLetterBg = initialLetterBg;
        return this;
    }

    public EaseContactAdapterNew setInitialLetterColor(int initialLetterColor) {
        this.initialLetterColor = initialLetterColor;
        return this;
    }
    
}
