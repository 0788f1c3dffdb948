/*
 * Lists mixed search results in which each entry is a doctor, a hospital or a department. getView
 * picks the row style from whichever id is filled. A doctor row shows the avatar container with
 * the name and picture. Hospital and department rows hide that container and show the other one
 * with a single name. Recycled row views are reused through a holder kept in the view's tag.
 */
package pelravex.com.yihuxi.modulechat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.response.res_search;

public class SearchAdapter extends BaseAdapter {
    private List<res_search.all> list;
    private Context mcontext;

    public SearchAdapter(Context mcontext, List<res_search.all> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, so that list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No entry object is handed out here; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_search_person, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The checks run in the order doctor, hospital, department, so an entry with both a
        // doctorId and a hospitalId is shown as a doctor. An empty string counts the same as null.
        if (!TextUtils.isEmpty(list.get(position).doctorId)) {
            // Each branch sets both containers because a recycled row may come from an entry of
            // the other kind.
            holder.yiyuan_keshi.setVisibility(View.GONE);
            holder.avatar_container.setVisibility(View.VISIBLE);
            holder.nickname.setText(list.get(position).username);
            MyUserInfoCache.getInstance().setUserAvatarTemp(mcontext,list.get(position).image,holder.avatar);
        } else if (!TextUtils.isEmpty(list.get(position).getHospitalId())) {
            holder.avatar_container.setVisibility(View.GONE);
            holder.yiyuan_keshi.setVisibility(View.VISIBLE);
            holder.keshi.setText(list.get(position).getHospitalName());

        } else if (!TextUtils.isEmpty(list.get(position).getDeptId())) {
            holder.avatar_container.setVisibility(View.GONE);
            holder.yiyuan_keshi.setVisibility(View.VISIBLE);
            holder.keshi.setText(list.get(position).getDeptName());
        }
        // If all three ids are empty, no branch runs. The row then keeps whatever the recycled
        // view showed before, or the layout defaults if the view is new.
        return convertView;
    }

    class Holder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.keshi)
        TextView keshi;
        @BindView(R.id.name)
        TextView nickname;
        @BindView(R.id.avatar_container)
        LinearLayout avatar_container;
        @BindView(R.id.yiyuan_keshi)
        LinearLayout yiyuan_keshi;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
