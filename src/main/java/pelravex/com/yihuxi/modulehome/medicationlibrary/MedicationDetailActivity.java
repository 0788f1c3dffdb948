/*
 * Shows one drug's instruction sheet. onCreate binds the views, reads the instructionId extra and
 * posts it with a token to the drug-info service. The response callback parses the reply with Gson
 * into DrugDetailModel and fills the text views only when the status is "success". Empty or
 * missing fields show the text 尚未明确 instead. Five sections each have a header button that shows or
 * hides its detail layout and swaps an up arrow for a down arrow. The up arrow's visibility serves
 * as that section's open/closed state.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.DrugDetailModel;

/**
 * 药物信息明细
 */

public class MedicationDetailActivity extends MyBaseActivity {


    /**
     * The three name views are filled from getSpm, getYwm and getYpmc, with no placeholder
     * fallback.
     */
    @BindView(R.id.drug_name_de_s)
    TextView drug_name_de_s;
    @BindView(R.id.drug_name_de_E)
    TextView drug_name_de_E;
    @BindView(R.id.drug_name_Y)
    TextView drug_name_de_Y;


    /**
     * pihao shows getPzwh directly, while jixing shows getJx or the placeholder.
     */
    @BindView(R.id.pihao)
    TextView pihao;
    @BindView(R.id.jixing)
    TextView jixing;
    /**
     * Filled from getSyz, with the placeholder when empty.
     */
    @BindView(R.id.shi_ying_zheng)
    TextView shi_ying_zheng;
    /**
     * Filled from getYfyl, with the placeholder when empty.
     */
    @BindView(R.id.yong_fa_yong_liang)
    TextView yong_fa_yong_liang;

    /**
     * old_man, spl_children and yunfu show getLnyy, getEtyy and getYfjbr, each falling back to the
     * placeholder.
     */
    @BindView(R.id.old_man)
    TextView old_man;
    @BindView(R.id.spl_children)
    TextView spl_children;
    @BindView(R.id.yun_fu)
    TextView yunfu;
    /**
     * jin_ji, zhu_yi_shi_xiang and xiang_hu_zuo_yong show getJj, getZysx and getYwxhzy, each
     * falling back to the placeholder.
     */
    @BindView(R.id.jin_ji)
    TextView jin_ji;
    @BindView(R.id.zhu_yi_shi_xiang)
    TextView zhu_yi_shi_xiang;
    @BindView(R.id.xiang_hu_zuo_yong)
    TextView xiang_hu_zuo_yong;
    //配方
    @BindView(R.id.tx_pei_fang)
    TextView tx_pei_fang;
    //厂家
    @BindView(R.id.tx_changjia)
    TextView tx_changjia;
    //性状
    @BindView(R.id.tx_xing_zhuang)
    TextView tx_xing_zhuang;
    //不良反应
    @BindView(R.id.tx_no_liang_fan_ying)
    TextView tx_no_liang_fan_ying;
    //贮藏
    @BindView(R.id.tx_save)
    TextView tx_save;
    //包装
    @BindView(R.id.tx_bao_zhuang)
    TextView tx_bao_zhuang;

    //执行标准
    @BindView(R.id.tx_zhi_xing_biao_zhun)
    TextView tx_zhi_xing_biao_zhun;
    //有效期
    @BindView(R.id.tx_you_xiao_qi)
    TextView tx_you_xiao_qi;
    //生产企业
    @BindView(R.id.tx_sheng_chan_qi_ye)
    TextView tx_sheng_chan_qi_ye;

