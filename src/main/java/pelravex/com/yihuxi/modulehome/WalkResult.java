/*
 * Shows the result of one walk test. It reads a serialized Walkrecord from the starting intent's
 * "data" extra, shows its level and des text, and opens the walk history screen when the button is
 * pressed.
 */
package pelravex.com.yihuxi.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.Walkrecord;

public class WalkResult extends MyBaseActivity {

    @BindView(R.id.tx_walk_level)
    TextView tx_level;
    @BindView(R.id.tx_result)
    TextView tx_result;
    @BindView(R.id.btn_see_history)
    Button history;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walk_result);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Expects the starting activity to put a Walkrecord under the key "data"; the cast and the
        // field reads below rely on it being there.
        Walkrecord walkrecord= (Walkrecord) getIntent().getSerializableExtra("data");
        tx_level.setText(walkrecord.level);
        tx_result.setText(walkrecord.des);
    }

    @OnClick(R.id.btn_see_history)
    void gohistory(){
        // Starts WalkHistory on top of this screen, which stays on the back stack, so back returns
        // here.
        startActivity(new Intent(this,WalkHistory.class));

    }
}
