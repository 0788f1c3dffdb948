/*
 * Shares the row building of both patient medication lists. getView inflates or reuses a row,
 * keeps its views in a PatientRow tag, hides look_data, fills the patient part through bind and
 * then calls the subclass's showRow. Subclasses decide only the remind mark and the info text, and
 * must set both every time because rows are reused. T is bound to the not-taken record, which
 * holds the patient fields, and the last-intake record fits too because it extends that type.
 */
package pelravex.com.yihuxi.modulepresc.moduleprescadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.NoEatDrugModel;

/**
 * Rows of patients with a medication task (medication_admin_listivew_item): the patient (avatar,
 * name, sex, age, diseases; missing ones come from the user cache) and what showRow adds. shortList
 * true marks the short list, false the full one.
 */
public abstract class PatientDrugAdapter<T extends NoEatDrugModel.InfoBean> extends BaseAdapter {
    protected Context mcontext;
    /**
     * Kept by reference, and positions index straight into it.
     */
    protected List<T> list;
    /**
     * Read by subclasses in showRow to choose how much to show.
     */
    protected boolean shortList;

    protected PatientDrugAdapter(List<T> list, Context mcontext, boolean shortList) {
        this.list = list;
        this.mcontext = mcontext;
        this.shortList = shortList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientRow row;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.medication_admin_listivew_item, null);
            row = new PatientRow(convertView);
            // The tag keeps the views already looked up, so a reused row skips findViewById.
            convertView.setTag(row);
        } else {
            row = (PatientRow) convertView.getTag();
        }
        T info = list.get(position);
        // Hidden on every row, whatever a reused row showed before.
        row.look_data.setVisibility(View.GONE);
        // The account is the record's prescriptionUser IM account, and it is the cache key for
        // every fallback in bind.
        row.bind(mcontext, info.getPrescriptionUser(), info.getUserName(), info.getUserHeadPicture(),
                info.getUserSex(), info.getUserBirthday(), info.getUserHealthDisease());
        // Runs after bind and sets only look_data_no_eat and info, which bind leaves alone.
        showRow(row, info);
        return convertView;
    }

    /**
     * Fills the rest of the row (the patient part is done) for this record.
     */
    protected abstract void showRow(PatientRow row, T info);

    /**
     * The views of one patient row of medication_admin_listivew_item.
     */
    static class PatientRow {
        /**
         * Found once for each inflated row and reused with it.
         */
        TextView dis, nick, age, look_data, look_data_no_eat, info;
        ImageView sex, avatar;

        PatientRow(View view) {
            dis = (TextView) view.findViewById(R.id.drug_task_huanzhe_dis);
            nick = (TextView) view.findViewById(R.id.drug_task_nick_name);
            age = (TextView) view.findViewById(R.id.drug_task_huanzhe_age);
            look_data = (TextView) view.findViewById(R.id.look_data);
            look_data_no_eat = (TextView) view.findViewById(R.id.look_data_no_eat);
            info = (TextView) view.findViewById(R.id.drug_task_info);
            sex = (ImageView) view.findViewById(R.id.sex_manorwom);
            avatar = (ImageView) view.findViewById(R.id.drug_task_user_head_avatar);
        }

        /**
         * Fills the patient part. Name and avatar fall back to the user cache (by IM account) when
         * the record has none; the age is worked out from the birthday.
         */
        void bind(Context context, String account, String name, String headPicture, String userSex,
                  String birthday, String disease) {
            // A null or empty picture falls back to the cached avatar for the account; otherwise
            // the record's picture is loaded through the temp setter.
            if (TextUtils.isEmpty(headPicture)) {
                MyUserInfoCache.getInstance().setUserAvatar(context, account, avatar);
            } else {
                MyUserInfoCache.getInstance().setUserAvatarTemp(context, headPicture, avatar);
            }
            if (TextUtils.isEmpty(name)) {
                MyUserInfoCache.getInstance().setUserNick(account, nick);
            } else {
                nick.setText(name);
            }
            // Read once and may be null, so each fallback checks it. Sex and birthday from the
            // record take precedence over the cache.
            MyUserInfo cached = MyUserInfoCache.getInstance().getUserInfo(account);
            if (TextUtils.isEmpty(userSex) && cached != null) userSex = cached.userSex;
            if (TextUtils.isEmpty(birthday) && cached != null) birthday = cached.userBirthday;
            String ageText = "";
            try {
                // If age throws for a missing or odd birthday, the age text stays blank instead of
                // keeping a reused row's value.
                ageText = DateCalculationUtils.age(birthday) + "岁";
            } catch (Exception e) {
            }
            age.setText(ageText);
            // Disease codes from the record go through the static temp setter; when there are
            // none, the cache fills them by account.
            if (TextUtils.isEmpty(disease)) {
                MyUserInfoCache.getInstance().setUserDis(account, dis);
            } else {
                MyUserInfoCache.setUserDisTemp(disease, dis);
            }
            // Only "0" gives the men icon. Anything else, including a sex missing from both the
            // record and the cache, gives the women icon.
            sex.setImageResource("0".equals(userSex) ? R.mipmap.icon_men : R.mipmap.icon_women);
        }
    }
}
