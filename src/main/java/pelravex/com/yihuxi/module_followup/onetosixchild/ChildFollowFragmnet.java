/*
 * Shows a child's follow-up history in four sections and lets the user add, open, upload or stop
 * follow-ups. onCreateView binds the views, reads the patient id and the end flag, sets the
 * starting button state and calls getChildHistory, whose successful response goes to setDate.
 * setDate splits the visit list by month mark into four section lists and decides which add
 * buttons show. It then sorts each list, binds it to its own NewChildAdapter with click and
 * long-click handlers, and finally calls setAgeToButton to enable or grey the add buttons by the
 * child's age in years. Long-clicking a record not yet uploaded leads through
 * listviewDeleteAndUpload to Upload, which reloads the history on success; the stop icon opens
 * followup_dialog, whose confirm button sends a termination request from onClick.
 */
package pelravex.com.yihuxi.module_followup.onetosixchild;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.DateCalculationUtils;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.module_followup.bean.HistoryListBean;
import pelravex.com.yihuxi.module_followup.maternal.MyDialog;
import pelravex.com.yihuxi.module_followup.onetosixchild.adapter.NewChildAdapter;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.widget.MyListView;


/**
 * Fragment with four add buttons and four lists, one pair per section. All list and adapter state
 * is rebuilt by setDate on each history response, and the click handlers read it later.
 */
public class ChildFollowFragmnet extends MyBaseFragment implements View.OnClickListener {
    @BindView(R.id.newchild_add_followup)
    Button btn_newchild;
    @BindView(R.id.withinone_add_followup)
    Button btn_withinone;
    @BindView(R.id.onetotwo_add_followup)
    Button btn_onetotwo;
    @BindView(R.id.threetosix_add_followup)
    Button btn_threetosix;

    @BindView(R.id.newchild_listView)
    MyListView lv_newchild;
    @BindView(R.id.withinone_listView)
    ListView lv_withinone;
    @BindView(R.id.onetotwo_listView)
    ListView lv_onetotwo;
    @BindView(R.id.threetosix_listView)
    ListView lv_threetosix;
    @BindView(R.id.im_stop)
    ImageView iv_stop;
    /**
     * One adapter per section. The long-click handlers read records back through these, so each
     * must be the adapter bound by the latest setDate call.
     */
    NewChildAdapter newChildAdapter;
    NewChildAdapter witninOneAdapter;
    NewChildAdapter OnetoTwoAdapter;
    NewChildAdapter ThreetoSixAdapter;
    /**
     * Full server visit list. The four lists below are filtered from it by month mark: 12 goes to
     * listChild, 0 to 3 to listWitninOne, 4 to 7 to listOnetoTwo, and 8 to 11 to listThreetoSix. A
     * record with any other mark lands in no section.
     */
    List<HistoryListBean.InfoBean.VistListBean> vistList;
    List<HistoryListBean.InfoBean.VistListBean> listChild;
    List<HistoryListBean.InfoBean.VistListBean> listWitninOne;
    List<HistoryListBean.InfoBean.VistListBean> listOnetoTwo;
    List<HistoryListBean.InfoBean.VistListBean> listThreetoSix;
    /**
     * Month marks already recorded in each section, handed to the follow-up activities. They keep
     * server order, because they are filled before their section lists are sorted.
     */
    List<String> listOnetoTwoMonthMark, listWitninOneMonthMark, listThreetoSixMonthMark;
    String username, type;
    /**
     * When true, every add button and the stop icon stay hidden; setDate also checks it before
     * showing any section button.
     */
    boolean end = false;
    /**
     * Child's age in whole years from DateCalculationUtils. It keeps its previous value, starting
     * at 0, when that calculation throws.
     */
    private int age;
    /**
     * Starts empty so that followup_dialog can still build its text when no cached user info
     * exists.
     */
    String nickname = "";
    MyUserInfo myUserInfo;