    //其他折叠
    @BindView(R.id.other_detail)
    LinearLayout other_detail;
    /**
     * Each section has an up and a down icon; exactly one is meant to be visible, and other()
     * reads only other_up's visibility to decide which way to switch.
     */
    @BindView(R.id.other_up)
    ImageView other_up;
    @BindView(R.id.other_down)
    ImageView other_down;
    //特殊人群折叠
    @BindView(R.id.special_detail)
    LinearLayout special_detail;
    @BindView(R.id.special_up)
    ImageView special_up;
    @BindView(R.id.special_down)
    ImageView special_down;
    //禁忌折叠
    @BindView(R.id.taboo_detail)
    LinearLayout taboo_detail;
    @BindView(R.id.taboo_up)
    ImageView taboo_up;
    @BindView(R.id.taboo_down)
    ImageView taboo_down;
    //一起做用折叠
    @BindView(R.id.together_detail)
    LinearLayout together_detail;
    @BindView(R.id.together_up)
    ImageView together_up;
    @BindView(R.id.together_down)
    ImageView together_down;
    //适应症折叠
    @BindView(R.id.shiying_detail)
    LinearLayout shiying_detail;
    @BindView(R.id.shiyingzheng_up)
    ImageView shiyingzheng_up;
    @BindView(R.id.shiyingzheng_down)
    ImageView shiyingzheng_down;


