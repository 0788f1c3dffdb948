/*
 * Collects one follow-up visit record for a patient through fourteen collapsible form sections and
 * posts every answer as form parameters to the save endpoint. onCreate inflates the sections and
 * binds the views. It installs listeners that turn radio and checkbox choices into short code
 * strings kept in fields, then either writes defaults for a new record or loads an existing one by
 * id through getDmsiDetail and perWriteData. The submit action first walks imgBeanList with
 * uploadFollowPhoto, one image per step, sharing the cursor i and follow_url_list, and calls save
 * once the cursor reaches the end of the list. save combines the code fields with JSON built by
 * the get helpers, and a reply whose type is "0" closes the screen.
 */
package pelravex.com.yihuxi.module_followup.followup_chronic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_followup.CustomCameraActivity;
import pelravex.com.yihuxi.module_followup.FollowUpCommonUserInfo;
import pelravex.com.yihuxi.module_followup.GridChosedAdapter;
import pelravex.com.yihuxi.module_followup.PreviewActivity;
import pelravex.com.yihuxi.module_followup.bean.DmidetailBean;
import pelravex.com.yihuxi.module_followup.bean.DrugBean;
import pelravex.com.yihuxi.module_followup.bean.ImgBean;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.widget.ExpandView;
import pelravex.com.yihuxi.widget.MyGridView;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * Implements GridChosedAdapter.Callback so the photo grid can report a delete tap through click,
 * which removes the image and keeps the upload cursor in step.
 */
public class SevereMentaldiseaseFollowActivity extends MyBaseActivity implements GridChosedAdapter.Callback {

    private Context           context = this;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Collapsible containers, one per form section; initExpandView gives each an inflated layout,
     * a title and a left drawable, and onoroff wires its header row.
     */
    ExpandView       ev_now;
    ExpandView       ev_zizhili;
    ExpandView       ev_sleep;
    ExpandView       ev_diet;
    ExpandView       ev_shehuigongneng;//社会功能情况
    ExpandView       ev_jiatingyingxiang;
    ExpandView       ev_shiyanshi;
    ExpandView       ev_fuyao;
    ExpandView       ev_yaowubuliang;
    ExpandView       ev_zhiyu;
    ExpandView       ev_follow;
    ExpandView       ev_zhuanzhen;
    ExpandView       ev_kangfu;
    ExpandView       ev_photo;

    /**
     * Header rows taken from each ExpandView by onoroff; each gets a click listener that toggles
     * only its own section.
     */
    private RelativeLayout rl_now;
    private RelativeLayout rl_zizhili;
    private RelativeLayout rl_sleep;
    private RelativeLayout rl_diet;
    private RelativeLayout rl_shehuigongneng;//社会功能情况
    private RelativeLayout rl_jiatingyingxiang;
    private RelativeLayout rl_shiyanshi;
    private RelativeLayout rl_fuyao;
    private RelativeLayout rl_yaowubuliang;
    private RelativeLayout rl_zhiyu;
    private RelativeLayout rl_follow;
    private RelativeLayout rl_zhuanzhen;
    private RelativeLayout rl_kangfu;
    private RelativeLayout rl_photo;

    /**
     * Section layouts inflated in initExpandView and handed to the matching ExpandView as its
     * content; most of the ButterKnife-bound ids live inside them.
     */
    View now;
    View zizhili;
    View sleep;
    View diet;
    View shehuigongneng;//社会功能情况
    View jiatingyingxiang;
    View shiyanshi;
    View fuyao;
    View yaowubuliang;
    View zhiyu;
    View follow;
    View zhuanzhen;
    View kangfu;
    View photo;

