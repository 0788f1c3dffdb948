/*
 * Lets the user pick one of five options and saves that choice to a server. A change listener on
 * the radio group turns the checked button rb1 to rb5 into an index from 0 to 4, held in
 * checkedid. Taps on the rows lin1 to lin5 only check a button, so the index is always set through
 * that listener. On create, a choice already stored in the shared EntryCopd.beanSave is shown
 * again. Save writes the index and a completion flag into that bean, then posts the whole bean as
 * JSON.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.widget.MyRadioGroup;

public class MMRCActivity extends MyBaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.rg_chose)
    MyRadioGroup radioGroup;
    @BindView(R.id.btn_save)
    Button save;


    /**
     * Index of the chosen option, 0 to 4 for rb1 to rb5, or -1 when nothing is chosen; save copies
     * it into the shared bean.
     */
    int checkedid = -1;

    /**
     * Checking a button fires the group listener set in onCreate, and that listener updates
     * checkedid; these row handlers leave it alone.
     */
    @OnClick(R.id.lin1)
    void lin1() {

        radioGroup.check(R.id.rb1);
    }

    @OnClick(R.id.lin2)
    void lin2() {
        radioGroup.check(R.id.rb2);
    }

    @OnClick(R.id.lin3)
    void lin3() {

        radioGroup.check(R.id.rb3);
    }

    @OnClick(R.id.lin4)
    void lin4() {
        radioGroup.check(R.id.rb4);
    }

    @OnClick(R.id.lin5)
    void lin5() {
        radioGroup.check(R.id.rb5);
    }

    /**
     * The whole shared bean goes out as JSON, along with the username and the bean's uuid. The
     * screen closes only when the reply equals the exact success JSON; any other reply keeps it
     * open with no tip.
     */
    public void update() {
        Gson gson = new Gson();
        String json = gson.toJson(EntryCopd.beanSave);

        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceQuestionnaire")
                .addParams("username", EntryCopd.username)
                .addParams("questionnaireMill", EntryCopd.beanSave.uuid)
                .addParams("questionnaireJson", json)
                .build()
                .execute(new StringCallback() {
                    // On a network failure the stack trace is printed and an error tip is shown;
                    // the choice already written into the bean by save stays there.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        if (response.equals("{\"type\":\"0\",\"info\":\"成功\"}")) {
                            showTip("保存成功！");
                            finish();

                        }


                    }
                });
    }


    /**
     * The choice is written before update serialises the bean, so the posted JSON carries it.
     * Entry 2 of completes is true only when an option is chosen: checkedid 3 gives true and -1
     * gives false.
     */
    @OnClick(R.id.btn_save)
    void save() {
        EntryCopd.beanSave.mmrcchosed = checkedid;

        EntryCopd.beanSave.completes.put(2, checkedid == -1 ? false : true);
        update();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mmrc);
        ButterKnife.bind(this);
        save.setVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Restores an earlier choice; a stored value outside 0 to 4 matches no case, so no button
        // is checked.
        checkedid = EntryCopd.beanSave.mmrcchosed;
        if (checkedid != -1) {
            switch (checkedid) {
                case 0:
                    radioGroup.check(R.id.rb1);
                    break;
                case 1:
                    radioGroup.check(R.id.rb2);
                    break;
                case 2:
                    radioGroup.check(R.id.rb3);
                    break;
                case 3:
                    radioGroup.check(R.id.rb4);
                    break;
                case 4:
                    radioGroup.check(R.id.rb5);
                    break;

            }
        }


        // This listener is attached after the restore above, so checking during the restore does
        // not run it; checkedid already holds the stored value by then. A button id not listed
        // here leaves checkedid unchanged.
        radioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        checkedid = 0;
                        break;
                    case R.id.rb2:
                        checkedid = 1;
                        break;
                    case R.id.rb3:
                        checkedid = 2;
                        break;
                    case R.id.rb4:
                        checkedid = 3;
                        break;
                    case R.id.rb5:
                        checkedid = 4;
                        break;
                }
            }
        });
    }


}
