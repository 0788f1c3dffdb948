/*
 * Shows one patient's follow-up records in four groups, each tied to its own form activity, and
 * decides which add buttons and which stop icon are visible. onCreateView binds the views, reads
 * the patient id and the end flag, and posts a list request. That request's callback copies the
 * four record lists into fields, sets one emptiness flag per list and picks one of three button
 * layouts. Tapping a record opens its form; long-pressing a record whose isUpload is "0" offers an
 * upload, and a successful upload re-runs the list request. The stop icon asks for confirmation
 * and then posts a termination request, which announces success through an EventBus RefreshEvent.
 */
package pelravex.com.yihuxi.module_followup.maternal;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.event.RefreshEvent;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.widget.MyListView;

public class Fragment_followup_maternal extends MyBaseFragment implements View.OnClickListener {
    private static String TAG = "kdsmjlkcfsdmkl";
    private String username = "";
    private String followid = "";
    /**
     * assign() replaces these four lists wholesale on each successful list response. The item
     * listeners read the fields at click time, so they always index into the latest lists.
     */
    List<Maternal_recordBean.InfoBean.gravidaBean> firstList = new ArrayList<>();
    List<Maternal_recordBean.InfoBean.gravidaBean> two_fiveList = new ArrayList<>();
    List<Maternal_recordBean.InfoBean.gravidaBean> postpartumList = new ArrayList<>();
    List<Maternal_recordBean.InfoBean.gravidaBean> YosojiList = new ArrayList<>();
    /**
     * Number passed to a new repeat-visit form. getType() sets it to the count of existing repeat
     * records plus 2, so it stays 2 until a response arrives.
     */
    private int recheckNumber = 2;
    /**
     * Emptiness flags are true when the matching list is null or empty. They start true, so
     * stopshow() reveals no list before the first response; assign() rewrites all four on each
     * response.
     */
    boolean firstisnull = true;
    boolean otherisnull = true;
    boolean postisnull = true;
    boolean post42isnull = true;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.first_lin)
    LinearLayout firstLin;
    @BindView(R.id.first_tx)
    TextView firstTx;
    @BindView(R.id.first_listView)
    MyListView firstListView;
    @BindView(R.id.first_add_followup)
    Button firstAddFollowup;
    @BindView(R.id.recheck_listView)
    MyListView recheckListView;
    @BindView(R.id.recheck_add_followup)
    Button recheckAddFollowup;
    @BindView(R.id.postpartum_listView)
    MyListView postpartumListView;
    @BindView(R.id.postpartum_add_followup)
    Button postpartumAddFollowup;
    @BindView(R.id.postpartum_yosoji_listView)
    MyListView postpartumYosojiListView;
    @BindView(R.id.postpartum_yosoji_add_followup)
    Button postpartumYosojiAddFollowup;
    @BindView(R.id.im_stop)
    ImageView im_Stop;
    private boolean end;
    private Object type;
    private Object intent;
    private int width;
    private int height;
    @BindView(R.id.lin_only_his)
    LinearLayout linOnlyHis;
    private AlertDialog alertDialog;
    /**
     * A new dialog is created on every stop-icon tap by followup_dialog(), and onClick() cancels
     * it from either of its buttons.
     */
    private MyDialog builder;
    private Button btn_false, btn_true;
    Button btn_first;
    private TextView tv_1, tv_2, tv_3;
    private SpannableString msp;

    /**
     * Stores username, type and end in the argument bundle; of these, getIntent() reads back only
     * end.
     */
    public static Fragment_followup_maternal newInstance(String username, String type, boolean end) {
        Fragment_followup_maternal frag = new Fragment_followup_maternal();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        Log.e(TAG, "newInstance: " + username);
        bundle.putString("type", type);
        bundle.putBoolean("end", end);
        frag.setArguments(bundle);
        return frag;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_followup_maternal, null);
        // Order matters here. Views must be bound before getIntent(), because goneall() touches
        // them, and username must be read before judgeType() sends it. The list request is
        // asynchronous, so listviewUpload() registers its listeners before any data arrives.
        ButterKnife.bind(this, view);
        getIntent();
        judgeType();
        listviewUpload();

        return view;
    }

    /**
     * Called at creation and again after a successful upload, so the lists and buttons are rebuilt
     * from fresh server data.
     */
    private void judgeType() {
        getType();
    }

    /**
     * Builds the stop confirmation from a layout and sends both of its buttons to this fragment's
     * onClick().
     */
    private void followup_dialog(String nickname) {
        View inflate = getActivity().getLayoutInflater().inflate(
                R.layout.activity_stop_followup_dialog, null);
        tv_1 = (TextView) inflate.findViewById(R.id.tv_1);
        tv_2 = (TextView) inflate.findViewById(R.id.tv_2);
        tv_3 = (TextView) inflate.findViewById(R.id.tv_3);
        btn_false = (Button) inflate.findViewById(R.id.btn_false);
        btn_true = (Button) inflate.findViewById(R.id.btn_true);
        btn_false.setOnClickListener(this);
        btn_true.setOnClickListener(this);

        msp = new SpannableString("是否要终止对 “" + nickname + "” 的孕产妇随访？");
        // The colour span runs from offset 6 to nickname length + 9, covering the space, both
        // quotation marks and the name. For a two-character name the span is 6 to 11, and indexes
        // 8 and 9 hold the name.
        msp.setSpan(
                new ForegroundColorSpan(
                        getResources().getColor(com.netease.nim.uikit.R.color.color_red_ccfa3c55)),
                6, nickname.length() + 6 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_1.setText(msp);
        tv_1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_2.setText("终止之后将会去掉" + nickname + "的重点关注人");
        tv_3.setText("群的孕产妇标注");

        builder = new MyDialog(getActivity(), 0, 0, inflate,
                R.style.DialogTheme);
        builder.show();
    }

    @OnClick({R.id.first_add_followup, R.id.im_stop,
            R.id.postpartum_add_followup, R.id.postpartum_yosoji_add_followup,
            R.id.recheck_add_followup})
    public void onViewClicked(View view) {
        // Each add button opens its form with false as the last flag, whereas record clicks pass
        // true with the record's own patient id and form number. The repeat form also receives
        // recheckNumber as text.
        switch (view.getId()) {
            case R.id.first_add_followup:
                FirstAntenatalsuiFangActivity.Launch(getActivity(), username, followid, false);
                break;
            case R.id.recheck_add_followup:
                TwotofiveAntenatalsuiFangActivity.Launch(getActivity(), username, followid, recheckNumber + "", false);
                break;
            case R.id.im_stop:
                // 终止随访
                String muserName = MyUserInfoCache.getInstance().getUserName(username);
                // The cached display name is the text the dialog shows and highlights.
                followup_dialog(muserName);
                break;
            case R.id.postpartum_add_followup:
                PostpartumvisitActivity.Launch(getActivity(), username, followid, false);
                break;
            case R.id.postpartum_yosoji_add_followup:
                Postpartumforty_twoActivity.Launch(getActivity(), username, followid, false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the two dialog buttons wired in followup_dialog(); the bound views go
        // through onViewClicked(). Confirming cancels the dialog before posting, so it is gone
        // while the termination request runs.
        switch (v.getId()) {
            case R.id.btn_false:
                builder.cancel();
                break;
            case R.id.btn_true:
                builder.cancel();
                disposeof_label();
                break;
        }
    }

    /**
     * 没有首次随访时，只显示添加首次随访按钮
     */
    private void one_follow_up() {
        // Makes no change if any of the four buttons is null. Otherwise only the first-visit add
        // button stays visible, and im_Stop is left as it was.
        if (null != firstAddFollowup && null != recheckAddFollowup && null != postpartumAddFollowup && null != postpartumYosojiAddFollowup) {
            firstAddFollowup.setVisibility(View.VISIBLE);
            recheckAddFollowup.setVisibility(View.GONE);
            postpartumAddFollowup.setVisibility(View.GONE);
            postpartumYosojiAddFollowup.setVisibility(View.GONE);
        }
    }

    /**
     * 已有首次随访时，隐藏添加首次随访，显示其它添加按钮
     */
    private void normal_follow_up() {
        firstAddFollowup.setVisibility(View.GONE);
        // The repeat add button is always shown here. The postpartum and 42-day add buttons hide
        // only when their list holds exactly one record: a size of 1 hides the button, while 0, 2
        // or a null list shows it.
        recheckAddFollowup.setVisibility(View.VISIBLE);
        if (null != postpartumList && postpartumList.size() == 1) {
            postpartumAddFollowup.setVisibility(View.GONE);
        } else {
            postpartumAddFollowup.setVisibility(View.VISIBLE);
        }
        if (null != YosojiList && YosojiList.size() == 1) {
            postpartumYosojiAddFollowup.setVisibility(View.GONE);
        } else {
            postpartumYosojiAddFollowup.setVisibility(View.VISIBLE);
        }
        // After the buttons are set, the groups that have records are listed.
        stopshow();
    }

    /**
     * 终止随访后，四个添加按钮和终止按钮都要去掉
     */
    private void stop_follow_up() {
        // Reached from getType() when end is true. Every add button and the stop icon are hidden,
        // but stopshow() still lists the existing records.
        firstAddFollowup.setVisibility(View.GONE);
        recheckAddFollowup.setVisibility(View.GONE);
        postpartumAddFollowup.setVisibility(View.GONE);
        postpartumYosojiAddFollowup.setVisibility(View.GONE);
        im_Stop.setVisibility(View.GONE);
        stopshow();
    }

    /**
     * - 显示有数据的随访列表
     */
    private void stopshow(){
        // Each non-empty group gets a new adapter over the current field list, with categories 1
        // to 4 in the same order as the upload type codes "01" to "04". List views are only ever
        // made visible here.
        if (!firstisnull) {
            firstListView.setVisibility(View.VISIBLE);
            firstListView.setAdapter(new Maternal_recordAdapter(getActivity(), firstList, 1));
        }
        if (!otherisnull) {
            recheckListView.setVisibility(View.VISIBLE);
            recheckListView.setAdapter(new Maternal_recordAdapter(getActivity(), two_fiveList, 2));
        }
        if (!postisnull) {
            postpartumListView.setVisibility(View.VISIBLE);
            postpartumListView.setAdapter(new Maternal_recordAdapter(getActivity(), postpartumList, 3));
        }
        if (!post42isnull) {
            postpartumYosojiListView.setVisibility(View.VISIBLE);
            postpartumYosojiListView.setAdapter(new Maternal_recordAdapter(getActivity(), YosojiList, 4));
        }
    }

    /**
     * 病人终止孕产妇随访
     */
    private void disposeof_label() {
        OkHttpUtils.getInstance();
        // Sends the patient id with followReasonMark "5". Only a reply whose type is "0" posts
        // RefreshEvent(6), and the server's msg is shown in both branches. A reply that is not
        // JSON, or that lacks type or msg, is dropped without any message.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/chv/terminationFollowUp").addParams("patientId", username).addParams("followReasonMark", "5").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                Log.e("save", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e("save", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        if (jsonObject.get("type").equals("0")) {
                            showTip("" + jsonObject.get("msg"));
                            EventBus.getDefault().post(new RefreshEvent(6));
                        } else
                            showTip("" + jsonObject.get("msg"));
                    } catch (JSONException e) {
                    }
                } catch (JSONException e) {
                }
            }
        });

    }

    /**
     * - 当随访终止后 会将所有的按钮隐藏掉
     */
    private void goneall() {
        // Runs from getIntent() when end is true, before any data loads. Like one_follow_up(), it
        // changes nothing if any of the five views is null.
        if (null != firstAddFollowup && null != recheckAddFollowup && null != postpartumAddFollowup && null != postpartumYosojiAddFollowup && null != im_Stop) {
            firstAddFollowup.setVisibility(View.GONE);
            recheckAddFollowup.setVisibility(View.GONE);
            postpartumAddFollowup.setVisibility(View.GONE);
            postpartumYosojiAddFollowup.setVisibility(View.GONE);
            im_Stop.setVisibility(View.GONE);
        }
    }

    public void getIntent() {
        //病人ID
        username = getActivity().getIntent().getStringExtra("username");
        // getArguments() is non-null only when arguments have been set, as newInstance() does.
        end = getArguments().getBoolean("end");
        //end为true的时候，表示病人已经终止随访
        if (end) {
            goneall();
        }
    }

    public void getType() {
        OkHttpUtils.getInstance();
        // Fetches all four record groups. onError only logs, so the layout from the XML and from
        // getIntent() stays in place; only a reply whose type is "0" changes state.
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/v2.1/womanPreFirstVisit/ycf/list").addParams("patientID", username).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Exception", e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("dmsmilistsssssssss", response);
                        Gson gson = new Gson();
                        Maternal_recordBean maternal_recordBean = gson.fromJson(response, Maternal_recordBean.class);
                        if (maternal_recordBean.getType().equals("0")) {
                            //下一次二至五次随访的序号
                            recheckNumber = (null == maternal_recordBean.getInfo().getOtherVisit() ? 0 : maternal_recordBean.getInfo().getOtherVisit().size()) + 2;

                            assign(maternal_recordBean);
                            Log.e(TAG, "onResponse: " + end);
                            // Chooses among three layouts. Ended follow-ups get stop_follow_up();
                            // otherwise, whether a first-visit record exists decides between
                            // normal_follow_up() and one_follow_up().
                            if (true == end) {
                                //已终止随访，去掉所有的按钮，只显示已有记录
                                stop_follow_up();
                            } else {
                                if (!firstisnull) {
                                    //已有首次随访，显示记录和其它添加按钮
                                    normal_follow_up();
                                } else {
                                    //没有首次随访，只显示添加首次随访
                                    one_follow_up();
                                }
                            }
                        }
                    }
                });
    }

    private void assign(Maternal_recordBean maternal_recordBean) {
        // Any of these lists may come back null. The flags below treat null and empty alike, and
        // the item listeners index straight into these fields.
        firstList = maternal_recordBean.getInfo().getFirstVisit();
        two_fiveList = maternal_recordBean.getInfo().getOtherVisit();
        postpartumList = maternal_recordBean.getInfo().getPostVisit();
        YosojiList = maternal_recordBean.getInfo().getPost42Visit();
        if (null != firstList && firstList.size() > 0) {
            firstisnull = false;
        } else {
            firstisnull = true;
        }
        if (null != two_fiveList && two_fiveList.size() > 0) {
            otherisnull = false;
        } else {
            otherisnull = true;
        }
        if (null != postpartumList && postpartumList.size() > 0) {
            postisnull = false;
        } else {
            postisnull = true;
        }
        if (null != YosojiList && YosojiList.size() > 0) {
            post42isnull = false;
        } else {
            post42isnull = true;
        }
    }

    private void listviewUpload() {
        // Each listener looks up its record by position in the field list at the moment of the
        // click.
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FirstAntenatalsuiFangActivity.Launch(getActivity(), firstList.get(position).getPatientId(), firstList.get(position).getFormNo(), true);
            }
        });
        // Returning true in every case consumes the long press, so the item click does not also
        // fire. Only records whose isUpload is "0" get the upload sheet, with type "01" for this
        // group.
        firstListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Maternal_recordBean.InfoBean.gravidaBean bean = firstList.get(position);
                final Maternal_recordBean.InfoBean.gravidaBean finalGravidaBean1 = bean;
                if (TextUtils.equals(bean.getIsUpload(), "0")) {
                    listviewDeleteAndUpload(finalGravidaBean1, "01");
                }
                return true;
            }
        });

        // Repeat records also pass their stored number to the form.
        recheckListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TwotofiveAntenatalsuiFangActivity.Launch(getActivity(), two_fiveList.get(position).getPatientId(), two_fiveList.get(position).getFormNo(),
                        two_fiveList.get(position).getNumber(), true);
            }
        });
        // Same pattern as the first group, using type "02".
        recheckListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Maternal_recordBean.InfoBean.gravidaBean bean = two_fiveList.get(position);
                final Maternal_recordBean.InfoBean.gravidaBean finalGravidaBean2 = bean;
                if(TextUtils.equals(bean.getIsUpload(),"0")) {
                    listviewDeleteAndUpload(finalGravidaBean2, "02");
                }
                return true;
            }
        });

        postpartumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PostpartumvisitActivity.Launch(getActivity(),
                        postpartumList.get(position).getPatientId(), postpartumList.get(position).getFormNo(), true);
            }
        });
        // Same pattern, using type "03".
        postpartumListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Maternal_recordBean.InfoBean.gravidaBean gravidaBean = postpartumList.get(position);
                final Maternal_recordBean.InfoBean.gravidaBean bean3 = gravidaBean;
                if(TextUtils.equals(bean3.getIsUpload(),"0")) {
                    listviewDeleteAndUpload(bean3, "03");
                }
                return true;
            }
        });

        postpartumYosojiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Postpartumforty_twoActivity.Launch(getActivity(), YosojiList.get(position).getPatientId(), YosojiList.get(position).getFormNo(), true);
            }
        });
        // Same pattern, using type "04".
        postpartumYosojiListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Maternal_recordBean.InfoBean.gravidaBean bean = YosojiList.get(position);
                final Maternal_recordBean.InfoBean.gravidaBean finalGravidaBean4 = bean;
                if(TextUtils.equals(bean.getIsUpload(),"0")) {
                    listviewDeleteAndUpload(finalGravidaBean4, "04");
                }
                return true;
            }
        });
    }

    /**
     * 上传随访记录
     *
     * @param cache 随访记录
     * @param type  随访类型 01-04
     */
    private void listviewDeleteAndUpload(final Maternal_recordBean.InfoBean.gravidaBean cache, final String type) {
        ActionSheet.createBuilder(getActivity(), getChildFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("上传数据").setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The sheet has only one non-cancel button, so index 0 is the upload.
                        // Cancel or an outside tap dismisses it with no action.
                        switch (index) {
                            case 0:
                                String visitFormNo = cache.getFormNo();
                                String patientId = cache.getPatientId();
                                // Upload() dismisses this progress dialog on every outcome: on
                                // error, on success, on failure and on any exception while
                                // handling the reply.
                                showProgressDialog("请稍后...");
                                Upload(visitFormNo, patientId, type, cache);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Posts the logged-in account as doctorId, together with the record's patient id, its form
     * number and the type code from "01" to "04".
     */
    private void Upload(String visitFormNo, String patientId, final String visitType, final Maternal_recordBean.InfoBean.gravidaBean gravidaBean) {
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/public-health/upload/maternal-info")
                .addParams("doctorId", NimUIKit.getAccount())
                .addParams("patientId", patientId)
                .addParams("visitFormNo", visitFormNo)
                .addParams("visitType", visitType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Upload2", e.toString());
                        disProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("Upload", response);
                            BaseRes res = new Gson().fromJson(response, BaseRes.class);
                            // On a type of "0", shows a success toast and re-runs judgeType() so
                            // the lists and buttons reflect the new upload state. Any other reply
                            // shows a failure toast with the server's msg.
                            if (res != null && res.type != null && "0".equals(res.type)) {
                                Toast.makeText(getActivity(), "上传成功！", Toast.LENGTH_SHORT).show();
                                judgeType();
                            } else {
                                Toast.makeText(getActivity(), "上传失败！" + res.msg, Toast.LENGTH_SHORT).show();
                            }
                            disProgressDialog();
                        } catch (Exception e) {
                            // Any exception while handling the reply, including a null parse
                            // result, ends here with a plain failure toast.
                            Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
                            disProgressDialog();
                        }
                    }
                });
    }
}