    /**
     * Packs the phone, type and end flag into the fragment arguments. onCreateView reads only end
     * back from them; username and type come from the host activity's intent.
     */
    public static ChildFollowFragmnet newInstance(String phone, String type, boolean end) {

        Bundle args = new Bundle();
        args.putString("username", phone);
        args.putString("type", type);
        args.putBoolean("end", end);
        ChildFollowFragmnet fragment = new ChildFollowFragmnet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views of the stop dialog, filled by followup_dialog each time it opens. onClick tells its
     * two buttons apart by view id and closes builder.
     */
    private AlertDialog alertDialog;
    private MyDialog builder;
    private int width;
    private int height;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private Button btn_false;
    private Button btn_true;
    private SpannableString msp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_follow, null);
        ButterKnife.bind(this, v);
        // The patient id is taken from the activity intent, so it matches whatever the host
        // activity was started with rather than the value passed to newInstance.
        username = getActivity().getIntent().getStringExtra("username");
        Log.e(TAG, "onCreateView: " + username);
        type = getActivity().getIntent().getStringExtra("type");
        end = getArguments().getBoolean("end");
        myUserInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        // A missing cache entry leaves myUserInfo null; the exception is caught and nickname stays
        // empty.
        try {
            nickname = myUserInfo.userNickName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // initButton runs before setButton, so when end is set the hide-all state is the last one
        // applied before data arrives.
        initButton();
        if (end)
            setButton(end);
        // The section lists stay null until this request succeeds and setDate runs; until then
        // initButton keeps those sections' add buttons hidden.
        getChildHistory();
        return v;
    }

    @OnClick(R.id.newchild_add_followup)
    void btn_newchild_add_followup() {
        // Empty month mark, form number and flag open a blank new-child form. This button is
        // hidden once any mark-12 record exists.
        NewChildFollowActivity.Launch(getActivity(), username, "", "", "", "");
    }

    @OnClick(R.id.withinone_add_followup)
    void btn_withinone_add_followup() {
        String monthMark = "";
        if (listWitninOne.size() > 0) {
            monthMark = listWitninOne.get(listWitninOne.size() - 1).getMonthMark();
        }
        // Passes the marks already recorded in this section so the form knows which of 0 to 3
        // exist. The form number and flag are empty for a new record.
        WithinOneYearFollowActivity.Launch(getActivity(), username, listWitninOneMonthMark, "", "", "");
    }

    @OnClick(R.id.onetotwo_add_followup)
    void btn_onetotwo_add_followup() {
        String monthMark = "";
        if (listOnetoTwo.size() > 0) {
            monthMark = listOnetoTwo.get(listOnetoTwo.size() - 1).getMonthMark();
        }
        // Same launch pattern as the within-one section, with the marks recorded among 4 to 7.
        OneToTwoYearsOldChildFollowActivity.Launch(getActivity(), username, listOnetoTwoMonthMark, "", "", "");
    }

    @OnClick(R.id.threetosix_add_followup)
    void btn_threetosix_add_followup() {
        String monthMark = "";
        if (listThreetoSix.size() > 0) {
            monthMark = listThreetoSix.get(listThreetoSix.size() - 1).getMonthMark();
        }
        // Same launch pattern, with the marks recorded among 8 to 11.
        ThreeToSixYearsOldChildFollowActivity.Launch(getActivity(), username, listThreetoSixMonthMark, "", "", "");
    }

    @OnClick(R.id.im_stop)
    void im_stop() {
        // The dialog text uses the nickname read in onCreateView, which is empty if the cache had
        // no entry.
        followup_dialog(nickname);
    }

