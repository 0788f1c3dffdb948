/*
 * Lists the risks that a drug check found, passed in by the caller as a Serializable list under
 * "checklist". Each row shows a rule name and description, a header states how many risks there
 * are, and a circle plus a text show a score. Leaving by the title's left button or the back key
 * returns result code 3 with "isonclick" set to true.
 */
package pelravex.com.yihuxi.modulepresc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.CheckSuccessModel;

public class RiskDetailsActivity extends AppCompatActivity {


    @BindView(R.id.risk_list)
    ListView risk_list;
    @BindView(R.id.feng_xian_fen)
    TextView feng_xian_fen;
    @BindView(R.id.feng_xian_MagicProgressCircle)
    MagicProgressCircle feng_xian_MagicProgressCircle;
    @BindView(R.id.count_fengxian)
    TextView count_fengxian;
    List<CheckSuccessModel.DataBean> checkDrugList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_details);
        ButterKnife.bind(this);
        // The extra is cast without a check, so the caller must put a list of
        // CheckSuccessModel.DataBean under this key. Its size is read right away.
        checkDrugList = (List<CheckSuccessModel.DataBean>) getIntent().getSerializableExtra("checklist");


        RiskAdapter riskAdapter = new RiskAdapter(checkDrugList, this);
        risk_list.setAdapter(riskAdapter);
        count_fengxian.setText("检测到"+checkDrugList.size()+"风险");
        // Each pass overwrites the circle and the score text, so the last item's score is what
        // remains. For example, scores 40 then 75 leave the circle at 0.75 and the text "75分".
        // With an empty list the loop does nothing and the header reads "检测到0风险".
        for (int i = 0; i < checkDrugList.size(); i++) {
            // Dividing by 100f turns a 0–100 score into the 0–1 fraction the circle takes, so 75
            // becomes 0.75.
            feng_xian_MagicProgressCircle.setSmoothPercent(checkDrugList.get(i).getScore() / 100f);
            feng_xian_fen.setText(checkDrugList.get(i).getScore() + "分");
        }
    }

    /**
     * Sets the same result as the back key and then finishes, so the caller sees code 3 either
     * way.
     */
    @OnClick(R.id.left_layout)
    void back() {
        Intent intent = new Intent();
        intent.putExtra("isonclick", true);
        setResult(3, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the result is set here. super.onKeyDown still handles the key, so the normal back
        // behaviour closes the screen with this result already in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isonclick", true);
            setResult(3, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the caller's list reference, so getCount and getView read the same list the activity
     * holds.
     */
    class RiskAdapter extends BaseAdapter {
        List<CheckSuccessModel.DataBean> list = new ArrayList<>();

        public RiskAdapter(List<CheckSuccessModel.DataBean> list, Context mcontext) {
            super();
            this.list = list;
            this.mcontext = mcontext;
        }

        private Context mcontext;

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
                viewHolder = new viewHolder();
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.risk_list_item, null);
                viewHolder.miaoshu = (TextView) convertView.findViewById(R.id.miaoshu);
                viewHolder.leixing = (TextView) convertView.findViewById(R.id.lei_xing);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (viewHolder) convertView.getTag();
            }

            viewHolder.leixing.setText(list.get(position).getRuleName());
            viewHolder.miaoshu.setText(list.get(position).getRuleDesc());
            return convertView;
        }

        class viewHolder {
            TextView miaoshu;
            TextView leixing;
        }
    }
}
