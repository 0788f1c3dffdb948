/*
 * Shows a fixed, read-only score table. onCreate binds the views, fills data with hardcoded rows
 * and hands that list to a BorgAdapter. Nothing is fetched or saved, and the title bar's left area
 * only closes the screen.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;

public class BorgShowActivity extends MyBaseActivity {
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    List<BorgBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copd_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the adapter is built, because the adapter receives this same list and
        // nothing notifies it of later additions.
        builddata();
        BorgAdapter adapter = new BorgAdapter(this,data);
        listView.setAdapter(adapter);
    }

    /**
     * Ten rows run from 0 through 0.5 and then single steps to 10, with 6 to 8 grouped into one
     * row; a second call would duplicate every row.
     */
    void builddata(){
        data.add(new BorgBean("0分","一点也不觉得呼吸困难或疲劳"));
        data.add(new BorgBean("0.5分","非常非常轻微的呼吸困难或疲劳，几乎难以察觉"));
        data.add(new BorgBean("1分","非常轻微的呼吸困难或疲劳"));
        data.add(new BorgBean("2分","轻度的呼吸困难或疲劳"));
        data.add(new BorgBean("3分","中度的呼吸困难或疲劳"));
        data.add(new BorgBean("4分","略严重的呼吸困难或疲劳"));
        data.add(new BorgBean("5分","严重的呼吸困难或疲劳"));
        data.add(new BorgBean("6-8分","非常严重的呼吸困难或疲劳"));
        data.add(new BorgBean("9分","非常非常严重的呼吸困难或疲劳"));
        data.add(new BorgBean("10分","极度的呼吸困难或疲劳，达到极限"));
    }
}
