/*
 * The adapter wraps the FormBean list that the screen hands it. Rows write the chosen answer
 * straight into those beans, so that list is the only record of the answers, and getScore walks
 * the same list. Posting the RefreshEvent is how the screen learns of a choice. Buttons are
 * checked before the listener is attached, so restoring an earlier answer posts nothing.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.event.RefreshEvent;

/**
 * One row per question: its number and text, and its answers as radio buttons. Choosing an answer
 * records it on the FormBean (itemchose, itemScore) and posts a RefreshEvent so the screen
 * recomputes the total from getScore().
 */
public class CopdScoreAdapter extends MyBaseAdapter<BeanCopd.FormBean> {

    public CopdScoreAdapter(Context context, List<BeanCopd.FormBean> list) {
        super(context, list);
    }

    /**
     * Sum of the chosen answers' scores; unanswered questions add nothing.
     */
    public int getScore() {
        int score = 0;
        for (BeanCopd.FormBean form : mList) {
            // The itemchose check skips unanswered questions. For example, questions scored 3 and
            // 1 plus one left unanswered give a total of 4.
            if (form.itemchose != -1) {
                score += form.itemScore;
            }
        }
        return score;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built fresh each time: the buttons and their listener belong to one question.
        View view = mInflater.inflate(R.layout.item_st, parent, false);
        TextView title = (TextView) view.findViewById(R.id.tx_title);
        final RadioGroupEx group = (RadioGroupEx) view.findViewById(R.id.autolayout);
        final BeanCopd.FormBean form = mList.get(position);
        // position + 1 is added as numbers before the string joins, so position 0 shows "1.".
        title.setText(position + 1 + "." + form.getTitle1());
        for (BeanCopd.FormBean.ItemBean item : form.getItem()) {
            RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.item_radiobutton, group, false);
            radioButton.setText(item.getTitle());
            radioButton.setTag(item);
            // The answer keeps a reference to the newest button, which replaces any button from an
            // earlier build of this row.
            item.radioButton = radioButton;
            group.addView(radioButton);
            // This restores the earlier choice while the listener is not yet set.
            if (form.itemchose == item.getIndex()) {
                radioButton.setChecked(true);
            }
        }
        // The listener attaches only after the loop, so the setChecked calls above do not
        // overwrite form or post an event.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // checkedId is -1 when the group is cleared, and findViewById then gives null.
                // This guard skips that case and any button that is no longer checked.
                if (radioButton == null || !radioButton.isChecked()) return;
                BeanCopd.FormBean.ItemBean item = (BeanCopd.FormBean.ItemBean) radioButton.getTag();
                // The index and the score are stored together, so getScore can sum without looking
                // the answer up again.
                form.itemchose = item.getIndex();
                form.itemScore = item.getScore();
                EventBus.getDefault().post(new RefreshEvent(0));
            }
        });
        return view;
    }
}