    @BindView(R.id.now_sui_fang_date)
    TextView txdate_now;
    @BindView(R.id.next_sui_fang_date)
    TextView txdate_next;
    @BindView(R.id.act_severe_mentaldisease_follow_zihizli_rg)
    RadioGroup  rg_zizhili;
    @BindView(R.id.act_severe_mentaldisease_follow_zizhili_rb_wanquan)
    RadioButton cbzizhili_wanquan;
    @BindView(R.id.act_severe_mentaldisease_follow_zizhili_rb_buquan)
    RadioButton cbzizhili_buquan;
    @BindView(R.id.act_severe_mentaldisease_follow_zizhili_rb_queshi)
    RadioButton cbzizhili_sangshi;
    @BindView(R.id.act_severe_mentaldisease_follow_diet_rg)
    RadioGroup  rg_diet;
    @BindView(R.id.act_severe_mentaldisease_follow_sleep_rg)
    RadioGroup  rg_sleep;
    @BindView(R.id.act_newchild_follow_zhuanzhen_rg)
    RadioGroup  rg_zhuanzhen;
    @BindView(R.id.act_severe_mentaldisease_follow_yaowubuliang_et)
    EditText    ed_buliang;
    /**
     * Uses its own listener interface, MyRadioGroup.OnCheckedChangeListener, which initBuliang
     * installs instead of the RadioGroup one.
     */
    @BindView(R.id.act_severe_mentaldisease_follow_yaowubuliang_rg)
    MyRadioGroup mrg_buliang;
    @BindView(R.id.act_severe_mentaldisease_follow_fuyao_rg)
    RadioGroup rg_fuyao;
    @BindView(R.id.act_severe_mentaldisease_follow_follow_rg)
    RadioGroup rg_follow;
    @BindView(R.id.act_severe_mentaldisease_follow_shiyanshi_et)
    EditText   ed_shiyanshi;
    @BindView(R.id.act_newchild_follow_zhuanzhen_ll)
    LinearLayout lin_zhuanzhen;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_jigou)
    EditText     ed_zhuanzhen_jigou;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_yuanyin)
    EditText     ed_zhuanzhen_yuanyin;
    @BindView(R.id.act_newchild_follow_zhuanzhen_et_keshi)
    EditText     ed_zhuanzhen_keshi;
    @BindView(R.id.act_severe_mentaldisease_follow_zhiyu_rg)
    RadioGroup rg_zhiyu;


    /**
     * Empty or null means a new record: defaults are written and the date pickers open. Otherwise
     * the record is fetched on start and the id is sent back as smiFormNo on save.
     */
    String     fllowId       = "";
    String     username      = "";
    /**
     * When true the title switches to view mode and no submit listener is installed, so the form
     * cannot be posted from this screen.
     */
    boolean    isUpload      = false;
    String     str_shiyanshi = "";
    /**
     * Doctor id and display name sent with the record; writeDefault takes them from the logged-in
     * account, perWriteData from the loaded record.
     */
    String     docname       = "";
    String     docid         = "";
    /**
     * Day-precision pattern used for every date shown, parsed and sent, so parsing a formatted
     * value back yields midnight of that day.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * datenow is sent as it is; datenext is re-read from its text view in save, because
     * choseDateNext updates only the view.
     */
    String           datenow          = "";
    String           datenext         = "";

    TimePickerView pvTime1;
    /**
     * Set only by initTimeChose, which runs only for new records; the date-picker callbacks reuse
     * it and leave it on the next-visit date after each pick.
     */
    Calendar       calendartemp;

    /**
     * Code strings filled by the group listeners below and read by save; a group that was never
     * checked leaves its code as an empty string.
     */
    String str_zizhili        = "";
    String str_sleep          = "";
    String str_diet           = "";
    String str_buliang        = "";
    String str_buliang_detail = "";
    String str_fuyao          = "";
    String str_zhiyu          = "";
    String str_follow         = "";
    /**
     * Starts at "0" to match the no-referral button that writeDefault checks by default.
     */
    String str_zhuanzhen         = "0";
    String str_zhuanzhenyuanyin  = "";
    String str_zhuanzhenjigou    = "";
    String str_zhuanzhenkeshi    = "";

    //社会功能情况
    @BindView(R.id.act_severe_mentaldisease_follow_shehuigongneng_rg_shejiao)
    RadioGroup  rg_shenghuoshejiao;
    @BindView(R.id.act_severe_mentaldisease_follow_shehuigongneng_rg_xuexi)
    RadioGroup  rg_shenghuoxuexi;
    @BindView(R.id.act_severe_mentaldisease_follow_shehuigongneng_rg_geren)
    RadioGroup  rg_shenghuogeren;
    @BindView(R.id.act_severe_mentaldisease_follow_shehuigongneng_rg_jiawu)
    RadioGroup  rg_shenghuojiawu;
    @BindView(R.id.act_severe_mentaldisease_follow_shehuigongneng_rg_gongzuo)
    MyRadioGroup rg_shenghuogongzuo;

    /**
     * Item code (1 to 5) mapped to a rating code; getShehuigongnegn fills it on each call and
     * never clears it.
     */
    Map<String, String> shehui_map = new HashMap<>();

    //目前症状
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_huanjue)
    CheckBox   cbhuanjue;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_jiaoliukunnan)
    CheckBox   cbjiaoliukunnan;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_caiyi)
    CheckBox   cbcaiyi;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_xinuwuchang)
    CheckBox   cbxinvwuchang;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_xingweiguaiyi)
    CheckBox   cbxingweiguaiyi;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_xingfenhuaduo)
    CheckBox   cbxingfenhuaduo;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_shangrenhuiwu)
    CheckBox   cbshangrenhuiwu;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_beiguanyanshi)
    CheckBox   cbbeiguanyanshi;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_wuguwaizou)
    CheckBox   cbwuguwaizou;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_ziyanziyu)
    CheckBox   cbziyanziyu;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_gupilansan)
    CheckBox   cbgupilansan;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_qita)
    CheckBox   cb_zhengzhuangqita;
    @BindView(R.id.act_severe_mentaldisease_follow_now_cb_ed)
    EditText   ed_zhengzhuangqita;
    /**
     * Cleared and rebuilt on every getZhengzhuangJson call, so it only reflects the checkboxes at
     * that moment.
     */
    Map<String, String> zhengzhuang = new HashMap<>();


    @BindView(R.id.act_follow_cb_kangfushenghuo)
    CheckBox cb_kangfushenghuo;
    @BindView(R.id.act_follow_cb_kangfushehui)
    CheckBox cb_kangfushehui;
    @BindView(R.id.act_follow_cb_kangfuxuexi)
    CheckBox cb_kangfuxuexi;
    @BindView(R.id.act_follow_cb_kangfuxunlian)
    CheckBox cb_kangfuxunlian;
    @BindView(R.id.act_follow_cb_kangfuqita)
    CheckBox cb_kangfu_qita;
    @BindView(R.id.ed_kangfu_qita)
    EditText ed_kangfu;

    /**
     * str_kangfu is rebuilt by getKangfuStr; str_kangfu_qita holds the free text sent as
     * mentalRehabMeansGuide and is updated only while the other checkbox is checked.
     */
    String str_kangfu      = "";
    String str_kangfu_qita = "";

    @BindView(R.id.act_severe_mentaldisease_follow_jiatingyingxiang_cb_no)
    CheckBox   cb_jiating_wu;
    @BindView(R.id.act_severe_mentaldisease_follow_jiatingyingxiang_et_qingdu)
    EditText   ed_qingdu;
    @BindView(R.id.act_severe_mentaldisease_follow_jiatingyingxiang_et_zhaoshi)
    EditText   ed_zhaoshi;
    @BindView(R.id.act_severe_mentaldisease_follow_jiatingyingxiang_et_zishangweisui)
    EditText   ed_zishangweisui;
    @BindView(R.id.act_severe_mentaldisease_follow_jiatingyingxiang_et_zhaohuo)
    EditText   ed_zhaohuo;
    @BindView(R.id.act_severe_mentaldisease_follow_jiatingyingxiang_et_zishang)
    EditText   ed_zishang;
    /**
     * Effect code mapped to typed text; cleared and refilled by each getJiatingyingxiang call that
     * serializes it.
     */
    Map<String, String> jiatingmap = new HashMap<>();

    /**
     * Reused scratch list that getDrugJson clears and refills from the three drug slots before
     * serializing.
     */
    List<DrugBean> drugsBeanList = new ArrayList<>();

    /**
     * Three fixed drug slots, each null when empty; the drug dialogs and perWriteData fill them,
     * and the long-press sheets set them back to null.
     */
    DrugBean bean1;
    DrugBean bean2;
    DrugBean bean3;

    /**
     * Labels for the three slots; a tap opens the drug dialog and a long press offers deletion of
     * that slot.
     */
    @BindView(R.id.tx_drug1)
    TextView txdrug1;
    @BindView(R.id.tx_drug2)
    TextView txdrug2;
    @BindView(R.id.tx_drug3)
    TextView txdrug3;

    /* 添加图片等*/
    @BindView(R.id.photo_grid)
    MyGridView gridView;
    /**
     * Result of splitting a loaded imagesUrl on commas, one entry per stored image.
     */
    String[] imgs;

    /**
     * Comma-separated image URLs without spaces, sent in save; set from the loaded record, at the
     * end of the upload walk, or by delete.
     */
    private String imagesUrl = "";
    /**
     * Image lists handed to every GridChosedAdapter. Each imgBeanList entry carries a state
     * string: "0" for a local photo not yet uploaded, "1" for one uploaded during this session,
     * "2" for one loaded from the server.
     */
    List<String> img = null;
    List<ImgBean> imgBeanList = null;
    GridChosedAdapter adapter;

    /**
     * Progress dialog for the photo walk; each step of uploadFollowPhoto dismisses the previous
     * one before showing a new one.
     */
    private ProgressDialog dialog;
    /**
     * Upload cursor used by uploadFollowPhoto. delete moves it back when an image before it is removed.
     */
    int i = 0;
    int limit = 3;

    /**
     * follow_url holds the URL from the latest upload response. follow_url_list collects URLs in
     * walk order, and delete removes from it by the same index it removes from imgBeanList.
     */
    private String follow_url;
    private List<String> follow_url_list = new ArrayList<>();

    /**
     * Opens the form for an existing record; with isUpload true the screen opens in view mode
     * without a submit action.
     */
    public static void Launch(Activity from, String user, String followId, boolean isUpload) {
        Intent intent = new Intent(from, SevereMentaldiseaseFollowActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("fllowId", followId);
        intent.putExtra("isUpload", isUpload);
        from.startActivity(intent);
    }

    /**
     * Opens a blank form; without a fllowId extra, getStringExtra yields null, which
     * TextUtils.isEmpty treats as a new record.
     */
    public static void Launch(Activity from, String user) {
        Intent intent = new Intent(from, SevereMentaldiseaseFollowActivity.class);
        intent.putExtra("user", user);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_severe_mentaldisease_follow);
        // fllowId chooses below between loading and defaults, and the date pickers test it again
        // on every tap.
        username = getIntent().getStringExtra("user");
        fllowId = getIntent().getStringExtra("fllowId");
        isUpload = getIntent().getBooleanExtra("isUpload", false);
        initExpandView();
        // Binding comes after initExpandView, which inflates and attaches the section layouts that
        // hold most of the bound ids.
        ButterKnife.bind(this);

        // Listeners are installed before writeDefault or perWriteData check any button, so those
        // programmatic checks also set the code fields.
        initMuqianZhengzhuang();

        initZizhili();
        initSleep();
        initDiet();
        initZhuanzhen();
        initBuliang();
        initFollow();
        initFuyao();
        initZhiyu();
        initKangfu();
        initJiating();

        initPhoto();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Edit mode loads the record asynchronously, and writeDefault is skipped, so calendartemp
        // stays unset; the date pickers are guarded by the same fllowId test.
        if (!TextUtils.isEmpty(fllowId)) {
            titleBar.setTitle("重性精神病随访修改");
            titleBar.setRightText("提交");

            getDmsiDetail();
        } else {
            writeDefault();
        }
        if (!isUpload) {
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit needs at least one image. When the cursor already equals the list
                    // size every image has a URL and save runs at once; otherwise the walk resumes
                    // at the cursor, which is where a failed upload left it.
                    if (imgBeanList.size() == 0) {
                        showTip("请添加随访图片");
                    } else {
                        if (i == imgBeanList.size()) {
                            save();
                        } else {
                            uploadFollowPhoto(imgBeanList.get(i));
                        }
                    }
                }
            });
        } else {
            // View mode only retitles the screen and hides the right text; no submit listener is
            // set in this branch.
            titleBar.setTitle("重性精神病随访查看");
            titleBar.setRightText("");
            LockView();

        }
        // Fills the patient header; commitAllowingStateLoss lets the commit proceed even if the
        // activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_content,
                FollowUpCommonUserInfo.newInstance(username)).commitAllowingStateLoss();
    }

    private void LockView() {
    }

    /**
     * Prepares a new record: dates via initTimeChose, the doctor from the logged-in account, and a
     * default choice in six groups. Each check fires its listener, so for example str_zizhili
     * becomes "1" and str_zhuanzhen "0". Sleep, diet and the social groups get no default, and
     * their codes stay empty until chosen.
     */
    private void writeDefault() {
        initTimeChose();
        docid = NimUIKit.getAccount();
        docname = MyUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount()).userNickName;
        rg_zizhili.check(R.id.act_severe_mentaldisease_follow_zizhili_rb_wanquan);
        mrg_buliang.check(R.id.act_severe_mentaldisease_follow_yaowubuliang_rb_no);
        rg_fuyao.check(R.id.act_severe_mentaldisease_follow_fuyao_rb_lianghao);
        rg_zhiyu.check(R.id.act_severe_mentaldisease_follow_zhiyu_rb_quanyu);
        rg_zhuanzhen.check(R.id.act_newchild_follow_zhuanzhen_rb_no);
        rg_follow.check(R.id.act_severe_mentaldisease_follow_follow_rb_wending);

    }

    /**
     * Every section follows the same steps: find the container, inflate its layout, hand it over
     * with a title and a left drawable. onoroff then wires the headers, which is why it runs last.
     */
    private void initExpandView() {

        ev_now = (ExpandView) findViewById(R.id.now_msg_rl);
        ev_zizhili = (ExpandView) findViewById(R.id.zizhili_msg_rl);
        ev_sleep = (ExpandView) findViewById(R.id.sleep_msg_rl);
        ev_diet = (ExpandView) findViewById(R.id.diet_msg_rl);
        ev_shehuigongneng = (ExpandView) findViewById(R.id.shehuigongneng_msg_rl);
        ev_jiatingyingxiang = (ExpandView) findViewById(R.id.jiatingyingxiang_msg_rl);
        ev_shiyanshi = (ExpandView) findViewById(R.id.shiyanshi_msg_rl);
        ev_fuyao = (ExpandView) findViewById(R.id.fuyao_msg_rl);
        ev_yaowubuliang = (ExpandView) findViewById(R.id.yaowubuliang_msg_rl);
        ev_zhiyu = (ExpandView) findViewById(R.id.zhiyu_msg_rl);
        ev_follow = (ExpandView) findViewById(R.id.follow_msg_rl);
        ev_zhuanzhen = (ExpandView) findViewById(R.id.zhuanzhen_msg_rl);
        ev_kangfu = (ExpandView) findViewById(R.id.kangfu_msg_rl);
        ev_photo = (ExpandView) findViewById(R.id.photo_msg_rl);

        // Inflating with a null root means the layout params on each root tag are not applied at
        // inflate time.
        now = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_now, null);
        zizhili = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_zizhili,null);
        sleep = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_sleep,null);
        diet = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_diet,null);
        shehuigongneng = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_shehuigongneng,null);
        jiatingyingxiang = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_jiatingyingxiang,null);
        shiyanshi = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_shiyanshi,null);
        fuyao = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_fuyao,null);
        yaowubuliang = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_yaowubuliang,null);
        zhiyu = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_zhiyu,null);
        follow = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_follow,null);
        zhuanzhen = LayoutInflater.from(this).inflate(R.layout.act_newchild_follow_zhuanzhen,null);
        kangfu = LayoutInflater.from(this).inflate(R.layout.act_severe_mentaldisease_follow_kangfu,null);
        photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo,null);

        ev_now.setContentView(now);
        ev_zizhili.setContentView(zizhili);
        ev_sleep.setContentView(sleep);
        ev_diet.setContentView(diet);
        ev_shehuigongneng.setContentView(shehuigongneng);
        ev_jiatingyingxiang.setContentView(jiatingyingxiang);
        ev_shiyanshi.setContentView(shiyanshi);
        ev_fuyao.setContentView(fuyao);
        ev_yaowubuliang.setContentView(yaowubuliang);
        ev_zhiyu.setContentView(zhiyu);
        ev_follow.setContentView(follow);
        ev_zhuanzhen.setContentView(zhuanzhen);
        ev_kangfu.setContentView(kangfu);
        ev_photo.setContentView(photo);

        ev_now.setTitle("目前症状");
        ev_zizhili.setTitle("自知力");
        ev_sleep.setTitle("睡眠情况");
        ev_diet.setTitle("饮食情况");
        ev_shehuigongneng.setTitle("社会功能情况");
        ev_jiatingyingxiang.setTitle("患者对家庭社会的影响");
        ev_shiyanshi.setTitle("实验室检查");
        ev_fuyao.setTitle("服药依从性");
        ev_yaowubuliang.setTitle("药物不良反应");
        ev_zhiyu.setTitle("治疗效果");
        ev_follow.setTitle("此次随访分类");
        ev_zhuanzhen.setTitle("是否转诊");
        ev_kangfu.setTitle("康复措施");
        ev_photo.setTitle("请上传随访照片");
        ev_now.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_zizhili.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_sleep.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang5));
        ev_diet.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_shehuigongneng.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang2));
        ev_jiatingyingxiang.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang3));
        ev_shiyanshi.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_fuyao.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang4));
        ev_yaowubuliang.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang5));
        ev_zhiyu.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang2));
        ev_follow.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang3));
        ev_zhuanzhen.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));
        ev_kangfu.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang5));
        ev_photo.setViewLeft(getResources().getDrawable(R.drawable.shape_sui_fang1));

        onoroff();
    }

    /**
     * Installs one listener per header row, each toggling only its own ExpandView, so sections
     * open and close independently of one another.
     */
    private void onoroff() {
        rl_now = ev_now.getBaseRL();
        rl_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_now.onoroff();
            }
        });
        rl_zizhili = ev_zizhili.getBaseRL();
        rl_zizhili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_zizhili.onoroff();
            }
        });
        rl_sleep = ev_sleep.getBaseRL();
        rl_sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_sleep.onoroff();
            }
        });
        rl_diet = ev_diet.getBaseRL();
        rl_diet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_diet.onoroff();
            }
        });
        rl_shehuigongneng = ev_shehuigongneng.getBaseRL();
        rl_shehuigongneng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_shehuigongneng.onoroff();
            }
        });
        rl_jiatingyingxiang = ev_jiatingyingxiang.getBaseRL();
        rl_jiatingyingxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_jiatingyingxiang.onoroff();
            }
        });
        rl_shiyanshi = ev_shiyanshi.getBaseRL();
        rl_shiyanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_shiyanshi.onoroff();
            }
        });
        rl_fuyao = ev_fuyao.getBaseRL();
        rl_fuyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_fuyao.onoroff();
            }
        });
        rl_yaowubuliang = ev_yaowubuliang.getBaseRL();
        rl_yaowubuliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_yaowubuliang.onoroff();
            }
        });
        rl_zhiyu = ev_zhiyu.getBaseRL();
        rl_zhiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_zhiyu.onoroff();
            }
        });
        rl_follow = ev_follow.getBaseRL();
        rl_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_follow.onoroff();
            }
        });
        rl_zhuanzhen = ev_zhuanzhen.getBaseRL();
        rl_zhuanzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_zhuanzhen.onoroff();
            }
        });
        rl_kangfu = ev_kangfu.getBaseRL();
        rl_kangfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ev_kangfu.onoroff();
            }
        });
        rl_photo = ev_photo.getBaseRL();
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev_photo.onoroff();
            }
        });


    }

    /**
     * The visit date comes from the suifangdate extra when it is present and parses as yyyy-MM-dd,
     * otherwise from today. Either way calendartemp ends on that day before the month step.
     */
    private void initTimeChose() {
        datenow = getIntent().getStringExtra("suifangdate");
        if (TextUtils.isEmpty(datenow)) {
            calendartemp = Calendar.getInstance();

            datenow = simpleDateFormat.format(calendartemp.getTime());
        } else {
            calendartemp = Calendar.getInstance();
            try {
                Date date = simpleDateFormat.parse(datenow);
                calendartemp.setTime(date);
            } catch (ParseException e) {
                // A malformed extra falls back to today instead of leaving calendartemp without a
                // time.
                e.printStackTrace();
                calendartemp = Calendar.getInstance();
                datenow = simpleDateFormat.format(calendartemp.getTime());
            }
        }
        txdate_now.setText(datenow);
        //下次随访默认为三个月后
        calendartemp.add(Calendar.MONTH, 3);
        // Calendar.add on MONTH keeps the day of month where possible and clamps it to the last
        // day of a shorter target month, so day 31 lands on day 30 in a 30-day month. From here
        // calendartemp holds the next date, not the visit date.
        datenext = simpleDateFormat.format(calendartemp.getTime());
        txdate_next.setText(datenext);
    }

    //选择本次随访时间，并据此更新下次随访时间
    @OnClick(R.id.now_sui_fang_date)
    void choseDateNow() {
        // Only new records can change dates. Picking a visit date rewrites both dates, so a next
        // date chosen earlier is replaced by the pick plus three months.
        if (TextUtils.isEmpty(fllowId)) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // calendartemp is reset to the pick before the add, so repeated picks never
                    // accumulate months.
                    calendartemp.setTime(date);
                    datenow = simpleDateFormat.format(calendartemp.getTime());
                    txdate_now.setText(datenow);
                    calendartemp.add(Calendar.MONTH, 3);
                    datenext = simpleDateFormat.format(calendartemp.getTime());
                    txdate_next.setText(datenext);
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
            pvTime1.show();
        }
    }

    //选择下次随访时间
    @OnClick(R.id.next_sui_fang_date)
    void choseDateNext() {
        // The pick is compared with datenow parsed at day precision. Because after is strict, a
        // pick on the visit day itself is accepted. Only the text view changes, and save copies it
        // into datenext.
        if (TextUtils.isEmpty(fllowId)) {
            pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try {
                        Date nowdate = simpleDateFormat.parse(datenow);
                        if (nowdate.after(date)) {
                            showTip("下次随访时间不能早于当前！");
                        } else {
                            txdate_next.setText(simpleDateFormat.format(date));
                        }
                    } catch (ParseException e) {
                        // A parse failure only logs and leaves the next date as it was.
                        e.printStackTrace();
                    }
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .build();
            pvTime1.show();
        }
    }

    /**
     * Maps the three buttons to codes "1" to "3" in layout order; save sends the code as
     * selfRecogEvalCode and perWriteData maps the same codes back to buttons.
     */
    private void initZizhili() {
        rg_zizhili.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                 switch (checkedId){
                     case R.id.act_severe_mentaldisease_follow_zizhili_rb_wanquan:
                         str_zizhili = "1";
                         break;
                     case R.id.act_severe_mentaldisease_follow_zizhili_rb_buquan:
                         str_zizhili = "2";
                         break;
                     case R.id.act_severe_mentaldisease_follow_zizhili_rb_queshi:
                         str_zizhili = "3";
                         break;
                     // Any other id, including -1 from a cleared group, keeps the previous code.
                     default:
                         break;
                 }
            }
        });
    }


    /**
     * Codes "1" to "3" are sent as sleepQualityCode; perWriteData reverses the same mapping when a
     * record is loaded.
     */
    private void initSleep() {
        rg_sleep.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.act_severe_mentaldisease_follow_sleep_rb_lianghao:
                        str_sleep = "1";
                        break;
                    case R.id.act_severe_mentaldisease_follow_sleep_rb_yiban:
                        str_sleep = "2";
                        break;
                    case R.id.act_severe_mentaldisease_follow_sleep_rb_jiaocha:
                        str_sleep = "3";
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Codes "1" to "3" are sent as dietQualityCode; writeDefault sets no default here, so the code
     * stays empty until a choice is made.
     */
    private void initDiet() {
        rg_diet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.act_severe_mentaldisease_follow_diet_rb_lianghao:
                        str_diet = "1";
                        break;
                    case R.id.act_severe_mentaldisease_follow_diet_rb_yiban:
                        str_diet = "2";
                        break;
                    case R.id.act_severe_mentaldisease_follow_diet_rb_jiaocha:
                        str_diet = "3";
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Code "1" disables and empties the description box, so no leftover text is sent with a no
     * answer. Code "2" only enables it, keeping whatever was typed or loaded.
     */
    private void initBuliang() {
        mrg_buliang.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.act_severe_mentaldisease_follow_yaowubuliang_rb_no) {
                    str_buliang = "1";
                    ed_buliang.setText("");
                    ed_buliang.setEnabled(false);

                } else if (checkedId == R.id.act_severe_mentaldisease_follow_yaowubuliang_rb_yes) {
                    str_buliang = "2";
                    ed_buliang.setEnabled(true);

                }
            }
        });
    }

    /**
     * Codes "1" to "3" are sent as drugComplianceCode; writeDefault checks the "1" button for new
     * records.
     */
    private void initFuyao() {
        rg_fuyao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId){
                    case R.id.act_severe_mentaldisease_follow_fuyao_rb_lianghao:
                    str_fuyao = "1";
                        break;
                    case R.id.act_severe_mentaldisease_follow_fuyao_rb_yiban:
                        str_fuyao = "2";
                        break;
                    case R.id.act_severe_mentaldisease_follow_fuyao_rb_jiaocha:
                        str_fuyao = "3";
                        break;
                    default:
                        break;
                }



            }
        });
    }

    /**
     * Four codes, "1" to "4", are sent as pastTreatResultCode; writeDefault checks the "1" button
     * for new records.
     */
    private void initZhiyu() {
        rg_zhiyu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId){
                    case R.id.act_severe_mentaldisease_follow_zhiyu_rb_quanyu:
                        str_zhiyu = "1";
                       break;
                    case R.id.act_severe_mentaldisease_follow_zhiyu_rb_haozhuan:
                        str_zhiyu = "2";
                        break;
                    case R.id.act_severe_mentaldisease_follow_zhiyu_rb_wubianhuan:
                        str_zhiyu = "3";
                        break;
                    case R.id.act_severe_mentaldisease_follow_zhiyu_rb_jiazhong:
                        str_zhiyu = "4";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Codes "1" to "3" are sent as smiVisitEvalCode; the checked id is logged on every change.
     */
    private void initFollow() {
        rg_follow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                Log.e(TAG,checkedId+"");
                switch (checkedId){
                    case R.id.act_severe_mentaldisease_follow_follow_rb_wending:
                        str_follow = "1";
                        break;
                    case R.id.act_severe_mentaldisease_follow_follow_rb_jibenwending:
                        str_follow = "2";
                        break;
                    case R.id.act_severe_mentaldisease_follow_follow_rb_buwending:
                        str_follow = "3";
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The detail block starts hidden. Choosing no hides it and wipes its three fields, so save
     * then sends empty referral strings with referralMark "0". Choosing yes shows the block and
     * sets "1".
     */
    private void initZhuanzhen() {
        lin_zhuanzhen.setVisibility(View.GONE);
        rg_zhuanzhen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.act_newchild_follow_zhuanzhen_rb_no:
                        str_zhuanzhen = "0";
                        lin_zhuanzhen.setVisibility(View.GONE);
                        ed_zhuanzhen_jigou.setText("");
                        ed_zhuanzhen_keshi.setText("");
                        ed_zhuanzhen_yuanyin.setText("");
                        break;
                    case R.id.act_newchild_follow_zhuanzhen_rb_yes:
                        lin_zhuanzhen.setVisibility(View.VISIBLE);
                        str_zhuanzhen = "1";
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Reads the five groups at call time instead of through listeners. Keys name the item (shejiao
     * "5", xuexi "4", geren "1", jiawu "2", gongzuo "3"); values rate it (lianghao "1", yiban "2",
     * jiaocha "3"), and only gongzuo has a fourth choice, gongzuo_no, giving "4". A group with
     * nothing checked writes nothing, so an earlier value for that key stays. Example: geren
     * lianghao plus gongzuo_no alone serialize to an object holding "1":"1" and "3":"4".
     */
    private String getShehuigongnegn() {
        switch (rg_shenghuoshejiao.getCheckedRadioButtonId()) {
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_shejiao_jiaocha:
                shehui_map.put("5", "3");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_shejiao_lianghao:
                shehui_map.put("5", "1");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_shejiao_yiban:
                shehui_map.put("5", "2");
                break;
        }
        switch (rg_shenghuoxuexi.getCheckedRadioButtonId()) {
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_xuexi_jiaocha:
                shehui_map.put("4", "3");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_xuexi_lianghao:
                shehui_map.put("4", "1");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_xuexi_yiban:
                shehui_map.put("4", "2");
                break;
        }
        switch (rg_shenghuogeren.getCheckedRadioButtonId()) {
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_geren_jiaocha:
                shehui_map.put("1", "3");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_geren_lianghao:
                shehui_map.put("1", "1");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_geren_yiban:
                shehui_map.put("1", "2");
                break;
        }

        switch (rg_shenghuojiawu.getCheckedRadioButtonId()) {
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_jiawu_jiaocha:
                shehui_map.put("2", "3");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_jiawu_lianghao:
                shehui_map.put("2", "1");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_jiawu_yiban:
                shehui_map.put("2", "2");
                break;
        }
        switch (rg_shenghuogongzuo.getCheckedRadioButtonId()) {
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_jiaocha:
                shehui_map.put("3", "3");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_lianghao:
                shehui_map.put("3", "1");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_no:
                shehui_map.put("3", "4");
                break;
            case R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_yiban:
                shehui_map.put("3", "2");
                break;
        }
        return new Gson().toJson(shehui_map);

    }


    /**
     * The free-text box follows its checkbox; unchecking also empties it, so checking again starts
     * from a blank box.
     */
    private void initMuqianZhengzhuang() {
        cb_zhengzhuangqita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ed_zhengzhuangqita.setEnabled(true);
                } else {
                    ed_zhengzhuangqita.setEnabled(false);
                    ed_zhengzhuangqita.setText("");
                }
            }
        });
    }

    /**
     * Each checked box adds its two-digit code with an empty value, and the other box adds code
     * "99" with the typed text. Example: only cbhuanjue plus the other box with text abc give an
     * object holding "01":"" and "99":"abc"; nothing checked gives {}.
     */
    private String getZhengzhuangJson() {
        zhengzhuang.clear();
        if (cbhuanjue.isChecked()) {
            zhengzhuang.put("01", "");
        }
        if (cbjiaoliukunnan.isChecked()) {
            zhengzhuang.put("02", "");
        }
        if (cbcaiyi.isChecked()) {
            zhengzhuang.put("03", "");
        }
        if (cbxinvwuchang.isChecked()) {
            zhengzhuang.put("04", "");
        }
        if (cbxingweiguaiyi.isChecked()) {
            zhengzhuang.put("05", "");
        }
        if (cbxingfenhuaduo.isChecked()) {
            zhengzhuang.put("06", "");
        }
        if (cbshangrenhuiwu.isChecked()) {
            zhengzhuang.put("07", "");
        }
        if (cbbeiguanyanshi.isChecked()) {
            zhengzhuang.put("08", "");
        }
        if (cbwuguwaizou.isChecked()) {
            zhengzhuang.put("09", "");
        }
        if (cbziyanziyu.isChecked()) {
            zhengzhuang.put("10", "");
        }
        if (cbgupilansan.isChecked()) {
            zhengzhuang.put("11", "");
        }
        if (cb_zhengzhuangqita.isChecked()) {
            String temp = ed_zhengzhuangqita.getEditableText().toString();
            zhengzhuang.put("99", temp);
        }


        return new Gson().toJson(zhengzhuang);
    }

    /**
     * The other-measures text box is enabled only while its checkbox is checked; unchecking also
     * empties it.
     */
    private void initKangfu() {
        cb_kangfu_qita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ed_kangfu.setEnabled(true);
                } else {
                    ed_kangfu.setEnabled(false);
                    ed_kangfu.setText("");
                }
            }
        });
    }

    /**
     * Builds a comma list by putting a comma before each code and dropping the first character at
     * the end. Codes follow checkbox order, not numeric order: shenghuo 1, shehui 4, xuexi 3,
     * xunlian 2, other 9. Example: shenghuo and xunlian give ",1,2" and then "1,2". With nothing
     * checked the string stays empty, and the isEmpty guard skips the substring.
     */
    private String getKangfuStr() {
        str_kangfu = "";
        if (cb_kangfushenghuo.isChecked()) {
            str_kangfu += ",1";
        }
        if (cb_kangfushehui.isChecked()) {
            str_kangfu += ",4";
        }
        if (cb_kangfuxuexi.isChecked()) {
            str_kangfu += ",3";
        }
        if (cb_kangfuxunlian.isChecked()) {
            str_kangfu += ",2";
        }
        if (cb_kangfu_qita.isChecked()) {
            str_kangfu_qita = ed_kangfu.getEditableText().toString();
            str_kangfu += ",9";
        }
        if (!TextUtils.isEmpty(str_kangfu)) {
            str_kangfu = str_kangfu.substring(1, str_kangfu.length());
        }

        return str_kangfu;
    }

    /**
     * The five effect boxes start disabled. The no-effect checkbox clears and disables them when
     * checked and enables them when unchecked.
     */
    private void initJiating() {
        ed_qingdu.setEnabled(false);
        ed_zhaoshi.setEnabled(false);
        ed_zishangweisui.setEnabled(false);
        ed_zhaohuo.setEnabled(false);
        ed_zishang.setEnabled(false);
        cb_jiating_wu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    ed_qingdu.setText("");
                    ed_zhaoshi.setText("");
                    ed_zishangweisui.setText("");
                    ed_zhaohuo.setText("");
                    ed_zishang.setText("");

                    ed_qingdu.setEnabled(false);
                    ed_zhaoshi.setEnabled(false);
                    ed_zishangweisui.setEnabled(false);
                    ed_zhaohuo.setEnabled(false);
                    ed_zishang.setEnabled(false);
                } else {
                    ed_qingdu.setEnabled(true);
                    ed_zhaoshi.setEnabled(true);
                    ed_zishangweisui.setEnabled(true);
                    ed_zhaohuo.setEnabled(true);
                    ed_zishang.setEnabled(true);
                }
            }
        });

    }

    /**
     * A checked no-effect box yields an empty string. Otherwise each non-empty box adds its code:
     * qingdu 2, zhaoshi 3, zhaohuo 4, zishang 5, zishangweisui 6. With the box unchecked and all
     * fields empty the result is {}, not an empty string.
     */
    private String getJiatingyingxiang() {
        String s = "";
        if (cb_jiating_wu.isChecked()) {
            s = "";

        } else {
            jiatingmap.clear();
            if (!TextUtils.isEmpty(ed_qingdu.getEditableText().toString()))
                jiatingmap.put("2", ed_qingdu.getEditableText().toString());
            if (!TextUtils.isEmpty(ed_zhaoshi.getEditableText().toString()))
                jiatingmap.put("3", ed_zhaoshi.getEditableText().toString());
            if (!TextUtils.isEmpty(ed_zhaohuo.getEditableText().toString()))
                jiatingmap.put("4", ed_zhaohuo.getEditableText().toString());
            if (!TextUtils.isEmpty(ed_zishang.getEditableText().toString()))
                jiatingmap.put("5", ed_zishang.getEditableText().toString());
            if (!TextUtils.isEmpty(ed_zishangweisui.getEditableText().toString()))
                jiatingmap.put("6", ed_zishangweisui.getEditableText().toString());

            s = new Gson().toJson(jiatingmap);

        }


        return s;
    }

    /**
     * Only a filled slot offers the sheet, and index 0 is its single delete button. Returning true
     * consumes the long press, so the drug1 click handler does not also open the dialog.
     */
    @OnLongClick(R.id.tx_drug1)
    boolean deledrug1(){
        if(bean1!=null) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除用药一")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    bean1 = null;
                                    txdrug1.setText("");
                                    break;
                            }
                        }
                    }).show();
        }
        return true;
    }
    /**
     * Same delete sheet for the second slot; the third slot does not move up when this one is
     * cleared.
     */
    @OnLongClick(R.id.tx_drug2)
    boolean deledrug2(){
        if(bean2!=null) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除用药二")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    bean2 = null;
                                    txdrug2.setText("");
                                    break;
                            }
                        }
                    }).show();
        }
        return true;
    }
    /**
     * Same delete sheet for the third slot; a cleared slot can be filled again by a tap.
     */
    @OnLongClick(R.id.tx_drug3)
    boolean deledrug3(){
        if(bean3!=null) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除用药三")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    bean3 = null;
                                    txdrug3.setText("");
                                    break;
                            }
                        }
                    }).show();
        }
        return true;
    }

    /**
     * Each save from the dialog replaces slot one with a new bean whose unit is fixed to mg. The
     * label joins name, dose with " mg", and frequency with commas.
     */
    @OnClick(R.id.tx_drug1)
    void drug1(){
        Dialog_drugchose dialog_drugchose = new Dialog_drugchose(this, new Dialog_drugchose.CallBack() {
            @Override
            public void saveback(String drugname, String drugliang, String drugtime) {
                bean1 = new DrugBean();
                bean1.DRUG_NAME=drugname;
                bean1.DRUG_PER_DOSE = drugliang;
                bean1.DRUG_USING_FREQ = drugtime;
                bean1.DRUG_DOSE_UNIT = "mg";
                txdrug1.setText(drugname+","+drugliang+" mg,"+drugtime);
            }
        });
        dialog_drugchose.show();
    }
    /**
     * Fills slot two the same way; an existing bean in the slot is replaced, not edited.
     */
    @OnClick(R.id.tx_drug2)
    void drug2(){
        Dialog_drugchose dialog_drugchose = new Dialog_drugchose(this, new Dialog_drugchose.CallBack() {
            @Override
            public void saveback(String drugname, String drugliang, String drugtime) {
                bean2 = new DrugBean();
                bean2.DRUG_NAME=drugname;
                bean2.DRUG_PER_DOSE = drugliang;
                bean2.DRUG_USING_FREQ = drugtime;
                bean2.DRUG_DOSE_UNIT = "mg";
                txdrug2.setText(drugname+","+drugliang+" mg,"+drugtime);
            }
        });
        dialog_drugchose.show();
    }
    /**
     * Fills slot three the same way; getDrugJson sends it after any filled earlier slots.
     */
    @OnClick(R.id.tx_drug3)
    void drug3(){
        Dialog_drugchose dialog_drugchose = new Dialog_drugchose(this, new Dialog_drugchose.CallBack() {
            @Override
            public void saveback(String drugname, String drugliang, String drugtime) {
                bean3 = new DrugBean();
                bean3.DRUG_NAME=drugname;
                bean3.DRUG_PER_DOSE = drugliang;
                bean3.DRUG_USING_FREQ = drugtime;
                bean3.DRUG_DOSE_UNIT = "mg";
                txdrug3.setText(drugname+","+drugliang+" mg,"+drugtime);
            }
        });
        dialog_drugchose.show();
    }

    /**
     * Serializes filled slots in slot order and skips empty ones, so with slot one cleared, slot
     * two becomes the first array element. With no drugs it returns an empty string rather than
     * [].
     */
    private String getDrugJson(){
        drugsBeanList.clear();
        if(bean1!=null){
            drugsBeanList.add(bean1);
        }
        if(bean2!=null){
            drugsBeanList.add(bean2);
        }
        if(bean3!=null){
            drugsBeanList.add(bean3);
        }
        return drugsBeanList.size()>0?new Gson().toJson(drugsBeanList):"";
    }

    /**
     * Copies the free-text boxes into fields and posts every parameter in one form request. Each
     * get helper is called once for the logs and again for the parameters; both calls read the
     * same widgets, so they return the same text.
     */
    private void save() {

        showProgressDialog("正在创建新随访...");

        str_zhuanzhenjigou = ed_zhuanzhen_jigou.getEditableText().toString();
        str_zhuanzhenkeshi = ed_zhuanzhen_keshi.getEditableText().toString();
        str_zhuanzhenyuanyin = ed_zhuanzhen_yuanyin.getEditableText().toString();
        str_shiyanshi = ed_shiyanshi.getEditableText().toString();
        str_buliang_detail = ed_buliang.getEditableText().toString();
        // choseDateNext writes only the text view, so the next date is read back here; the visit
        // date is taken from datenow as it is.
        datenext = txdate_next.getText().toString();
        Log.e(TAG, "symps=" + getZhengzhuangJson());
        Log.e(TAG, "effect=" + getJiatingyingxiang());
        Log.e(TAG, "socialFunction=" + getShehuigongnegn());
        Log.e(TAG, "drugs=" + getDrugJson());
        Log.e(TAG, "mentalRehabMeansCode=" + getKangfuStr());
        Log.e(TAG,"str_follow:" + str_follow);

        // smiFormNo is empty for a new record and carries fllowId for an edit.
        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/v2.1/dmsmi/save")
                .addParams("smiFormNo",TextUtils.isEmpty(fllowId)?"":fllowId)
                .addParams("doctorId",docid)
                .addParams("patientId",username)
                .addParams("thisFollowupVisitDate",datenow)
                .addParams("nextFollowupDate",datenext)
                .addParams("followupVisitDoctorName",docname)
                .addParams("selfRecogEvalCode",str_zizhili)
                .addParams("sleepQualityCode",str_sleep)
                .addParams("dietQualityCode",str_diet)
                .addParams("referralMark",str_zhuanzhen)
                .addParams("referralReason",str_zhuanzhenyuanyin)
                .addParams("refertoOrgName",str_zhuanzhenjigou)
                .addParams("refertoDeptName",str_zhuanzhenkeshi)
                .addParams("drugAdverseMark",str_buliang)
                .addParams("drugAdverseDescr",str_buliang_detail)
                .addParams("mentalRehabMeansCode",getKangfuStr())
                .addParams("mentalRehabMeansGuide",str_kangfu_qita)
                .addParams("smiVisitEvalCode",str_follow)
                .addParams("pastTreatResultCode",str_zhiyu)
                .addParams("drugComplianceCode",str_fuyao)
                .addParams("assistExamDescr",str_shiyanshi)
                .addParams("symps",getZhengzhuangJson())
                .addParams("effect",getJiatingyingxiang())
                .addParams("socialFunction",getShehuigongnegn())
                .addParams("drugs",getDrugJson())
                .addParams("imagesUrl",imagesUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The screen stays open on a network failure. The image cursor already
                        // equals the list size, so a second submit goes straight back to save.
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("提交失败！");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,response);
                        disProgressDialog();
                        // A type of "0" means success and closes the screen; any other type shows
                        // the server message and keeps the form as it is.
                        BaseRes baseRes = new Gson().fromJson(response,BaseRes.class);
                        if(baseRes.type.equals("0")){
                            showTip("提交成功！");
                            finish();
                        }else {
                            showTip("提交失败！"+baseRes.msg);
                        }
                    }
                });

    }


    /**
     * Fetches the stored record by fllowId. On type "0" the info object is pushed into the widgets
     * by perWriteData; otherwise the server message is shown and the form stays unfilled.
     */
    private void getDmsiDetail() {
        showProgressDialog("正在查询随访...");

        OkHttpUtils.getInstance().post()
                .url(SystemConfig.BaseUrl+"/v2.1/user/dmsmi/detail")
                .addParams("smiFormNO",fllowId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        disProgressDialog();
                        showTip("查询失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disProgressDialog();
                        Log.e(TAG,response);
                        DmidetailBean dmidetailBean = new Gson().fromJson(response,DmidetailBean.class);
                        if(dmidetailBean.getType().equals("0")){
                            perWriteData(dmidetailBean.getInfo());
                        }else {
                            showTip(dmidetailBean.getMsg());
                        }
                    }
                });

    }

    /**
     * Pushes a loaded record into the widgets, mostly through check and setChecked, so the group
     * listeners refill the code fields just as a user tap would.
     */
    private void perWriteData(DmidetailBean.InfoBean info) {
        docid = info.getDoctorId();
        docname = info.getFollowupVisitDoctorName();
        Calendar calendar = Calendar.getInstance();

        // Both dates arrive as epoch milliseconds and are shown with the day pattern. datenow is
        // updated as well because save sends that field, while the next date is read back from its
        // view.
        calendar.setTimeInMillis(info.getThisFollowupVisitDate());
        String str_n = datenow = simpleDateFormat.format(calendar.getTime());
        txdate_now.setText(str_n);
        calendar.setTimeInMillis(info.getNextFollowupDate());
        String str_next = simpleDateFormat.format(calendar.getTime());
        txdate_next.setText(str_next);

        // Referral "1" checks yes, which shows the detail block through the listener, and then
        // fills its three fields; "0" checks no and keeps the block hidden.
        if(info.getReferralMark().equals("0")){
            rg_zhuanzhen.check(R.id.act_newchild_follow_zhuanzhen_rb_no);
        }else if (info.getReferralMark().equals("1")){
            rg_zhuanzhen.check(R.id.act_newchild_follow_zhuanzhen_rb_yes);
            ed_zhuanzhen_jigou.setText(info.getRefertoOrgName());
            ed_zhuanzhen_keshi.setText(info.getRefertoDeptName());
            ed_zhuanzhen_yuanyin.setText(info.getReferralReason());
        }

        List<DmidetailBean.InfoBean.DrugsBean> drugs = info.getDrugs();
        // Only the first three drugs fill slots, and any further ones are ignored. The loaded unit
        // is appended right after the dose with no space, unlike the dialog's " mg" label.
        if(drugs!=null)
        for(int i = 0;i<drugs.size();i++){
            if(i==0){
                bean1 = new DrugBean();
                bean1.DRUG_NAME= drugs.get(i).getDrugName();
                bean1.DRUG_PER_DOSE = drugs.get(i).getDrugPerDose();
                bean1.DRUG_USING_FREQ = drugs.get(i).getDrugUsingFreq();
                bean1.DRUG_DOSE_UNIT = drugs.get(i).getDrugDoseUnit();
                txdrug1.setText(bean1.DRUG_NAME+","+bean1.DRUG_PER_DOSE+bean1.DRUG_DOSE_UNIT+","+bean1.DRUG_USING_FREQ);
            }
            if(i==1){
                bean2 = new DrugBean();
                bean2.DRUG_NAME= drugs.get(i).getDrugName();
                bean2.DRUG_PER_DOSE = drugs.get(i).getDrugPerDose();
                bean2.DRUG_USING_FREQ = drugs.get(i).getDrugUsingFreq();
                bean2.DRUG_DOSE_UNIT = drugs.get(i).getDrugDoseUnit();
                txdrug2.setText(bean2.DRUG_NAME+","+bean2.DRUG_PER_DOSE+bean2.DRUG_DOSE_UNIT+","+bean2.DRUG_USING_FREQ);
            }
            if(i == 2){
                bean3 = new DrugBean();
                bean3.DRUG_NAME= drugs.get(i).getDrugName();
                bean3.DRUG_PER_DOSE = drugs.get(i).getDrugPerDose();
                bean3.DRUG_USING_FREQ = drugs.get(i).getDrugUsingFreq();
                bean3.DRUG_DOSE_UNIT = drugs.get(i).getDrugDoseUnit();
                txdrug3.setText(bean3.DRUG_NAME+","+bean3.DRUG_PER_DOSE+bean3.DRUG_DOSE_UNIT+","+bean3.DRUG_USING_FREQ);
            }
        }

        // Splits the stored comma list and ticks each known code. For code 9, setChecked runs
        // first, so the listener enables the text box before the guide text is filled in.
        String kangfus[] = info.getMentalRehabMeansCode().split(",");
        for (int i = 0;i<kangfus.length;i++){
            switch (kangfus[i]){
                case "1":
                    cb_kangfushenghuo.setChecked(true);
                    break;
                case "2":
                    cb_kangfuxunlian.setChecked(true);
                    break;
                case "3":
                    cb_kangfuxuexi.setChecked(true);
                    break;
                case "4":
                    cb_kangfushehui.setChecked(true);
                    break;
                case "9":
                    cb_kangfu_qita.setChecked(true);
                    ed_kangfu.setText(info.getMentalRehabMeansGuide());
                    break;
                default:
                    break;
            }
        }

        // Codes outside "1" to "3" leave rg_follow as it was, and str_follow stays empty.
        switch (info.getSmiVisitEvalCode()){
            case "1":rg_follow.check(R.id.act_severe_mentaldisease_follow_follow_rb_wending);
                break;
            case "2":rg_follow.check(R.id.act_severe_mentaldisease_follow_follow_rb_jibenwending);
                break;
            case "3":rg_follow.check(R.id.act_severe_mentaldisease_follow_follow_rb_buwending);
                break;
            default:
                break;
        }

        // Codes outside "1" to "4" leave rg_zhiyu unchecked.
        switch (info.getPastTreatResultCode()){
            case "1":rg_zhiyu.check(R.id.act_severe_mentaldisease_follow_zhiyu_rb_quanyu);
                break;
            case "2":rg_zhiyu.check(R.id.act_severe_mentaldisease_follow_zhiyu_rb_haozhuan);
                break;
            case "3":rg_zhiyu.check(R.id.act_severe_mentaldisease_follow_zhiyu_rb_wubianhuan);
                break;
            case "4":rg_zhiyu.check(R.id.act_severe_mentaldisease_follow_zhiyu_rb_jiazhong);
                break;
            default:
                break;
        }

        // Mark "1" or "2" checks a button. The description is set afterwards because the no branch
        // of the listener empties the box.
        if(info.getDrugAdverseMark().equals("1")){
            mrg_buliang.check(R.id.act_severe_mentaldisease_follow_yaowubuliang_rb_no);
        }
        if(info.getDrugAdverseMark().equals("2")){
            mrg_buliang.check(R.id.act_severe_mentaldisease_follow_yaowubuliang_rb_yes);
        }
        ed_buliang.setText(info.getDrugAdverseDescr());
        switch (info.getDrugComplianceCode()){
            case "1":
                rg_fuyao.check(R.id.act_severe_mentaldisease_follow_fuyao_rb_lianghao);
                break;
            case "2":
                rg_fuyao.check(R.id.act_severe_mentaldisease_follow_fuyao_rb_yiban);
                break;
            case "3":
                rg_fuyao.check(R.id.act_severe_mentaldisease_follow_fuyao_rb_jiaocha);
                break;
            default:
                break;
        }
        // Restores the lab text; save reads it back from the box, not from str_shiyanshi.
        ed_shiyanshi.setText(info.getAssistExamDescr());

        // A non-empty effect list unchecks the no-effect box, so getJiatingyingxiang will
        // serialize the fields rather than return an empty string.
        List<DmidetailBean.InfoBean.EffectBean> effectBeen = info.getEffect();
        if(effectBeen.size()>0){
            cb_jiating_wu.setChecked(false);
        }
        for(int i = 0 ;i<effectBeen.size();i++){
            switch (effectBeen.get(i).getKey()){
                case "2":
                    ed_qingdu.setText(effectBeen.get(i).getValue());
                    break;
                case "3":
                    ed_zhaoshi.setText(effectBeen.get(i).getValue());
                    break;
                case "4":
                    ed_zhaohuo.setText(effectBeen.get(i).getValue());
                    break;
                case "5":
                    ed_zishang.setText(effectBeen.get(i).getValue());
                    break;
                case "6":
                    ed_zishangweisui.setText(effectBeen.get(i).getValue());
                    break;

            }
        }

        // Reverses the key and rating codes used by getShehuigongnegn; only key "3" accepts rating
        // "4".
        List<DmidetailBean.InfoBean.SocialFunctionBean> socialFunction = info.getSocialFunction();
        for (int i = 0;i<socialFunction.size();i++){
            switch (socialFunction.get(i).getKey()){
                case "1":
                    if(socialFunction.get(i).getValue().equals("1")){
                        rg_shenghuogeren.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_geren_lianghao);
                    }
                    if(socialFunction.get(i).getValue().equals("2")){
                        rg_shenghuogeren.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_geren_yiban);
                    }
                    if(socialFunction.get(i).getValue().equals("3")){
                        rg_shenghuogeren.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_geren_jiaocha);
                    }
                    break;
                case "2":
                    if(socialFunction.get(i).getValue().equals("1")){
                        rg_shenghuojiawu.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_jiawu_lianghao);
                    }
                    if(socialFunction.get(i).getValue().equals("2")){
                        rg_shenghuojiawu.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_jiawu_yiban);
                    }
                    if(socialFunction.get(i).getValue().equals("3")){
                        rg_shenghuojiawu.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_jiawu_jiaocha);
                    }
                    break;
                case "3":
                    if(socialFunction.get(i).getValue().equals("1")){
                        rg_shenghuogongzuo.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_lianghao);
                    }
                    if(socialFunction.get(i).getValue().equals("2")){
                        rg_shenghuogongzuo.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_yiban);
                    }
                    if(socialFunction.get(i).getValue().equals("3")){
                        rg_shenghuogongzuo.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_jiaocha);
                    }
                    if(socialFunction.get(i).getValue().equals("4")){
                        rg_shenghuogongzuo.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_gongzuo_no);
                    }

                    break;
                case "4":
                    if(socialFunction.get(i).getValue().equals("1")){
                        rg_shenghuoxuexi.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_xuexi_lianghao);
                    }
                    if(socialFunction.get(i).getValue().equals("2")){
                        rg_shenghuoxuexi.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_xuexi_yiban);
                    }
                    if(socialFunction.get(i).getValue().equals("3")){
                        rg_shenghuoxuexi.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_xuexi_jiaocha);
                    }
                    break;
                case "5":
                    if(socialFunction.get(i).getValue().equals("1")){
                        rg_shenghuoshejiao.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_shejiao_lianghao);
                    }
                    if(socialFunction.get(i).getValue().equals("2")){
                        rg_shenghuoshejiao.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_shejiao_yiban);
                    }
                    if(socialFunction.get(i).getValue().equals("3")){
                        rg_shenghuoshejiao.check(R.id.act_severe_mentaldisease_follow_shehuigongneng_rb_shejiao_jiaocha);
                    }
                    break;
                default:
                    break;

            }
        }

        // Codes "1" to "3" check a diet button and, through its listener, set str_diet.
        switch (info.getDietQualityCode()){
            case "1":
                rg_diet.check(R.id.act_severe_mentaldisease_follow_diet_rb_lianghao);
                break;
            case "2":
                rg_diet.check(R.id.act_severe_mentaldisease_follow_diet_rb_yiban);
                break;
            case "3":
                rg_diet.check(R.id.act_severe_mentaldisease_follow_diet_rb_jiaocha);
                break;
            default:
                break;
        }

        // Codes "1" to "3" check a sleep button and, through its listener, set str_sleep.
        switch (info.getSleepQualityCode()){
            case "1":
                rg_sleep.check(R.id.act_severe_mentaldisease_follow_sleep_rb_lianghao);
                break;
            case "2":
                rg_sleep.check(R.id.act_severe_mentaldisease_follow_sleep_rb_yiban);
                break;
            case "3":
                rg_sleep.check(R.id.act_severe_mentaldisease_follow_sleep_rb_jiaocha);
                break;
            default:
                break;
        }

        // Sets the radio buttons directly. RadioGroup reacts when a child button is checked, so
        // the rg_zizhili listener still sets str_zizhili.
        switch (info.getSelfRecogEvalCode()){
            case "1":
                cbzizhili_wanquan.setChecked(true);
                break;
            case "2":
                cbzizhili_buquan.setChecked(true);
                break;
            case "3":
                cbzizhili_sangshi.setChecked(true);
                break;
            default:
                break;
        }

        // Ticks one checkbox per stored key; only key "99" carries text, which goes into the other
        // box.
        List<DmidetailBean.InfoBean.SympsBean> zhengzhuang = info.getSymps();

        for(int i = 0 ;i<zhengzhuang.size();i++){
            switch (zhengzhuang.get(i).getKey()){
                case "01":
                    cbhuanjue.setChecked(true);
                    break;
                case "02":
                    cbjiaoliukunnan.setChecked(true);
                    break;
                case "03":
                    cbcaiyi.setChecked(true);
                    break;
                case "04":
                    cbxinvwuchang.setChecked(true);
                    break;
                case "05":
                    cbxingweiguaiyi.setChecked(true);
                    break;
                case "06":
                    cbxingfenhuaduo.setChecked(true);
                    break;
                case "07":
                    cbshangrenhuiwu.setChecked(true);
                    break;
                case "08":
                    cbbeiguanyanshi.setChecked(true);
                    break;
                case "09":
                    cbwuguwaizou.setChecked(true);
                    break;
                case "10":
                    cbziyanziyu.setChecked(true);
                    break;
                case "11":
                    cbgupilansan.setChecked(true);
                    break;
                case "99":
                    cb_zhengzhuangqita.setChecked(true);
                    ed_zhengzhuangqita.setText(zhengzhuang.get(i).getValue());
                    break;

            }
        }

        // Each stored URL is appended to the list created in initPhoto with state "2", so the
        // upload walk adds its URL again without uploading anything.
        imagesUrl = info.getImagesUrl();
        if (!TextUtils.isEmpty(imagesUrl)) {
            imagesUrl = imagesUrl.replaceAll("\\\\", "/");//把反斜杠全部替换为 /
            imgs = imagesUrl.split(",");
            img = new ArrayList<>();
            for (int j = 0; j < imgs.length; j++) {
                img.add(imgs[j]);
                ImgBean imgBean = new ImgBean();
                imgBean.setImginternet(imgs[j]);
                imgBean.setImgSuccess("2");
                imgBeanList.add(imgBean);
            }
            Log.e(TAG, "setHistoryData:imgs " + imgs.length);
            Log.e(TAG, "setHistoryData:imgs2 " + imgBeanList.size());
        }
        // The last adapter argument is 2 when no URLs were loaded and 1 otherwise; the new adapter
        // replaces the one from initPhoto.
        if (TextUtils.isEmpty(imagesUrl)) {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this,2);
        } else {
            adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this,1);
        }
        gridView.setAdapter(adapter);

    }


    /**
     * Creates the shared image lists and the first adapter. A tap at the position equal to the
     * list size, one past the last image, opens CustomCameraActivity with request 50. Any other
     * tap opens PreviewActivity with that entry's local path, remote URL and state.
     */
    public void initPhoto() {
        img = new ArrayList<>();
        imgBeanList = new ArrayList<>();
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this,2);
        gridView.setAdapter(adapter);


        /*        图片*/
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == imgBeanList.size()) {
                    Intent intent = new Intent(context, CustomCameraActivity.class);
                    startActivityForResult(intent, 50);
                } else {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra("ImgLocal", imgBeanList.get(position).getImgLocal());
                    intent.putExtra("Imginternet", imgBeanList.get(position).getImginternet());
                    intent.putExtra("Success", imgBeanList.get(position).getImgSuccess());
                    startActivity(intent);
                }
            }
        });


    }


    /**
     * Request and result codes are not checked: any returned intent with a non-empty photopath
     * extra is added to both lists as a local image in state "0". A fresh adapter is then set so
     * the grid shows it, and returning without data adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult2: " + resultCode);
        if (data != null) {
            if (TextUtils.isEmpty(data.getStringExtra("photopath"))) {
            } else {
                img.add(data.getStringExtra("photopath"));
                ImgBean imgBean = new ImgBean();
                imgBean.setImgLocal(data.getStringExtra("photopath"));
                imgBean.setImgSuccess("0");
                imgBeanList.add(imgBean);

                Log.e(TAG, "onActivityResult1: " + img.toString());
                adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this,2);
                gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * Handles one imgBeanList entry per call, starting at the cursor i. State "1" entries only
     * move the cursor, since their URL was added when they uploaded. State "2" entries add their
     * stored URL. Any other state uploads the local file and continues from the response callback.
     * When i reaches the size, the URL list becomes imagesUrl and save runs. Example: states 2
     * then 0 give the stored URL, then the new one, then save.
     */
    private void uploadFollowPhoto(ImgBean imgBean) {

        // Each step replaces the dialog, so recursive steps do not stack progress dialogs.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = ProgressDialog.show(this, getString(R.string.dl_follow_photo), getString(R.string.dl_waiting));
        if (imgBean.getImgSuccess().equals("1")) {
            i++;
            if (i == imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                // List.toString gives "[a, b]"; removing the brackets and every space leaves
                // "a,b", the comma form that perWriteData splits. Spaces inside a URL are removed
                // as well.
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[", "");
                imagesUrl = imagesUrl.replace("]", "");
                imagesUrl = imagesUrl.replaceAll(" ","");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                save();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }
        } else if(imgBean.getImgSuccess().equals("2")){
            follow_url_list.add(imgBean.getImginternet());
            i++;
            if (i == imgBeanList.size()) {
                Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                // Same list-to-string step as above, reached when the last entry came from the
                // server.
                imagesUrl = follow_url_list.toString();
                imagesUrl = imagesUrl.replace("[", "");
                imagesUrl = imagesUrl.replace("]", "");
                imagesUrl = imagesUrl.replaceAll(" ","");
                Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                dialog.dismiss();
                save();
            } else {
                uploadFollowPhoto(imgBeanList.get(i));
            }

        } else {
            // Reads the entry at the cursor, which is the same entry as imgBean when the call
            // comes from the walk.
            File file = new File(imgBeanList.get(i).getImgLocal().toString());
            String token = NimUIKit.token;
            MyUserInfoCache.getInstance().uploadFollowupPhoto(file, "avatar.jpg",token,
                    new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the cursor stays where it is, so the next submit tap
                            // retries this image.
                            e.printStackTrace();
                            Log.e(TAG, "上传失败");
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "" + response);
                            dialog.dismiss();
                            res_login bean = new Gson().fromJson(response, res_login.class);
                            // Type "0" carries the new URL in url. The entry is marked "1" before
                            // the cursor moves, so a later walk skips the upload.
                            if (bean.type.equals("0")) {
                                follow_url = bean.url;
                                Log.e(TAG, "uploadFollowPhoto1: " + follow_url);
                                follow_url_list.add(follow_url);
                                imgBean.setImgSuccess("1");

                                i++;
                                if (i == imgBeanList.size()) {
                                    for (int j = 0; j < imgBeanList.size(); j++) {
                                        if (imgBeanList.get(j).getImgSuccess() != null && imgBeanList.get(j).getImgSuccess().equals("0")) {
                                            showTip("第" + j + "照片没有上传成功法");
                                        }
                                    }
                                    Log.e(TAG, "uploadFollowPhoto2: " + follow_url_list);
                                    // Same list-to-string step, reached when the last entry was
                                    // just uploaded.
                                    imagesUrl = follow_url_list.toString();
                                    imagesUrl = imagesUrl.replace("[", "");
                                    imagesUrl = imagesUrl.replace("]", "");
                                    imagesUrl = imagesUrl.replaceAll(" ","");
                                    Log.e(TAG, "uploadFollowPhoto3: " + imagesUrl);
                                    save();
                                } else {
                                    if (imgBeanList.get(i) != null) {
                                        uploadFollowPhoto(imgBeanList.get(i));
                                    }
                                }
                            } else {
                                // Any other type stops the walk with the cursor unchanged, so the
                                // next submit tap retries this image just as after a network
                                // error.
                                Log.e(TAG, "上传失败");


                            }
                        }
                    });
        }
    }

    /**
     * Reads the deleted cell's position from the view's tag; a null view does nothing.
     */
    @Override
    public void click(View v) {
        int index;
        if (v != null) {
            index = (int) v.getTag();
            delete(index);

        }
    }

    /**
     * Keeps the cursor in step with the shorter list. Removing an entry below i also removes the
     * URL at that index and steps i back. Example: three images, two processed so i is 2; deleting
     * index 0 leaves two images, one URL and i at 1, and the next submit resumes at the
     * unprocessed one.
     */
    public void delete(int postion) {
        imgBeanList.remove(postion);
        if (postion < i) {
            follow_url_list.remove(postion);
            i--;
        }
        // When the cursor now equals the size, imagesUrl is rebuilt at once, so a submit that goes
        // straight to save sends the remaining URLs.
        if (i == imgBeanList.size()) {
            imagesUrl = follow_url_list.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
        }
        refresh();
    }

    /**
     * Notifies the current adapter after delete has changed imgBeanList.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

}
