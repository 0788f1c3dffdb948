/*
 * Shows one patient's follow-up history for a single disease type, fetched from the server,
 * together with the next follow-up date, and lets the user open, add, delete or upload records.
 * newInstance packs username, type and end into the arguments; onCreateView binds the views, reads
 * those arguments, installs the empty-list tip, sets button visibility and starts getDataByType.
 * Its callback hands the JSON to fillDataDmi, which builds the adapter and wires the click and
 * long-press handlers; a long press opens an action sheet that leads to deleteHiOrTang, delete,
 * Upload or UploadDmsmi. Every success path of those four calls getDataByType again, so the list
 * is reloaded from the server rather than edited in place. The type string picks the endpoint, the
 * activity to launch and which form-number field of a record is used.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

import pelravex.com.yihuxi.MyApplication;
import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_followup.bean.DmsmiBean;
import pelravex.com.yihuxi.moudledoctor.DaochuSuifang;
import pelravex.com.yihuxi.response.BaseRes;

public class Fragment_followup_chroniclist extends Fragment {


    @BindView(R.id.lin_empty)
    LinearLayout lin_empty;

    @BindView(R.id.lin_next)
    LinearLayout lin_next;

    /**
     * Hidden when the end argument is true and shown otherwise; set once in onCreateView.
     */
    @BindView(R.id.lin_only_his)
    LinearLayout lin_only_his;

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Assigned in fillDataDmi on each successful load; the click and long-press listeners read
     * this field when they fire, so they always use the latest adapter.
     */
    UserHisAdapter dmiadapter;

    String username;
    /**
     * Must be non-null, since every branch calls type.equals; a value outside 1 to 3 leaves the
     * endpoint empty, so no request is sent and no activity is launched.
     */
    String type; // 1高血压，2糖尿病，3精神疾病
    @BindView(R.id.add_followupto)
    Button btn_followupto;
    @BindView(R.id.add_followup)
    Button btn_followup;
    @BindView(R.id.tx_nextdate)
    TextView txdate;
    @BindView(R.id.btn_out)
    Button btn_out;

    /**
     * Parses the next follow-up date. A parsed date is midnight at the start of that day, so a
     * date equal to today already counts as before the current moment and is coloured red.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shown just before an upload starts and dismissed on every path of the Upload and UploadDmsmi
     * callbacks.
     */
    ProgressDialog pd;

    /**
     * The fragment must be created here or otherwise receive these arguments, because onCreateView
     * reads them from getArguments() without a null check.
     */
    public static Fragment_followup_chroniclist newInstance(String username, String type, boolean end) {
        Fragment_followup_chroniclist frag = new Fragment_followup_chroniclist();
        final Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("type", type);
        bundle.putBoolean("end", end);
        frag.setArguments(bundle);
        return frag;
    }

    boolean end = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_followup_chroniclist, null);
        // Has to run before anything touches the bound fields, including addEmptyView, which needs
        // listView and its parent.
        ButterKnife.bind(this, view);
        pd = new ProgressDialog(getActivity());
        username = getArguments().getString("username");
        type = getArguments().getString("type");
        end = getArguments().getBoolean("end");

        // end true hides lin_only_his; false or absent leaves it visible.
        if (end) {
            lin_only_his.setVisibility(View.GONE);
        } else {
            lin_only_his.setVisibility(View.VISIBLE);
        }

        // Installed before the request starts, so the tip shows while the list has no adapter and
        // again whenever fillDataDmi clears the adapter.
        addEmptyView();
        judgeType();
        getDataByType();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.btn_out)
    void daochu() {
        DaochuSuifang.LauncherActivity(getActivity(), username);
    }


    /**
     * 向历史列表中添加一个 空布局
     */
    private void addEmptyView() {
        final TextView tip = new TextView(getActivity());
        tip.setText("尚无历史随访");
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tip.setTextColor(getResources().getColor(R.color.shadow1));
        tip.setShadowLayer(1f, 0.2f, 0.2f, getResources().getColor(R.color.shadow2));
        // -1 is MATCH_PARENT for both width and height, so the centred tip fills the space of the
        // list.
        tip.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        tip.setGravity(Gravity.CENTER);
        // setEmptyView only switches visibility between the list and the tip, so the tip must
        // already sit in the same parent to be seen at all.
        final ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(tip);
        listView.setEmptyView(tip);
    }

    /**
     * 按类型决定是否显示导出按钮
     */
    private void judgeType() {
        // Only type "3" hides btn_out; any other value shows it.
        if (type.equals("3")) {
            btn_out.setVisibility(View.GONE);
        } else {
            btn_out.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the history list and also acts as the refresh after every successful delete or upload.
     */
    private void getDataByType() {
        String url = "";
        if (type.equals("3")) {
            url = "/v2.1/dmsmi/history/list"; //精神疾病
        }
        // Types 1 and 2 share one endpoint and are told apart by the type parameter sent below.
        if (type.equals("2") || type.equals("1")) {
            url = "/API/V2.1/followUp/history/list"; //高血压、糖尿病
        }
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.getInstance().post()
                    .url(SystemConfig.BaseUrl + url)//
                    .addParams("patientID", username)
                    .addParams("type", type.equals("1") ? "0" : "1")
                    .build()//
                    .execute(new StringCallback() {
                        // A network failure is only logged, so the list and next-date views keep
                        // what they showed before.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("mixhisList", response);
                            fillDataDmi(response);
                        }
                    });
        }
    }

    @OnClick(R.id.add_followupto)
    void addfollowupto() {
        goAddfollowup();
    }

    @OnClick(R.id.add_followup)
    void addfollowup() {
        goAddfollowup();
    }

    /**
     * Opens a blank form for the current type, passing "" in place of the form number that item
     * clicks pass for an existing record.
     */
    private void goAddfollowup() {
        //高血压
        if (type.equals("1")) {
            HightBloodYaActivity.Launch(getActivity(), username, "", false);
        }
        //糖尿病
        if (type.equals("2")) {
            TowSugarActivity.Launch(getActivity(), username, "", false);
        }
        //精神疾病：
        if (type.equals("3")) {
            SevereMentaldiseaseFollowActivity.Launch(getActivity(), username, "", false);
        }
    }

    /**
     * A response type of "0" means success; any other value shows the server message in a toast
     * and leaves the views untouched.
     */
    private void fillDataDmi(String response) {
        DmsmiBean dmsmiBean = new Gson().fromJson(response, DmsmiBean.class);
        if (dmsmiBean.getType().equals("0")) {
            // 输出历史记录
            if (dmsmiBean.getInfo() != null) {
                // With no history the adapter is cleared, which lets the empty-view tip show; the
                // listeners from an earlier load stay set but are never reached, because the list
                // has no rows.
                if (dmsmiBean.getInfo().getHistory() == null) {
                    listView.setAdapter(null);
                } else {
                    dmiadapter = new UserHisAdapter(getActivity(), dmsmiBean.getInfo().getHistory(), type);
                    listView.setAdapter(dmiadapter);
                    //listview点击
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Type 3 records are identified by getSmiFormNo, while types 1 and 2
                            // use the formNo field.
                            DmsmiBean.InfoBean.HistoryBean cache = (DmsmiBean.InfoBean.HistoryBean) dmiadapter.getItem(i);
                            //精神疾病：
                            if (type.equals("3")) {
                                SevereMentaldiseaseFollowActivity.Launch(getActivity(), username, cache.getSmiFormNo(), false);
                            }
                            //糖尿病
                            if (type.equals("2")) {
                                TowSugarActivity.Launch(getActivity(), username, cache.formNo, false);
                            }
                            //高血压
                            if (type.equals("1")) {
                                HightBloodYaActivity.Launch(getActivity(), username, cache.formNo, false);
                            }
                        }
                    });
                    //listview长按删除
                    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                            final DmsmiBean.InfoBean.HistoryBean cache = (DmsmiBean.InfoBean.HistoryBean) dmiadapter.getItem(i);
                            // A record whose isUpload is "1" offers only delete; any other value
                            // offers upload as well.
                            if (cache.getIsUpload().equals("1")) {
                                listviewDelete(cache);
                            } else {
                                listviewDeleteAndUpload(cache);
                            }
                            // Returning true consumes the long press, so no item click follows it.
                            return true;
                        }
                    });
                }
                // lin_next and lin_empty are exclusive: a non-empty next date shows lin_next, and
                // a missing date or missing info shows lin_empty.
                if (!TextUtils.isEmpty(dmsmiBean.getInfo().getNextFollowupDate())) {
                    lin_next.setVisibility(View.VISIBLE);
                    lin_empty.setVisibility(View.GONE);
                    String next = dmsmiBean.getInfo().getNextFollowupDate();
                    try {
                        Calendar calendar = Calendar.getInstance();

                        Log.e("------------", simpleDateFormat.format(calendar.getTime()) + " next=" + next + "is before?" + (simpleDateFormat.parse(next).before(calendar.getTime())));

                        // Only a past date turns the text red; if parsing fails the exception is
                        // logged and the date is still shown below in its current colour.
                        if (simpleDateFormat.parse(next).before(calendar.getTime())) {
                            txdate.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.tx_red));
                        }
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    txdate.setText(dmsmiBean.getInfo().getNextFollowupDate());
                } else { // 三种都有可能出现空的情况
                    lin_empty.setVisibility(View.VISIBLE);
                    lin_next.setVisibility(View.GONE);
                }
            } else {  // 三种都有可能出现空的情况
                lin_empty.setVisibility(View.VISIBLE);
                lin_next.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getActivity(), dmsmiBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Index 0 uploads and index 1 deletes; cancel or a touch outside closes the sheet without
     * action.
     */
    private void listviewDeleteAndUpload(final DmsmiBean.InfoBean.HistoryBean cache) {
        ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("上传数据", "删除本条随访记录")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
                        switch (index) {
                            case 0:
                                //上传数据

                                String formNo = cache.formNo;
                                // The dialog is shown before the branch is chosen; it is dismissed
                                // in the callbacks of Upload or UploadDmsmi.
                                pd.show();
                                if (type.equals("1")) {
                                    // Types 1 and 2 post the record's formNo to different upload
                                    // endpoints.
                                    Upload(formNo, username, "0", cache, "/public-health/upload/bp-info");
                                }
                                if (type.equals("2")) {
                                    Upload(formNo, username, "1", cache, "/public-health/upload/bs-info");
                                }
                                if (type.equals("3")) {
                                    Log.e("", "onOtherButtonClick: " + formNo);
                                    // Type 3 uploads by getSmiFormNo instead of formNo, through
                                    // UploadDmsmi.
                                    UploadDmsmi(cache.getSmiFormNo(), username, "2", cache, "/public-health/upload/dmsmi-info");
                                }


                                break;
                            case 1:
                                if (type.equals("3")) {
                                    String dmid = cache.getSmiFormNo();
                                    delete(dmid);
                                }
                                if (type.equals("2") || type.equals("1")) {
                                    String formNo1 = cache.formNo;

                                    deleteHiOrTang(formNo1);
                                }

                                break;
                        }
                    }
                }).show();
    }

    /**
     * Same sheet without the upload button, so index 0 is the delete choice.
     */
    private void listviewDelete(final DmsmiBean.InfoBean.HistoryBean cache) {

        ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("删除本条随访记录")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
                        switch (index) {
                            case 0:
                                if (type.equals("3")) {
                                    String dmid = cache.getSmiFormNo();
                                    delete(dmid);
                                }
                                if (type.equals("2") || type.equals("1")) {
                                    String formNo1 = cache.formNo;

                                    deleteHiOrTang(formNo1);
                                }

                                break;
                        }
                    }
                }).show();

    }

    /**
     * 删除糖尿病 ，高血压
     */
    private void deleteHiOrTang(String id) {
        // Deletes a type 1 or 2 record by its formNo; on response type "0" it toasts and reloads
        // the list, otherwise it shows the server message.
        Log.e("deleteHiOrTang", "formNo:" + id);
        OkHttpUtils.getInstance().post()
                .addParams("formNo", id)
                .url(SystemConfig.BaseUrl + "/API/V2.1/followUp/delete")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "删除失败！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        Log.e("mixdelete onResponse", response);
                        BaseRes baseRes = new Gson().fromJson(response, BaseRes.class);
                        if (baseRes.type.equals("0")) {
                            Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_LONG).show();
                            getDataByType();
                        } else {
                            Toast.makeText(getActivity(), baseRes.msg + "", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 删除精神疾病
     */
    private void delete(String id) {
        // Deletes a type 3 record by smiFormNo and also sends the current account from
        // NimUIKit.getAccount() as doctorID; success handling matches deleteHiOrTang.
        OkHttpUtils.getInstance().post()
                .addParams("smiFormNo", id)
                .addParams("doctorID", NimUIKit.getAccount())
                .url(SystemConfig.BaseUrl + "/v2.1/dmsmi/delete")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "删除失败！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        Log.e("deletedmsmi onResponse", response);
                        BaseRes baseRes = new Gson().fromJson(response, BaseRes.class);
                        if (baseRes.type.equals("0")) {
                            Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_LONG).show();
                            getDataByType();
                        } else {
                            Toast.makeText(getActivity(), baseRes.msg + "", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Posts the current account, the patient username and the record id as dataID. Success needs a
     * non-null parsed response whose type is "0"; any exception thrown while handling the response
     * lands in the catch, and pd is dismissed on each path.
     */
    private void Upload(String dataID, String username, String type, final DmsmiBean.InfoBean.HistoryBean cache, final String url) {
        OkHttpUtils.post()//
                .url(SystemConfig.BaseUrl + url)//
                .addParams("docEmchatID", NimUIKit.getAccount())//
                .addParams("userEmchartID", username)//
                .addParams("dataID", dataID)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        Log.e("Upload2", e.toString());
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        try {
                            Log.e("Upload", response);
                            BaseRes res = new Gson().fromJson(response, BaseRes.class);
                            // The null checks run before type is compared, so a null body or a
                            // missing type falls to the failure branch and does not throw here.
                            if (res != null && null != res.type && "0".equals(res.type)) {
                                pd.dismiss();
                                Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                                getDataByType();
                            } else {
                                pd.dismiss();
                                Toast.makeText(getActivity(), "上传失败！" + res.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Works like Upload but sends the record id under the parameter name fromNo rather than
     * dataID.
     */
    private void UploadDmsmi(String dataID, String username, String type, final DmsmiBean.InfoBean.HistoryBean cache, final String url) {
        Log.e("", "onOtherButtonClick: " + type + SystemConfig.BaseUrl + url + NimUIKit.getAccount() + "====" + username + "fromNo=" + dataID);
        OkHttpUtils.post()//
                .url(SystemConfig.BaseUrl + url)//
                .addParams("docEmchatID", NimUIKit.getAccount())//
                .addParams("userEmchartID", username)//
                .addParams("fromNo", dataID)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        Log.e("Upload2", e.toString());
                        pd.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        try {
                            Log.e("Upload", response);
                            BaseRes res = new Gson().fromJson(response, BaseRes.class);
                            if (res != null && null != res.type && "0".equals(res.type)) {
                                pd.dismiss();
                                Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                                getDataByType();
                            } else {
                                pd.dismiss();
                                Toast.makeText(getActivity(), "上传失败！" + res.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