    // 药品说明书ID
    private String instructionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_detail);
        ButterKnife.bind(this);

        // A missing extra gives null, and string concatenation then writes the word null into the
        // request body.
        instructionId = getIntent().getStringExtra("instructionId");
        getInstruction(instructionId);

    }

    /**
     * When the up arrow is GONE the section counts as closed, so the click shows the up arrow and
     * the detail layout and hides the down arrow; any other state closes it again. The layout's
     * starting visibilities decide which way the first click goes.
     */
    @OnClick(R.id.shiying_detail_btn)
    void shiying() {
        if (this.shiyingzheng_up.getVisibility() == View.GONE) {
            this.shiyingzheng_down.setVisibility(View.GONE);
            this.shiyingzheng_up.setVisibility(View.VISIBLE);
            shiying_detail.setVisibility(View.VISIBLE);
        } else {
            this.shiyingzheng_up.setVisibility(View.GONE);
            this.shiyingzheng_down.setVisibility(View.VISIBLE);
            shiying_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Same up-arrow-driven switch as shiying, applied to the other section.
     */
    @OnClick(R.id.other_detail_btn)
    void other() {
        if (this.other_up.getVisibility() == View.GONE) {
            this.other_down.setVisibility(View.GONE);
            this.other_up.setVisibility(View.VISIBLE);
            other_detail.setVisibility(View.VISIBLE);
        } else {
            this.other_up.setVisibility(View.GONE);
            this.other_down.setVisibility(View.VISIBLE);
            other_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch for the special-groups section, keyed on special_up.
     */
    @OnClick(R.id.special_detail_btn)
    void special() {
        if (this.special_up.getVisibility() == View.GONE) {
            this.special_down.setVisibility(View.GONE);
            this.special_up.setVisibility(View.VISIBLE);
            special_detail.setVisibility(View.VISIBLE);
        } else {
            this.special_up.setVisibility(View.GONE);
            this.special_down.setVisibility(View.VISIBLE);
            special_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch for the taboo section, keyed on taboo_up.
     */
    @OnClick(R.id.taboo_detail_btn)
    void taboo() {
        if (this.taboo_up.getVisibility() == View.GONE) {
            this.taboo_down.setVisibility(View.GONE);
            this.taboo_up.setVisibility(View.VISIBLE);
            taboo_detail.setVisibility(View.VISIBLE);
        } else {
            this.taboo_up.setVisibility(View.GONE);
            this.taboo_down.setVisibility(View.VISIBLE);
            taboo_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Same switch for the together section, keyed on together_up.
     */
    @OnClick(R.id.together_detail_btn)
    void together() {
        if (this.together_up.getVisibility() == View.GONE) {
            this.together_down.setVisibility(View.GONE);
            this.together_up.setVisibility(View.VISIBLE);
            together_detail.setVisibility(View.VISIBLE);
        } else {
            this.together_up.setVisibility(View.GONE);
            this.together_down.setVisibility(View.VISIBLE);
            together_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen; any request still in flight is not cancelled here.
     */
    @OnClick(R.id.back_img)
    void back() {
        finish();
    }

    /**
     * 获取药品详细信息
     *
     * @param instructionId 药品说明书ID
     */
    private void getInstruction(String instructionId) {

        // The token travels inside the JSON body rather than in a header.
        String token = "YOUR_API_TOKEN";

        // Posts a JSON-typed string to DrugInfoUrl plus /yaoshi/getInstruction. OkHttpUtils runs
        // the callbacks on the main thread, which is why onResponse can set text views directly.
        OkHttpUtils.postString()
                .url(SystemConfig.DrugInfoUrl + "/yaoshi/getInstruction")
                .content("{instructionId:" + instructionId + ",token:" + token + "}")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("tag", response);

                        // Gson maps the raw reply onto DrugDetailModel; a body that is not valid
                        // JSON makes fromJson throw inside this callback.
                        DrugDetailModel drugDetailModel = new Gson().fromJson(response, DrugDetailModel.class);

                        // Any other status, including a missing one, leaves every view unchanged;
                        // calling equals on the literal keeps a null status from throwing.
                        if ("success".equals(drugDetailModel.getStatus())){

                            // These four are set without the placeholder rule, so a null value
                            // shows as empty text.
                            drug_name_de_s.setText(drugDetailModel.getData().getSpm()); //商品名
                            drug_name_de_E.setText(drugDetailModel.getData().getYwm()); //英文名
                            drug_name_de_Y.setText(drugDetailModel.getData().getYpmc()); //药品名称
                            pihao.setText(drugDetailModel.getData().getPzwh());//批准文号

                            // drugData is the same object getData() returns; later branches test
                            // through getData() and show text from drugData, so both reads see the
                            // same value.
                            final DrugDetailModel.DataBean drugData = drugDetailModel.getData();
                            // Every field below follows one rule: text that is not null and not
                            // empty is shown, and anything else becomes 尚未明确. The empty-string
                            // test comes first and is false for null, so the null test still
                            // catches a missing key. For example, jx "tablet" is shown as is,
                            // while jx "" or an absent jx shows the placeholder.
                            if (!"".equals(drugDetailModel.getData().getJx()) && drugDetailModel.getData().getJx() != null) { // 剂型
                                jixing.setText(drugDetailModel.getData().getJx());
                            } else {
                                jixing.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getSyz()) && drugDetailModel.getData().getSyz() != null) { // 适应症
                                shi_ying_zheng.setText(drugDetailModel.getData().getSyz());
                            } else {
                                shi_ying_zheng.setText("尚未明确");
                            }

                            // A usage-and-dosage value of "" falls to the placeholder just like a
                            // missing one.
                            if (!"".equals(drugDetailModel.getData().getYfyl()) && drugDetailModel.getData().getYfyl() != null) { // 用法用量
                                yong_fa_yong_liang.setText(drugDetailModel.getData().getYfyl());
                            } else {
                                yong_fa_yong_liang.setText("尚未明确");
                            }


                            if (!"".equals(drugDetailModel.getData().getSyz()) && drugDetailModel.getData().getSyz() != null) { // 适应症
                                shi_ying_zheng.setText(drugDetailModel.getData().getSyz());
                            } else {
                                shi_ying_zheng.setText("尚未明确");
                            }


                            // The elderly, child and pregnancy texts below each use their own
                            // getter, and none depends on another.
                            if (!"".equals(drugDetailModel.getData().getLnyy()) && drugDetailModel.getData().getLnyy() != null) { // 老年用药
                                old_man.setText(drugDetailModel.getData().getLnyy());
                            } else {
                                old_man.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getEtyy()) && drugDetailModel.getData().getEtyy() != null) { // 未成年用药
                                spl_children.setText(drugDetailModel.getData().getEtyy());
                            } else {
                                spl_children.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getYfjbr()) && drugDetailModel.getData().getYfjbr() != null) { // 孕妇及哺乳期妇女用药
                                yunfu.setText(drugDetailModel.getData().getYfjbr());
                            } else {
                                yunfu.setText("尚未明确");
                            }

                            // Same rule for getJj; only the jin_ji view is written.
                            if (!"".equals(drugDetailModel.getData().getJj()) && drugDetailModel.getData().getJj() != null) { // 禁忌
                                jin_ji.setText(drugDetailModel.getData().getJj());
                            } else {
                                jin_ji.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getZysx()) && drugDetailModel.getData().getZysx() != null) { // 注意事项
                                zhu_yi_shi_xiang.setText(drugDetailModel.getData().getZysx());
                            } else {
                                zhu_yi_shi_xiang.setText("尚未明确");
                            }

                            // Same rule for getYwxhzy, shown in xiang_hu_zuo_yong.
                            if (!"".equals(drugDetailModel.getData().getYwxhzy()) && drugDetailModel.getData().getYwxhzy() != null) { // 与其它药物相互作用
                                xiang_hu_zuo_yong.setText(drugDetailModel.getData().getYwxhzy());
                            } else {
                                xiang_hu_zuo_yong.setText("尚未明确");
                            }

                            // From here on the shown text is read from drugData, while the test
                            // still goes through getData(); both refer to the same bean.
                            if (!"".equals(drugDetailModel.getData().getCf()) && drugDetailModel.getData().getCf() != null) { // 配方
                                tx_pei_fang.setText(drugData.getCf());
                            } else {
                                tx_pei_fang.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getCj()) && drugDetailModel.getData().getCj() != null) { //厂家
                                tx_changjia.setText(drugData.getCj());
                            } else {
                                tx_changjia.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getXz()) && drugDetailModel.getData().getXz() != null) { //性状
                                tx_xing_zhuang.setText(drugData.getXz());
                            } else {
                                tx_xing_zhuang.setText("尚未明确");
                            }

                            // Same rule for getBlfy; the placeholder shows when no
                            // adverse-reaction text is returned.
                            if (!"".equals(drugDetailModel.getData().getBlfy()) && drugDetailModel.getData().getBlfy() != null) { //不良反应
                                tx_no_liang_fan_ying.setText(drugData.getBlfy());
                            } else {
                                tx_no_liang_fan_ying.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getZc()) && drugDetailModel.getData().getZc() != null) { //贮藏
                                tx_save.setText(drugData.getZc());
                            } else {
                                tx_save.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getBz()) && drugDetailModel.getData().getBz() != null) { //包装
                                tx_bao_zhuang.setText(drugData.getBz());
                            } else {
                                tx_bao_zhuang.setText("尚未明确");
                            }

                            // Same rule for getZxbz into tx_zhi_xing_biao_zhun.
                            if (!"".equals(drugDetailModel.getData().getZxbz()) && drugDetailModel.getData().getZxbz() != null) { //执行标准
                                tx_zhi_xing_biao_zhun.setText(drugData.getZxbz());
                            } else {
                                tx_zhi_xing_biao_zhun.setText("尚未明确");
                            }

                            if (!"".equals(drugDetailModel.getData().getYxq()) && drugDetailModel.getData().getYxq() != null) { //有效期
                                tx_you_xiao_qi.setText(drugData.getYxq());
                            } else {
                                tx_you_xiao_qi.setText("尚未明确");
                            }

                            // The last field, getScqyxx, follows the same rule. After it no
                            // further view is touched, and the fold sections keep their current
                            // open or closed state.
                            if (!"".equals(drugDetailModel.getData().getScqyxx()) && drugDetailModel.getData().getScqyxx() != null) { // 生产企业
                                tx_sheng_chan_qi_ye.setText(drugData.getScqyxx());
                            } else {
                                tx_sheng_chan_qi_ye.setText("尚未明确");
                            }

                        }
                    }
                });
    }
}
