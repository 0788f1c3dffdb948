/*
 * Builds a questionnaire page from JSON read through FileUtil.getJson and parsed into BeanCopd.
 * Each FormBean becomes a numbered title with a RadioGroupEx of RadioButtons, one button per item.
 * Answers already stored in EntryCopd.beanSave.Objs under this page's objid are restored first.
 * Checking a button records the item's index on its FormBean, and save collects the answers into
 * the shared bean before opening STactivity2. The page closes when an EventBus CloseEvent of type
 * 6 arrives.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.util.FileUtil;

public class STactivity extends MyBaseActivity {
    @BindView(R.id.lin_content)
    LinearLayout content;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Parsed questions. Each FormBean's itemchose holds the chosen item's index; save treats -1 as
     * unanswered.
     */
    List<BeanCopd.FormBean> formBeens = new ArrayList<>();

    /**
     * Key for this page's answers in beanSave.Objs, taken from the parsed JSON.
     */
    int objid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st);
        // Registers this activity so onEvent gets CloseEvents; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        String jsonStr = FileUtil.getJson(STactivity.this, "ST1.json").trim();
        BeanCopd beanCopd = new Gson().fromJson(jsonStr, BeanCopd.class);
        objid = beanCopd.getObj_id();
        formBeens = beanCopd.getForm();
        fillUi();

    }

    /**
     * Only type 6 closes this page; other types are ignored.
     */
    public void onEvent(CloseEvent event) {
        if (event.type == 6) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only answered questions go into the map: qusid 5 with itemchose 2 gives {5=2}. The map
     * replaces any earlier one under objid, and STactivity2 starts while this page stays open.
     */
    @OnClick(R.id.btn_save)
    void save() {


        Map<Integer, Integer> chosed = new HashMap<Integer, Integer>();
        for (int i = 0; i < formBeens.size(); i++) {
            int qusid = formBeens.get(i).getQusid();
            if (formBeens.get(i).itemchose != -1) {
                chosed.put(qusid, formBeens.get(i).itemchose);
            }

        }
        EntryCopd.beanSave.Objs.put(objid, chosed);
        Intent intent = new Intent(STactivity.this, STactivity2.class);
        startActivity(intent);

    }

    /**
     * Copies stored answers back onto itemchose. A missing key or a negative value keeps the value
     * from the parsed JSON.
     */
    void recheck() {

        Map<Integer, Integer> map = EntryCopd.beanSave.Objs.get(objid);
        if (map != null) {
            for (int i = 0; i < formBeens.size(); i++) {
                int quesid = formBeens.get(i).getQusid();
                if (null != map.get(quesid)) {

                    int choseid = map.get(quesid);
                    if (choseid >= 0) {
                        formBeens.get(i).itemchose = choseid;
                    }
                }

            }
        }
    }

    void fillUi() {
        // Must run before the buttons are built, so that itemchose already holds the stored
        // answers when buttons are checked below.
        recheck();
        for (int i = 0; i < formBeens.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_st, null);
            TextView textView = (TextView) view.findViewById(R.id.tx_title);
            RadioGroupEx autoLayout = (RadioGroupEx) view.findViewById(R.id.autolayout);
            textView.setText(i + 1 + "." + formBeens.get(i).getTitle1());
            // Tags on the group and on each button let the listener find the FormBean and ItemBean
            // without tracking positions.
            autoLayout.setTag(formBeens.get(i));
            for (int x = 0; x < formBeens.get(i).getItem().size(); x++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radiobutton, null);
                radioButton.setText(((BeanCopd.FormBean.ItemBean) formBeens.get(i).getItem().get(x)).getTitle());
                radioButton.setTag(formBeens.get(i).getItem().get(x));
                ((BeanCopd.FormBean.ItemBean) formBeens.get(i).getItem().get(x)).radioButton = radioButton;
                autoLayout.addView(radioButton);

            }
            // Compares itemchose with each item's getIndex, not with its position. This runs
            // before the listener is attached, so a restored check does not pass through it.
            for (int y = 0; y < formBeens.get(i).getItem().size(); y++) {

                if (formBeens.get(i).itemchose == ((BeanCopd.FormBean.ItemBean) formBeens.get(i).getItem().get(y)).getIndex()) {
                    ((BeanCopd.FormBean.ItemBean) formBeens.get(i).getItem().get(y)).radioButton.setChecked(true);
                }
            }

            autoLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Finds the checked button, reads its ItemBean tag and stores that item's
                    // index on the question's FormBean, where save reads it later.
                    RadioButton radioButton = (RadioButton) autoLayout.findViewById(checkedId);
                    BeanCopd.FormBean.ItemBean itemBean = (BeanCopd.FormBean.ItemBean) radioButton.getTag();
                    BeanCopd.FormBean formBean = (BeanCopd.FormBean) autoLayout.getTag();
                    formBean.itemchose = itemBean.getIndex();
                }
            });
            content.addView(view);

        }
    }


}
