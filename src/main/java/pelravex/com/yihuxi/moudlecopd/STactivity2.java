/*
 * onCreate reads ST2.json, restores earlier answers from beanSave.Objs into the fresh FormBeans,
 * and builds one row of radio buttons per question in content. Choosing an answer only sets
 * itemchose. save gathers the answered questions as qusid → index, stores the map under this
 * page's objid, and decides completion from this map together with the first page's map under
 * ST_FIRST. The flag goes under ST_FIRST, so EntryCopd's single St George's row covers both pages.
 */
package pelravex.com.yihuxi.moudlecopd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

/**
 * Second page of the questionnaire that STactivity starts, built from ST2.json the same way.
 * Saving keeps its answers in EntryCopd.beanSave.Objs under its own obj_id, marks both pages
 * complete when every question of both is answered, and closes both pages (CloseEvent type 6).
 */
public class STactivity2 extends MyBaseActivity {
    LinearLayout content;
    EaseTitleBar titleBar;
    List<BeanCopd.FormBean> formBeens = new ArrayList<>();
    /**
     * Set from the JSON in onCreate, and save and fillUi both use it as the key into Objs.
     */
    int objid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st);
        content = (LinearLayout) findViewById(R.id.lin_content);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The asset text is trimmed before Gson parses it. The FormBeans are built fresh, so every
        // itemchose starts at -1 before fillUi restores it.
        BeanCopd beanCopd = new Gson().fromJson(FileUtil.getJson(this, "ST2.json").trim(), BeanCopd.class);
        objid = beanCopd.getObj_id();
        formBeens = beanCopd.getForm();
        titleBar.setTitle(beanCopd.getObj());
        fillUi();
    }

    void save() {
        // Only answered questions go in, so the size of the map is the number of answered
        // questions.
        Map<Integer, Integer> chosed = new HashMap<Integer, Integer>();
        for (int i = 0; i < formBeens.size(); i++) {
            if (formBeens.get(i).itemchose != -1) {
                chosed.put(formBeens.get(i).getQusid(), formBeens.get(i).itemchose);
            }
        }
        // The new map replaces any earlier answers for this page entirely.
        EntryCopd.beanSave.Objs.put(objid, chosed);
        Map<Integer, Integer> first = EntryCopd.beanSave.Objs.get(EntryCopd.ST_FIRST);
        // The first page's question count comes from ST1.json on every save, because only the
        // answer map under ST_FIRST is kept for that page.
        int firstCount = new Gson().fromJson(FileUtil.getJson(this, "ST1.json").trim(), BeanCopd.class).getForm().size();
        // Completion requires both pages fully answered. For example, with all 10 questions here
        // answered but 7 of the 8 ST1 questions, the result is false, and it is also false if the
        // first page was never saved.
        boolean complete = chosed.size() == formBeens.size() && first != null && first.size() == firstCount;
        // The flag is written on every save, so fewer answers turn an earlier true back to false.
        EntryCopd.beanSave.completes.put(EntryCopd.ST_FIRST, complete);
        // Posting type 6 closes both pages of the questionnaire.
        EventBus.getDefault().post(new CloseEvent(6));
        finish();
    }

    void fillUi() {
        // The map is null when this page was never saved, and every question then starts
        // unanswered.
        Map<Integer, Integer> map = EntryCopd.beanSave.Objs.get(objid);
        for (int i = 0; i < formBeens.size(); i++) {
            final BeanCopd.FormBean form = formBeens.get(i);
            // Only saved indices that exist and are not negative are restored, so any other entry
            // leaves itemchose at -1.
            if (map != null && map.get(form.getQusid()) != null && map.get(form.getQusid()) >= 0) {
                form.itemchose = map.get(form.getQusid());
            }
            View view = LayoutInflater.from(this).inflate(R.layout.item_st, null);
            TextView textView = (TextView) view.findViewById(R.id.tx_title);
            final RadioGroupEx group = (RadioGroupEx) view.findViewById(R.id.autolayout);
            // Numbering starts at 1, because i + 1 is added as numbers before the string joins.
            textView.setText(i + 1 + "." + form.getTitle1());
            for (BeanCopd.FormBean.ItemBean item : form.getItem()) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radiobutton, null);
                radioButton.setText(item.getTitle());
                radioButton.setTag(item);
                item.radioButton = radioButton;
                group.addView(radioButton);
                // The earlier answer is checked here, before the listener below is attached.
                if (form.itemchose == item.getIndex()) {
                    radioButton.setChecked(true);
                }
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    // A cleared group reports an id that finds no button, and this returns before
                    // the tag is read.
                    if (radioButton == null) return;
                    form.itemchose = ((BeanCopd.FormBean.ItemBean) radioButton.getTag()).getIndex();
                }
            });
            content.addView(view);
        }
    }
}