    public void getChildHistory() {
        // The progress dialog is closed in both callbacks, on error and on response.
        showProgressDialog("正在请求数据");
        OkHttpUtils
                .getInstance()
                .post()
                .url(SystemConfig.BaseUrl + "/v2.1/chv/history/list")
                .addParams("patientId", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        Log.e("HistoryListBean", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e("HistoryListBean", response);
                        // A type of "0" means success. Any other type shows the server message and
                        // leaves the current lists and adapters as they were.
                        HistoryListBean historyListBean = new Gson().fromJson(response, HistoryListBean.class);
                        if (historyListBean.getType().equals("0")) {
                            setDate(historyListBean);
                        } else {
                            showTip("请求失败！" + historyListBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Rebuilds every section from a history response. Each call replaces the lists and adapters,
     * so a refresh after an upload never appends to old data.
     */
    public void setDate(HistoryListBean historyListBean) {
        listChild = new ArrayList<>();
        listWitninOne = new ArrayList<>();
        listOnetoTwo = new ArrayList<>();
        listThreetoSix = new ArrayList<>();
        vistList = new ArrayList<>();
        listOnetoTwoMonthMark = new ArrayList<>();
        listWitninOneMonthMark = new ArrayList<>();
        listThreetoSixMonthMark = new ArrayList<>();
        // Replaces the empty list made just above with the response's own list, so vistList shares
        // that list object with the response bean.
        vistList = historyListBean.getInfo().getVistList();

        // Sorts each visit into at most one section by its month-mark string. For example, a
        // record with mark "5" joins listOnetoTwo only.
        if (vistList.size() > 0) {
            for (int i = 0; i < vistList.size(); i++) {
                if (vistList.get(i).getMonthMark().equals("12")) {
                    listChild.add(vistList.get(i));
                }
                if (vistList.get(i).getMonthMark().equals("0") || vistList.get(i).getMonthMark().equals("1") || vistList.get(i).getMonthMark().equals("2") || vistList.get(i).getMonthMark().equals("3")) {
                    listWitninOne.add(vistList.get(i));
                }
                if (vistList.get(i).getMonthMark().equals("4") || vistList.get(i).getMonthMark().equals("5") || vistList.get(i).getMonthMark().equals("6") || vistList.get(i).getMonthMark().equals("7")) {
                    listOnetoTwo.add(vistList.get(i));
                }
                if (vistList.get(i).getMonthMark().equals("8") || vistList.get(i).getMonthMark().equals("9") || vistList.get(i).getMonthMark().equals("10") || vistList.get(i).getMonthMark().equals("11")) {
                    listThreetoSix.add(vistList.get(i));
                }
            }
        }
        // The new-child button hides as soon as any mark-12 record exists. With none, and end
        // false, it shows again.
        if (listChild.size() > 0) {
            btn_newchild.setVisibility(View.GONE);
        } else if (listChild.size() == 0 && !end) {
            btn_newchild.setVisibility(View.VISIBLE);
        }
        // Counts this section's records whose mark is 0 to 3 and collects those marks. Entries are
        // counted rather than distinct marks, so a duplicated mark also adds one; a count of 4
        // hides the button.
        int undateCount = 0;
        for (int i = 0; i < listWitninOne.size(); i++) {
            if (listWitninOne.get(i).getMonthMark().equals("0")) {
                undateCount++;
                listWitninOneMonthMark.add(listWitninOne.get(i).getMonthMark());
            }
            if (listWitninOne.get(i).getMonthMark().equals("1")) {
                undateCount++;
                listWitninOneMonthMark.add(listWitninOne.get(i).getMonthMark());
            }
            if (listWitninOne.get(i).getMonthMark().equals("2")) {
                undateCount++;
                listWitninOneMonthMark.add(listWitninOne.get(i).getMonthMark());
            }
            if (listWitninOne.get(i).getMonthMark().equals("3")) {
                undateCount++;
                listWitninOneMonthMark.add(listWitninOne.get(i).getMonthMark());
            }
        }

        // The add button shows only when the count is not 4, the follow-up has not ended, and a
        // new-child record exists. With no mark-12 record the button keeps its earlier visibility,
        // which on first load is GONE from initButton.
        if (undateCount != 4 && !end) {
            if (listChild.size() > 0) {
                btn_withinone.setVisibility(View.VISIBLE);
            }
        } else {
            btn_withinone.setVisibility(View.GONE);
        }
        // Resets the counter and repeats the same count for marks 4 to 7.
        undateCount = 0;
        for (int i = 0; i < listOnetoTwo.size(); i++) {
            if (listOnetoTwo.get(i).getMonthMark().equals("4")) {
                undateCount++;
                listOnetoTwoMonthMark.add(listOnetoTwo.get(i).getMonthMark());
            }
            if (listOnetoTwo.get(i).getMonthMark().equals("5")) {
                undateCount++;
                listOnetoTwoMonthMark.add(listOnetoTwo.get(i).getMonthMark());
            }
            if (listOnetoTwo.get(i).getMonthMark().equals("6")) {
                undateCount++;
                listOnetoTwoMonthMark.add(listOnetoTwo.get(i).getMonthMark());
            }
            if (listOnetoTwo.get(i).getMonthMark().equals("7")) {
                undateCount++;
                listOnetoTwoMonthMark.add(listOnetoTwo.get(i).getMonthMark());
            }
        }
        // Same visibility rule as the within-one button, using the count for marks 4 to 7.
        if (undateCount != 4 && !end) {
            if (listChild.size() > 0) {
                btn_onetotwo.setVisibility(View.VISIBLE);
            }
        } else{
            btn_onetotwo.setVisibility(View.GONE);
        }

        // Same count for marks 8 to 11.
        undateCount = 0;
        for (int i = 0; i < listThreetoSix.size(); i++) {
            if (listThreetoSix.get(i).getMonthMark().equals("8")) {
                undateCount++;
                listThreetoSixMonthMark.add(listThreetoSix.get(i).getMonthMark());
            }
            if (listThreetoSix.get(i).getMonthMark().equals("9")) {
                undateCount++;
                listThreetoSixMonthMark.add(listThreetoSix.get(i).getMonthMark());
            }
            if (listThreetoSix.get(i).getMonthMark().equals("10")) {
                undateCount++;
                listThreetoSixMonthMark.add(listThreetoSix.get(i).getMonthMark());
            }
            if (listThreetoSix.get(i).getMonthMark().equals("11")) {
                undateCount++;
                listThreetoSixMonthMark.add(listThreetoSix.get(i).getMonthMark());
            }
        }
        // Same visibility rule, using the count for marks 8 to 11.
        if (undateCount != 4 && !end) {
            if (listChild.size() > 0) {
                btn_threetosix.setVisibility(View.VISIBLE);
            }
        } else{
            btn_threetosix.setVisibility(View.GONE);
        }
        // The new-child list is not sorted, so its records appear in server order.
        lv_newchild.setVisibility(View.VISIBLE);
        newChildAdapter = new NewChildAdapter(getActivity(), listChild);
        lv_newchild.setAdapter(newChildAdapter);
        lv_newchild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the existing record by its form number. The "1" flag is passed for
                // existing records, where the add buttons pass an empty string.
                NewChildFollowActivity.Launch(getActivity(), username, "", "", listChild.get(position).getFormNo(), "1");
            }
        });


        lv_newchild.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the record through the adapter. Only records whose isUpload is "0" get the
                // upload sheet, and returning true consumes the long click so no item click
                // follows it.
                HistoryListBean.InfoBean.VistListBean cache = (HistoryListBean.InfoBean.VistListBean) newChildAdapter.getItem(position);
                if (TextUtils.equals(cache.getIsUpload(), "0")) {
                    listviewDeleteAndUpload(cache);
                }
                return true;
            }
        });

