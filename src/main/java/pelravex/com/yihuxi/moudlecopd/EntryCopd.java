/*
 * onCreate ties each part's row to its screen. CAT, SAS and SDS open CopdScoreActivity with an
 * obj_id, while mMRC, St George's and Borg open their own activities. onCreate also resets
 * beanSave, either to a fresh record stamped with the current time or to one carrying the given
 * mill, which getData then replaces with the server copy. Part screens write into the static
 * beanSave, and onResume re-runs showState so the status texts show what they saved. Opening the
 * hub again drops the previous beanSave object.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;

/**
 * Hub of one COPD assessment of the user in the static username: CAT (obj_id 1), mMRC (2), SAS
 * (3), SDS (4), the St George's questionnaire (ST1/ST2, obj_id 5/6) and the Borg scale. Launch
 * opens the saved assessment whose questionnaireMill is given (loaded from
 * /API/V2/getQuestionnaire into the static beanSave that the part screens read); an empty mill
 * starts a new one. Another assessment being opened (CloseEvent type 5) closes this one.
 */
public class EntryCopd extends MyBaseActivity {
    /**
     * obj_id of the first St George's page. STactivity2 stores the completion flag for both pages
     * under this key, and showState reads it for the single St George's row.
     */
    public static final int ST_FIRST = 5;

    /**
     * getData and the history button read this value, and nothing in this class assigns it.
     */
    public static String username = "";
    /**
     * The field is replaced in every onCreate. The initializer only makes sure there is a non-null
     * record before the first onCreate runs.
     */
    public static BeanCopdSave beanSave = new BeanCopdSave(String.valueOf(System.currentTimeMillis()));

    EaseTitleBar titleBar;
    TextView txcat, txmmrc, txsas, txsds, txst, txtime;
    /**
     * The mill extra from Launch, which is null or empty for a new assessment. getData compares
     * server entries against it.
     */
    String mill;

