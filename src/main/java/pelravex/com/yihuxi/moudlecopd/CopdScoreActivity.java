/*
 * Shows one questionnaire chosen by the obj_id extra, restores answers already held in
 * EntryCopd.beanSave, and displays a score with a result text. onCreate reads objid; buildData
 * then loads the matching JSON asset, merges the saved choices, builds the adapter and has cau
 * score it. Each RefreshEvent received through EventBus reruns cau while the screen is registered.
 * save writes the current choices back into the shared beanSave, and update posts the whole
 * serialized object.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.util.FileUtil;

public class CopdScoreActivity extends MyBaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.tx_score)
    TextView txscore;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.tx_result)
    TextView txresult;
    @BindView(R.id.btn_save)
    Button save;
    @BindView(R.id.lin_sas)
    LinearLayout sas;
    @BindView(R.id.lin_sds)
    LinearLayout sds;

    CopdScoreAdapter adapter;

    List<BeanCopd.FormBean> formBeens = new ArrayList<>();
    /**
     * Stays -1 when the extra is missing; buildData, buildTip and cau then match no case, so no
     * questions, panel or score appear.
     */
    int objid = -1;
    /**
     * Counts unanswered questions as save runs; save marks the questionnaire complete only while
     * this is zero.
     */
    int uncomplete = 0;
    String json = "";


    public void update(){
        // The whole beanSave is serialized, not just this questionnaire, so any other
        // questionnaires it holds are sent as well.
        String json = new Gson().toJson(EntryCopd.beanSave);
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")//
                .addParams("username", EntryCopd.username)
                .addParams("questionnaireMill", EntryCopd.beanSave.uuid)
                .addParams("questionnaireJson", json)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        // {"type":"0","info":"成功"}
                        if(response.equals("{\"type\":\"0\",\"info\":\"成功\"}")){
                            showTip("保存成功！");
                            finish();
                        }

                    }
                });
    }

    @OnClick(R.id.btn_save)
    void save() {




        Map<Integer, Integer> chosed = new HashMap<>();
        for (int i = 0; i < formBeens.size(); i++) {
            int qusid = formBeens.get(i).getQusid();
            // An itemchose of -1 means unanswered; answered questions are stored as question id to
            // chosen item index. With five questions and two left blank, three entries are stored
            // and uncomplete grows by 2.
            if (formBeens.get(i).itemchose != -1) {
                chosed.put(qusid, formBeens.get(i).itemchose);
            } else {
                uncomplete++;
            }
        }
        EntryCopd.beanSave.Objs.put(objid, chosed);
        EntryCopd.beanSave.completes.put(objid,uncomplete==0);
        update();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_copd);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        objid = getIntent().getIntExtra("obj_id", -1);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buildData(objid);
        save.setVisibility(View.GONE);
        buildTip();
    }

    private void buildTip() {
        // Shows the sds panel for questionnaire 4 and the sas panel for 3; other ids leave both as
        // the layout defines them.
        if (objid == 4) {
            sds.setVisibility(View.VISIBLE);
        }
        if (objid == 3) {
            sas.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void cau() {
        int score;
        if (objid == 4) {
            score = adapter.getScore();
            txscore.setText("" + score);
            // The bands are checked in order, so each branch sees only scores above the previous
            // limit: 15 or less, 16 to 19, then 20 and up.
            if (score <= 15) {
                txresult.setText("无抑郁症状");
            } else if (score <= 19) {
                txresult.setText("可能有抑郁症");
            } else if (score >= 20) {
                txresult.setText("抑郁症");
            }
        }
        if (objid == 3) {
            // The raw sum is scaled by 1.25 and truncated; a raw 45 becomes 56.25, kept as 56,
            // which falls in the 51 to 59 band.
            score = (int) (adapter.getScore()*1.25);
            txscore.setText("" + score);
            if (score <= 50) {
                txresult.setText("正常无焦虑");
            } else if (score <= 59) {
                txresult.setText("轻度焦虑");
            } else if (score <= 69) {
                txresult.setText("中度焦虑");
            } else if (score >= 70) {
                txresult.setText("重度焦虑");
            }
        }

        if (objid == 1) {
            score = adapter.getScore();
            txscore.setText("" + score);
            // A score above 40 matches no band, leaving the result text as it was.
            if (score <= 10) {
                txresult.setText("轻微影响");
            } else if (score <= 20) {
                txresult.setText("中等影响");
            } else if (score <= 30) {
                txresult.setText("严重影响");
            } else if (score <= 40) {
                txresult.setText("非常严重影响");
            }
        }

    }

    public void onEvent(RefreshEvent event) {
        cau();
    }

    /**
     * Ids 1, 3 and 4 each map to one bundled JSON file; any other id leaves json empty and builds
     * no adapter.
     */
    void buildData(int id) {
        if (id == 1) {
            json = FileUtil.getJson(this, "COPD.json").trim();
            fillData();

        }

        if (id == 3) {
            json = FileUtil.getJson(this, "SAS.json").trim();
            fillData();
        }

        if (id == 4) {
            json = FileUtil.getJson(this, "SDS.json").trim();
            fillData();
        }

    }

    void fillData() {
        BeanCopd beanS = new Gson().fromJson(json, BeanCopd.class);
        formBeens = beanS.getForm();
        // The saved answers for this questionnaire map question id to item index; null means
        // nothing is saved yet, so every question keeps its itemchose as parsed.
        Map<Integer, Integer> p = EntryCopd.beanSave.Objs.get(objid);
        if (p != null) {
            for (int i = 0; i < formBeens.size(); i++) {

                //在问题列表中找到自己的id
                int quesid = formBeens.get(i).getQusid();

                //看看是预存中是否有自己
                if (p.get(quesid) != null) {
                    //如果存在对应的选项号
                    int choseid = p.get(quesid);
                    // A negative saved index is skipped; a non-negative one also pulls that item's
                    // score, so it must lie within the question's item list.
                    if (choseid >= 0) {
                        //选择有效的，写入answer
                        formBeens.get(i).itemchose = choseid;
                        formBeens.get(i).itemScore = formBeens.get(i).getItem().get(choseid).getScore();
                    }
                }

            }
        }
        //塞入界面
        adapter = new CopdScoreAdapter(this, formBeens);
        // cau reads the score from the adapter, so it has to run after the adapter is set.
        listView.setAdapter(adapter);
        //填写标题
        titleBar.setTitle(beanS.getObj());
        //计算结果

        cau();

    }


}
