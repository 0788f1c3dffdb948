/*
 * Lists the saved walk records. onCreate binds the views, makes the title bar's left area close
 * the screen, reads every Walkrecord row through DataBaseHelper's walk DAO and hands the rows to a
 * WalkHisAdapter.
 */
package pelravex.com.yihuxi.modulehome;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.adapter.WalkHisAdapter;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.Walkrecord;

public class WalkHistory extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.list_walk_history)
    ListView listView;

    List<Walkrecord> datas=new ArrayList<>();

    WalkHisAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_his);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // If the query throws, datas keeps its initial empty list, so the size check below still
        // works.
        try {
            datas=DataBaseHelper.getHelper(this).getWalkDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no rows, no adapter is set and the ListView stays empty.
        if(datas.size()>0){
            listView.setAdapter(new WalkHisAdapter(this,datas));
        }

    }
}