        // Sorts ascending by month mark parsed as an int. parseInt sees only 0 to 3 here, because
        // setDate admitted no other marks to this list.
        Collections.sort(listWitninOne, new Comparator<HistoryListBean.InfoBean.VistListBean>() {
            @Override
            public int compare(HistoryListBean.InfoBean.VistListBean lhs, HistoryListBean.InfoBean.VistListBean rhs) {
                int monthmark1 = Integer.parseInt(lhs.getMonthMark());
                int monthmark2 = Integer.parseInt(rhs.getMonthMark());
                return monthmark1 > monthmark2 ? 1 :
                        monthmark1 == monthmark2 ? 0 : -1;
            }
        });
        lv_withinone.setVisibility(View.VISIBLE);
        witninOneAdapter = new NewChildAdapter(getActivity(), listWitninOne);
        lv_withinone.setAdapter(witninOneAdapter);
        lv_withinone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the recorded-mark list, the clicked record's mark and form number, and
                // flag "1", so the activity opens that existing visit.
                WithinOneYearFollowActivity.Launch(getActivity(), username, listWitninOneMonthMark, listWitninOne.get(position).getMonthMark(), listWitninOne.get(position).getFormNo(), "1");
            }
        });
        lv_withinone.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryListBean.InfoBean.VistListBean cache = (HistoryListBean.InfoBean.VistListBean) witninOneAdapter.getItem(position);
                if (TextUtils.equals(cache.getIsUpload(), "0")) {
                    listviewDeleteAndUpload(cache);
                }
                return true;
            }
        });

        // Same numeric ascending sort, over marks 4 to 7.
        Collections.sort(listOnetoTwo, new Comparator<HistoryListBean.InfoBean.VistListBean>() {
            @Override
            public int compare(HistoryListBean.InfoBean.VistListBean lhs, HistoryListBean.InfoBean.VistListBean rhs) {
                int monthmark1 = Integer.parseInt(lhs.getMonthMark());
                int monthmark2 = Integer.parseInt(rhs.getMonthMark());
                return monthmark1 > monthmark2 ? 1 :
                        monthmark1 == monthmark2 ? 0 : -1;
            }
        });
        lv_onetotwo.setVisibility(View.VISIBLE);
        OnetoTwoAdapter = new NewChildAdapter(getActivity(), listOnetoTwo);
        lv_onetotwo.setAdapter(OnetoTwoAdapter);
        lv_onetotwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemClick: " + listOnetoTwo.get(position).getFormNo());
                // Same argument pattern as the within-one click, for the one-to-two activity.
                OneToTwoYearsOldChildFollowActivity.Launch(getActivity(), username, listOnetoTwoMonthMark, listOnetoTwo.get(position).getMonthMark(), listOnetoTwo.get(position).getFormNo(), "1");
            }
        });
        lv_onetotwo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryListBean.InfoBean.VistListBean cache = (HistoryListBean.InfoBean.VistListBean) OnetoTwoAdapter.getItem(position);
                if (TextUtils.equals(cache.getIsUpload(), "0")) {
                    listviewDeleteAndUpload(cache);
                }
                return true;
            }
        });

        lv_threetosix.setVisibility(View.VISIBLE);
        // The numeric compare matters here: marks sort 8, 9, 10, 11, whereas comparing the strings
        // would put "10" and "11" before "8".
        Collections.sort(listThreetoSix, new Comparator<HistoryListBean.InfoBean.VistListBean>() {
            @Override
            public int compare(HistoryListBean.InfoBean.VistListBean lhs, HistoryListBean.InfoBean.VistListBean rhs) {
                int monthmark1 = Integer.parseInt(lhs.getMonthMark());
                int monthmark2 = Integer.parseInt(rhs.getMonthMark());
                return monthmark1 > monthmark2 ? 1 :
                        monthmark1 == monthmark2 ? 0 : -1;
            }
        });
        ThreetoSixAdapter = new NewChildAdapter(getActivity(), listThreetoSix);
        lv_threetosix.setAdapter(ThreetoSixAdapter);
        lv_threetosix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same argument pattern as the other sections, for the three-to-six activity.
                ThreeToSixYearsOldChildFollowActivity.Launch(getActivity(), username, listThreetoSixMonthMark, listThreetoSix.get(position).getMonthMark(), listThreetoSix.get(position).getFormNo(), "1");
            }
        });
        lv_threetosix.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryListBean.InfoBean.VistListBean cache = (HistoryListBean.InfoBean.VistListBean) ThreetoSixAdapter.getItem(position);
                if (TextUtils.equals(cache.getIsUpload(), "0")) {
                    listviewDeleteAndUpload(cache);
                }
                return true;
            }
        });

        // Age styling runs last, after visibility is settled. Any exception, such as from a null
        // cached user info, is swallowed so the lists stay bound.
        try {
            setAgeToButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables and colours the four add buttons by age; it changes only the enabled state and the
     * background, never visibility. With no birthday, or age 3 and over, all are enabled; age 1 or
     * 2 disables three-to-six; under 1 disables one-to-two and three-to-six. Example: a child aged
     * 2 gets shape_grey and a disabled btn_threetosix only.
     */
    private void setAgeToButton() {
        // Reads the cache again here instead of reusing the value fetched in onCreateView.
        myUserInfo = MyUserInfoCache.getInstance().getUserInfo(username);
        try {
            // If the calculation throws, age keeps its old value. A null or empty birthday then
            // takes the branch below that enables everything.
            age = DateCalculationUtils.age(myUserInfo.userBirthday);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "setAgeToButton1: " + myUserInfo.userBirthday);
        Log.e(TAG, "setAgeToButton2: " + age);
        if (myUserInfo.userBirthday == null || myUserInfo.userBirthday.equals("")) {
            // isAdded guards the getActivity calls, because this runs from a network callback that
            // can arrive after the fragment is detached.
            if (isAdded()) {
                btn_newchild.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                btn_withinone.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                btn_onetotwo.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                btn_threetosix.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                btn_newchild.setEnabled(true);
                btn_withinone.setEnabled(true);
                btn_onetotwo.setEnabled(true);
                btn_threetosix.setEnabled(true);
            }
        } else {
            if (age >= 3) {
                if (isAdded()) {
                    btn_newchild.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_withinone.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_onetotwo.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_threetosix.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_newchild.setEnabled(true);
                    btn_withinone.setEnabled(true);
                    btn_onetotwo.setEnabled(true);
                    btn_threetosix.setEnabled(true);
                }
            } else if (age < 3 && age >= 1) {
                if (isAdded()) {
                    btn_newchild.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_withinone.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_onetotwo.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_threetosix.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_grey));
                    btn_newchild.setEnabled(true);
                    btn_withinone.setEnabled(true);
                    btn_onetotwo.setEnabled(true);
                    btn_threetosix.setEnabled(false);
                }
            } else if (age < 1) {
                if (isAdded()) {
                    btn_newchild.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_withinone.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_onetotwo.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_grey));
                    btn_threetosix.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_grey));
                    btn_newchild.setEnabled(true);
                    btn_withinone.setEnabled(true);
                    btn_onetotwo.setEnabled(false);
                    btn_threetosix.setEnabled(false);
                }
            } else {
                if (isAdded()) {
                    btn_newchild.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_withinone.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_onetotwo.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_threetosix.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.shape_btn));
                    btn_newchild.setEnabled(true);
                    btn_withinone.setEnabled(true);
                    btn_onetotwo.setEnabled(true);
                    btn_threetosix.setEnabled(true);
                }
            }
        }
    }

    /**
     * Default state before data arrives: only the new-child button shows, and setDate decides the
     * rest.
     */
    private void initButton() {
        btn_newchild.setVisibility(View.VISIBLE);
        btn_withinone.setVisibility(View.GONE);
        btn_onetotwo.setVisibility(View.GONE);
        btn_threetosix.setVisibility(View.GONE);
    }

    /**
     * Hides every add button and the stop icon; a false argument changes nothing.
     */
    private void setButton(boolean end) {
        if (end) {
            btn_newchild.setVisibility(View.GONE);
            btn_withinone.setVisibility(View.GONE);
            btn_onetotwo.setVisibility(View.GONE);
            btn_threetosix.setVisibility(View.GONE);
            iv_stop.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the two stop-dialog buttons registered in followup_dialog; any other view id falls
     * through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_false:
                builder.cancel();
                break;
            case R.id.btn_true:
                // Sends the termination with reason mark "6". The dialog is cancelled right after
                // the request is queued, without waiting for the reply.
                OkHttpUtils
                        .getInstance()
                        .post()
                        .url(SystemConfig.BaseUrl + "/v2.1/chv/terminationFollowUp")
                        .addParams("patientId", username)
                        .addParams("followReasonMark", "6")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                e.printStackTrace();
                                disProgressDialog();
                                Log.e("child-", e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                disProgressDialog();
                                Log.e("child-", response);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // On success the section lists, vistList and the mark lists
                                    // are emptied in place, and RefreshEvent(6) is posted on the
                                    // default EventBus. If setDate never ran, these lists are null
                                    // and the exception is swallowed by the empty catch.
                                    if (json.get("type").toString().equals("0")) {
                                        showTip(json.get("msg").toString());
                                        listChild.clear();
                                        listWitninOne.clear();
                                        listOnetoTwo.clear();
                                        listThreetoSix.clear();
                                        vistList.clear();
                                        listWitninOneMonthMark.clear();
                                        listOnetoTwoMonthMark.clear();
                                        listThreetoSixMonthMark.clear();
                                        EventBus.getDefault().post(new RefreshEvent(6));

                                    } else {
                                        showTip(json.get("msg").toString());
                                    }
                                } catch (Exception e) {

                                }

                            }
                        });
                builder.cancel();
                break;
        }
    }

    /**
     * Builds and shows the stop-follow-up dialog with the nickname highlighted in the first line
     * and repeated in the second. Its buttons report back to onClick through this fragment as
     * listener.
     */
    private void followup_dialog(String nickname) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.activity_stop_followup_dialog, null);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
        tv_3 = (TextView) inflate.findViewById(R.id.tv_3);
        btn_false = (Button) inflate.findViewById(R.id.btn_false);
        btn_true = (Button) inflate.findViewById(R.id.btn_true);
        btn_false.setOnClickListener(this);
        btn_true.setOnClickListener(this);
        msp = new SpannableString("是否要终止对 “" + nickname + "” 的0-6岁儿童随访？");
        // The red span starts at index 6 and covers the nickname plus three characters: the space,
        // the opening quote and the closing quote around it. Example: for a 3-character nickname
        // the span runs from 6 to 12 (exclusive). With an empty nickname it runs from 6 to 9.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(com.netease.nim.uikit.R.color.color_red_ccfa3c55)), 6, nickname.length() + 6 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_1.setText(msp);
        tv_1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_2.setText("终止之后将会去掉" + nickname + "的重点关注人");
        tv_3.setText("群的0-6岁儿童标注");
        // A new MyDialog is built on every open; onClick cancels whichever instance was shown
        // last.
        builder = new MyDialog(getActivity(), 0, 0, inflate, R.style.DialogTheme);
        builder.show();

    }

    /**
     * Shows an action sheet with a cancel button and one other button. Index 0 starts the upload
     * for the captured record; index 1 matches no button and does nothing.
     */
    private void listviewDeleteAndUpload(HistoryListBean.InfoBean.VistListBean cache) {
        ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("上传数据")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                String formNo = cache.getFormNo();
                                String patientId = cache.getPatientId();
                                String monthMark = cache.getMonthMark();
                                // The progress dialog opened here is closed by Upload's callbacks
                                // on both the error and the response path.
                                showProgressDialog("请稍后...");
                                Upload(formNo, patientId, monthMark, cache);
                                break;
                            case 1:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Posts one record to the upload endpoint with the logged-in account as doctor id, sending the
     * month mark as visitType. On success it calls getChildHistory, which rebuilds every section
     * so the record's upload state is refreshed.
     */
    private void Upload(String visitFormNo, String patientId, String visitType, HistoryListBean.InfoBean.VistListBean cache) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/public-health/upload/child-info")
                .addParams("doctorId", NimUIKit.getAccount())
                .addParams("patientId", patientId)
                .addParams("visitFormNo", visitFormNo)
                .addParams("visitType", visitType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only closes the progress dialog and shows no message.
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BaseRes res = new Gson().fromJson(response, BaseRes.class);
                            // Success needs a non-null response with type "0". Any exception while
                            // parsing or toasting lands in the catch, which shows a generic
                            // failure and still closes the progress dialog.
                            if (res != null && res.type != null && "0".equals(res.type)) {
                                Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                                getChildHistory();
                            } else {
                                Toast.makeText(getActivity(), "上传失败！" + res.msg, Toast.LENGTH_SHORT).show();
                            }
                            disProgressDialog();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
                            disProgressDialog();
                        }
                    }
                });
    }
}
