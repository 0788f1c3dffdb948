/*
 * Adapter that presents one prescription detail object as a single list row. getView inflates
 * item_presc only when no view is recycled, caches the Holder in the view's tag and fills it from
 * the InfoBean. It sets the medication line, the form and date range, the prescriber's text via
 * MyUserInfoCache, and a day count from now to the end date. The count is fixed at 1, so the
 * position argument is never used.
 */
package pelravex.com.yihuxi.modulepresc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.yihuxi.modulepresc.moduleprescmodel.PrecDetailsBean;

public class PrescAdapter extends BaseAdapter {
    private Context context;
    private PrecDetailsBean.InfoBean datas;

    public PrescAdapter(Context context, PrecDetailsBean.InfoBean datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Always exactly one row, built from the single InfoBean given to the constructor.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // No per-position data is exposed: the item is null and the id is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Only a fresh row is inflated and bound; a recycled row reuses the Holder stored in its
        // tag, which skips inflation and the id lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_presc, null);
            holder = new Holder(view);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }


        // For example, name "X", dosage 2 and units "mg" give "X,2mg/次," followed by the drug
        // time.
        holder.txmed.setText(datas.getDrugName() + "," + datas.getDosage() + datas.getUnits() + "/次," + datas.getDrugTime());//药品名称，使用剂量，单位，频率
        holder.txdate.setText(datas.getDrugForm() + "," + datas.getStartDate() + "-" + datas.getEndDate());//用药方式，使用开始时间-使用结束时间
        // txfrom is not written here; the prescribing doctor value and the view are handed to
        // MyUserInfoCache.setUserNick.
        MyUserInfoCache.getInstance().setUserNick(datas.getPrescriptionDoc(), holder.txfrom);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // datedata stays null when the end date is null or not in yyyy-MM-dd form, because the
        // exception is swallowed, and also when the parsed date equals the current Date.
        String datedata=null;
        try{
            Date d1 = sdf.parse(datas.getEndDate());
            if(!d1.equals(curDate))
                datedata =String.valueOf(DateCalculationUtils.daysBetween(curDate,d1));
        }
        catch (Exception e)
        {
        }
        // In the cases above, the day view is given null text.
        holder.txday.setText(datedata);


        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which fails if the row lacks
     * any of the six ids.
     */
    class Holder {
        @BindView(R.id.img_hub)
        ImageView hub;
        @BindView(R.id.tx_med)
        TextView txmed;
        @BindView(R.id.tx_date)
        TextView txdate;
        @BindView(R.id.tx_from)
        TextView txfrom;
        @BindView(R.id.tx_day)
        TextView txday;
        @BindView(R.id.lin_day_area)
        LinearLayout lin_days;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
