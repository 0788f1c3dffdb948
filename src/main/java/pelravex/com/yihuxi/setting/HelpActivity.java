/*
 * Shows a searchable help list fetched from the server in two kinds, chosen by a segmented
 * control. Type "0" fills the ListView with a ProblemsAdapter, and type "1" fills it with a
 * ProblemsVideoAdapter whose items open as videos. Each tab switch posts a new request through
 * loadFromNet, and the response callback replaces both the matching adapter field and the ListView
 * adapter. Checked records the selected tab; the search watcher and the item click handler read it
 * to pick which adapter to filter or play from. Typing filters the current adapter in place, and
 * clean empties the box and hides the keyboard.
 */
package pelravex.com.yihuxi.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.uikit.R;
import com.tencent.smtt.sdk.TbsVideo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.setting.adapter.ProblemsAdapter;
import pelravex.com.yihuxi.setting.adapter.ProblemsVideoAdapter;
import pelravex.com.yihuxi.setting.bean.Problems;

public class HelpActivity extends MyBaseActivity {
    EditText query;

    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.listView)
    ListView listView;
    @BindView(R.id.search_clear)
    ImageButton clearSearch;
    @BindView(com.xyjtech.phms.jkpt.doctor.R.id.segmented2)
    SegmentedGroup group;
    ProblemsAdapter problemsAdapter;
    /**
     * Holds the activity itself so the anonymous listeners and network callbacks can pass it
     * wherever a Context is needed.
     */
    private Context context = this;
    ProblemsVideoAdapter problemsVideoAdapter;
    /**
     * True while the first segment (button21, type "0") is selected. It starts true because
     * onCreate loads type "0" first.
     */
    private Boolean Checked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.xyjtech.phms.jkpt.doctor.R.layout.activity_help);
        ButterKnife.bind(this);
        query = (EditText) findViewById(R.id.query);
        // Switching tabs requests the other list, flips Checked, then clears the search box. The
        // request is asynchronous, so clean runs while the old adapter is still shown. Its text
        // change filters whichever adapter Checked now points to, if an earlier load already built
        // that one.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.xyjtech.phms.jkpt.doctor.R.id.button21) {
                    loadFromNet("0");
                    Checked = true;
                    clean();
                } else {
                    loadFromNet("1");
                    Checked = false;
                    clean();
                }
            }
        });
        // This initial load matches the first segment, which the starting value of Checked
        // assumes.
        loadFromNet("0");
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapters exist only after the list has been loaded
                if (Checked){
                    if (problemsAdapter != null) {
                        problemsAdapter.getFilter().filter(s);
                    }
                }else{
                    if (problemsVideoAdapter != null) {
                        problemsVideoAdapter.getFilter().filter(s);
                    }
                }
                Log.e(TAG, "filter s = " + s);
                // The clear button is shown only while there is text. INVISIBLE keeps its space in
                // the layout, so the search box does not shift.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A video plays only on the video tab and only once the ListView really shows the
                // video adapter. A tap after switching tabs but before the video list arrives,
                // while the old list is still on screen, does nothing.
                if (!Checked && problemsVideoAdapter != null && parent.getAdapter() == problemsVideoAdapter){
                   Problems.InfoBean info=(Problems.InfoBean) problemsVideoAdapter.getItem(position);
                    // Nothing happens when the TBS player cannot be used on this device.
                    boolean b = TbsVideo.canUseTbsPlayer(context);
                    if (b){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", info.getTitle());
                        // The address is the base URL with "/yihuxi" removed, followed by the
                        // entry's answer field. replaceAll treats "/yihuxi" as a pattern, but it
                        // contains no special characters. The answer must therefore hold a path
                        // relative to the server root.
                        TbsVideo.openVideo(context,SystemConfig.BaseUrl.replaceAll("/yihuxi","")+info.getAnswer(), bundle);
                    }

                }
            }
        });
    }

    /**
     * Posts questionType s to the problems endpoint while a progress dialog is shown. s must be
     * "0" or "1", because the handler builds an adapter only for those two values; any other value
     * just dismisses the dialog.
     */
    private void loadFromNet(final String s) {
        showProgressDialog("正在加载");
        OkHttpUtils.getInstance();
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/v2.1/problems")
                .addParams("questionType", s)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onResponse1: " + call);
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "onResponse2: " + response);
                        List<Problems.InfoBean> list;
                        try {
                            // Both branches parse the same Problems shape. They differ only in
                            // which adapter wraps the info list and which field keeps that
                            // adapter.
                            if (s.equals("0")) {
                                Gson gson = new Gson();
                                Problems problems = gson.fromJson(response, Problems.class);
                                list = new ArrayList<Problems.InfoBean>();
                                list = problems.getInfo();
                                problemsAdapter = new ProblemsAdapter(context, list);
                                listView.setAdapter(problemsAdapter);
                            }else if (s.equals("1")){
                                Gson gson = new Gson();
                                Problems problems = gson.fromJson(response,Problems.class);
                                list = new ArrayList<Problems.InfoBean>();
                                list = problems.getInfo();
                                problemsVideoAdapter = new ProblemsVideoAdapter(context,list);
                                listView.setAdapter(problemsVideoAdapter);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            disProgressDialog();
                        }
                        disProgressDialog();
                    }
                });
    }

    @OnClick(com.xyjtech.phms.jkpt.doctor.R.id.ibtn_return)
    void close() {
        finish();
    }

    @OnClick(R.id.search_clear)
    void clear() {
        clean();

    }

    /**
     * Clearing the text fires onTextChanged with an empty sequence, which resets the current
     * filter and hides the clear button.
     */
    private void clean() {
        query.getText().clear();
        hideSoftKeyboard();
    }

    /**
     * The keyboard is left alone when the window's soft input mode is STATE_HIDDEN or when no view
     * has focus. The window token comes from the search box.
     */
    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(query.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
