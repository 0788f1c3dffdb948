/*
 * Supplies rows for an adapter view from a list of NoTaskDrugAdminModel.InfoBean. getCount follows
 * the list size, and getView fills one row per entry, reusing a recycled row through the holder
 * stored in its tag. Each row shows an avatar, name, age text, disease and sex icon. Its look_data
 * text opens OpenPrescActivity with that entry's health ext id and picture url. The constructor
 * keeps the caller's list by reference, so changes to it appear once the owning view refreshes.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.NoTaskDrugAdminModel;
import pelravex.com.yihuxi.modulepresc.OpenPrescActivity;

public class MedicationAdminAdapter extends BaseAdapter {
    private Context mcontext;
    private List<NoTaskDrugAdminModel.InfoBean> list = new ArrayList<>();
    private boolean flag;

    public MedicationAdminAdapter(List<NoTaskDrugAdminModel.InfoBean> list, Context mcontext, boolean flag) {
        this.list = list;
        this.mcontext = mcontext;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the item layout's root are
            // not applied to the row.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.medication_admin_listivew_item, null);
            viewHolder = new viewHolder();
            viewHolder.drug_task_huanzhe_dis = convertView.findViewById(R.id.drug_task_huanzhe_dis);
            viewHolder.drug_task_nick_name = convertView.findViewById(R.id.drug_task_nick_name);
            viewHolder.drug_task_huanzhe_age = convertView.findViewById(R.id.drug_task_huanzhe_age);
            viewHolder.look_data = convertView.findViewById(R.id.look_data);
            viewHolder.sex_manorwom = convertView.findViewById(R.id.sex_manorwom);
            viewHolder.user_head_avatar = convertView.findViewById(R.id.drug_task_user_head_avatar);
            viewHolder.drug_task_no = convertView.findViewById(R.id.look_data_no_eat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        // Set on every bind, new or recycled, so this label never shows in this list.
        viewHolder.drug_task_no.setVisibility(View.GONE);
        String ImgUrl = list.get(position).getUserHeadPicture();
        MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext, ImgUrl, viewHolder.user_head_avatar);

        viewHolder.drug_task_nick_name.setText(list.get(position).getUserName());
        // Appends 岁 to whatever getUserBirthday returns, with no date arithmetic; a null value
        // displays as "null岁".
        viewHolder.drug_task_huanzhe_age.setText(list.get(position).getUserBirthday() + "岁");
        MyUserInfoCache.getInstance().setUserDisTemp(list.get(position).getUserHealthDisease(), viewHolder.drug_task_huanzhe_dis);
        // TextUtils.equals compares by value and accepts null, so a missing sex, like any value
        // other than "0", shows the women icon; only "0" shows the men icon.
        if (!TextUtils.equals(list.get(position).getUserSex(), "0")) {
            viewHolder.sex_manorwom.setImageDrawable(mcontext.getResources().getDrawable(R.mipmap.icon_women));
        } else {
            viewHolder.sex_manorwom.setImageDrawable(mcontext.getResources().getDrawable(R.mipmap.icon_men));
        }
        // A new listener is set on each bind, replacing the one from the row's previous position.
        // It reads the list when clicked, so it uses whatever entry is at that index then.
        viewHolder.look_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivity(new Intent(mcontext, OpenPrescActivity.class).putExtra("user", list.get(position).getUserHealthExtId()).putExtra("Imgurl", list.get(position).getUserHeadPicture()));
            }
        });
        return convertView;
    }

    /**
     * Caches the row's subviews in the row's tag so recycled rows skip findViewById.
     */
    class viewHolder {
        TextView drug_task_huanzhe_dis, drug_task_nick_name, drug_task_huanzhe_age, look_data, drug_task_no;
        ImageView sex_manorwom, user_head_avatar;
    }
}