    public static void Launch(Activity from, String questionnaireMill) {
        Intent intent = new Intent(from, EntryCopd.class);
        intent.putExtra("mill", questionnaireMill);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_copd);
        // Registering lets EventBus deliver CloseEvent to onEvent. onDestroy undoes the
        // registration.
        EventBus.getDefault().register(this);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        txcat = (TextView) findViewById(R.id.tx_entry_cat);
        txmmrc = (TextView) findViewById(R.id.tx_entry_mmrc);
        txsas = (TextView) findViewById(R.id.tx_entry_sas);
        txsds = (TextView) findViewById(R.id.tx_entry_sds);
        txst = (TextView) findViewById(R.id.tx_entry_st);
        txtime = (TextView) findViewById(R.id.tx_entry_time);
        titleBar.setTitle("慢阻肺综合评估");
        titleBar.setRightText("历史");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopdHis.Launch(EntryCopd.this, username);
            }
        });
        // The numbers passed here are the obj_id values that CopdScoreActivity receives, and they
        // match the keys that state() checks.
        findViewById(R.id.lin_entry_cat).setOnClickListener(open(1));
        findViewById(R.id.lin_entry_sas).setOnClickListener(open(3));
        findViewById(R.id.lin_entry_sds).setOnClickListener(open(4));
        findViewById(R.id.lin_entry_mmrc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryCopd.this, MMRCActivity.class));
            }
        });
        findViewById(R.id.lin_entry_st).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryCopd.this, STactivity.class));
            }
        });
        findViewById(R.id.lin_entry_borg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryCopd.this, BorgShowActivity.class));
            }
        });

        // An empty or null mill starts a new record keyed by the current time. Otherwise the
        // record takes the given mill, so showState can show the id right away while getData
        // fetches the answers.
        mill = getIntent().getStringExtra("mill");
        if (TextUtils.isEmpty(mill)) {
            beanSave = new BeanCopdSave(String.valueOf(System.currentTimeMillis()));
            showState();
        } else {
            beanSave = new BeanCopdSave(mill);
            showState();
            getData();
        }
    }

    /**
     * Each listener keeps its own objid and passes it as the "obj_id" extra.
     */
    private View.OnClickListener open(final int objid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EntryCopd.this, CopdScoreActivity.class);
                intent.putExtra("obj_id", objid);
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs again each time a part screen closes, so the status texts show what that
        // screen put into beanSave.
        showState();
    }

    /**
     * de.greenrobot EventBus finds this handler by its name onEvent and the event type. Types
     * other than 5, such as the 6 that STactivity2 posts, are ignored.
     */
    public void onEvent(CloseEvent event) {
        if (event.type == 5) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads the user's saved assessments and keeps the one with this mill.
     */
    void getData() {
        // The dialog is dismissed in both callbacks, whether the request succeeds or fails.
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/getQuestionnaire")
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        disProgressDialog();
                        BeanNetCopd res = new Gson().fromJson(response, BeanNetCopd.class);
                        // The response counts as failed only if the body did not parse, info is
                        // missing, or neither statuscode nor type is "0". For example,
                        // {"type":"0","info":[...]} passes even without a statuscode.
                        if (res == null || res.getInfo() == null
                                || !("0".equals(res.getStatuscode()) || "0".equals(res.getType()))) {
                            showTip("未找到该问卷！");
                            return;
                        }
                        for (BeanNetCopd.InfoBean info : res.getInfo()) {
                            // mill cannot be empty here, because getData is called only from the
                            // branch where it is set. Entries without JSON are skipped.
                            if (mill.equals(info.getQuestionnaireMill()) && !TextUtils.isEmpty(info.getQuestionnaireJson())) {
                                BeanCopdSave saved = new Gson().fromJson(info.getQuestionnaireJson(), BeanCopdSave.class);
                                if (saved != null) {
                                    // A JSON null for either map would otherwise reach the get and
                                    // put calls that state() and the part screens make.
                                    if (saved.Objs == null) saved.Objs = new java.util.HashMap<>();
                                    if (saved.completes == null) saved.completes = new java.util.HashMap<>();
                                    // The uuid is forced to the requested mill, so the record
                                    // keeps the id it was opened by whatever the stored JSON says.
                                    saved.uuid = mill;
                                    beanSave = saved;
                                }
                                // Returning after the first match stops the search. If the parse
                                // gave null, the blank record made in onCreate stays.
                                showState();
                                return;
                            }
                        }
                        // No entry matched this mill.
                        showTip("未找到该问卷！");
                    }
                });
    }

    void showState() {
        try {
            // The uuid is read as epoch milliseconds. A new record always parses, because it is
            // built from currentTimeMillis. A uuid that is not a number falls to the catch, which
            // shows the id alone.
            txtime.setText("问卷编号：" + beanSave.uuid + "  " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(Long.parseLong(beanSave.uuid))));
        } catch (Exception e) {
            txtime.setText("问卷编号：" + beanSave.uuid);
        }
        txcat.setText(state(1));
        txmmrc.setText(state(2));
        txsas.setText(state(3));
        txsds.setText(state(4));
        txst.setText(state(ST_FIRST));
    }

    /**
     * A part whose completes flag is true shows "已完成" (completed). Any stored answer, or for mMRC
     * (2) a chosen grade, shows "未完成" (not completed), and anything else shows "未填写" (not filled
     * in). For example, Objs {3:{1:2}} with no flag makes SAS "未完成". For St George's only the
     * answers under ST_FIRST are checked.
     */
    private String state(int objid) {
        Boolean done = beanSave.completes.get(objid);
        if (Boolean.TRUE.equals(done)) return "已完成";
        Map<Integer, Integer> answers = beanSave.Objs.get(objid);
        if ((answers != null && !answers.isEmpty()) || (objid == 2 && beanSave.mmrcchosed != -1)) return "未完成";
        return "未填写";
    }
}
