/*
 * Lists relation names with single selection: select stores one index and redraws, and getView
 * shows the tick only on the matching row.
 */
package pelravex.com.yihuxi.moudledoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.moudledoctor.bean.AddRelation;

/**
 * Relation names to pick from; the selected row shows a tick.
 */
public class FamilyRelationAdapter extends MyBaseAdapter<AddRelation> {

    /**
     * -1 means no row is ticked, since no position has that value.
     */
    private int selected = -1;

    public FamilyRelationAdapter(Context context, List<AddRelation> list) {
        super(context, list);
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_family_relation, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tx_relation)).setText(mList.get(position).getData());
        // Both visibility states are set on every call because a recycled row may still carry an
        // earlier tick.
        convertView.findViewById(R.id.famile_relation_choose).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
