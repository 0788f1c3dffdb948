/*
 * Maps a record type to a fixed set of Chinese tip strings. Types 4 to 8, 23 and 24 get blood-test
 * tips, 25 and 26 share two general lines, and 9 to 20 get urine-test tips that reuse entries of
 * the shared URINE array. Every other type gets GENERAL. Each call copies the chosen array into a
 * new ArrayList, so callers can change the result without touching the shared arrays.
 */
package pelravex.com.yihuxi.modulepinggu.shenghua;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Health tips shown under a biochemistry result, by record type (Measurerecord.type, the index of
 * SystemConfig.shenghuaName). The reference ranges quoted are the ones the result screens grade
 * with. An unknown type gets the general tips.
 */
public class ShenghuaFilter {

    /**
     * Used for any type without its own case, for example 0 to 3, 21, 22 or a negative value.
     */
    private static final String[] GENERAL = {
            "检测结果仅供参考，如有异常请及时咨询医生",
            "保持规律作息，合理膳食，适量运动",
            "定期复查，关注指标变化"
    };

    /**
     * Shared urine tips: [0] on collecting the sample, [1] on what to avoid before testing, [2] on
     * what to do after a positive result. Case 20 uses the whole array, and several cases borrow
     * one entry.
     */
    private static final String[] URINE = {
            "尿液检查请留取清洁中段尿，尽快送检或检测",
            "检测前避免大量饮水、剧烈运动及服用维生素C等影响结果的药物",
            "结果为阳性时请结合其他检查，并及时咨询医生"
    };

    /** The tips for this record type (a new list each call). */
    public static List<String> getFilter(int type) {
        String[] tips;
        switch (type) {
            case 4:
                // In the blood-test cases the first entry states the range and the entries after
                // it give advice.
                tips = new String[]{
                        "空腹血糖参考范围：3.9～6.1 mmol/L",
                        "血糖偏高时请控制主食及含糖食物摄入，少食多餐",
                        "血糖偏低时请及时补充含糖食物，避免空腹剧烈运动",
                        "坚持适量运动，定期监测血糖"};
                break;
            case 5:
                tips = new String[]{
                        "总胆固醇参考范围：2.82～5.70 mmol/L",
                        "少吃动物内脏、蛋黄、肥肉等高胆固醇食物",
                        "多吃蔬菜、水果、粗粮，增加膳食纤维",
                        "戒烟限酒，坚持有氧运动"};
                break;
            case 6:
                tips = new String[]{
                        "甘油三酯参考范围：0.56～1.70 mmol/L",
                        "控制总热量，少吃甜食和油炸食品",
                        "限制饮酒，控制体重",
                        "检测前应空腹12小时"};
                break;
            case 7:
                tips = new String[]{
                        "高密度脂蛋白参考范围：1.16～1.42 mmol/L",
                        "高密度脂蛋白有助于清除血管中的胆固醇",
                        "规律的有氧运动和戒烟有助于提高高密度脂蛋白"};
                break;
            case 8:
                tips = new String[]{
                        "血酮体参考范围：0.03～0.50 mmol/L",
                        "血酮体升高常见于糖尿病控制不佳、长期饥饿或低碳水饮食",
                        "糖尿病患者血酮体明显升高时请立即就医"};
                break;
            // Type 24 gives an ideal limit and a borderline band instead of a plain range.
            case 24:
                tips = new String[]{
                        "低密度脂蛋白理想水平：低于3.37 mmol/L，3.37～4.14 mmol/L为边缘升高",
                        "低密度脂蛋白升高是动脉粥样硬化的重要危险因素",
                        "减少饱和脂肪摄入，必要时在医生指导下服用降脂药物"};
                break;
            // The uric acid range is given for men and women in one entry; the tips do not depend
            // on the patient's gender.
            case 23:
                tips = new String[]{
                        "血尿酸参考范围：男性0.20～0.42 mmol/L，女性0.14～0.36 mmol/L",
                        "少吃动物内脏、海鲜、浓肉汤等高嘌呤食物",
                        "多饮水，限制饮酒，尤其是啤酒",
                        "尿酸长期偏高可能引起痛风，请及时咨询医生"};
                break;
            // 25 and 26 share the same two lines and quote no range.
            case 25:
            case 26:
                tips = new String[]{
                        "该指标反映近期的代谢控制情况",
                        "结果异常时请结合其他检查，并咨询医生"};
                break;
            // Cases 9, 11, 15 and 16 end with URINE[2] on positive results; cases 17 to 19 end
            // with URINE[0] on sampling.
            case 9:
                tips = new String[]{
                        "正常尿液亚硝酸盐为阴性",
                        "阳性提示可能存在尿路细菌感染",
                        URINE[2]};
                break;
            case 10:
                tips = new String[]{
                        "正常尿液白细胞为阴性",
                        "阳性提示可能存在泌尿系统感染或炎症",
                        "注意多饮水，勤排尿，保持会阴部清洁"};
                break;
            // Urobilinogen is the one urine item given a normal amount rather than a negative
            // result.
            case 11:
                tips = new String[]{
                        "尿胆原少量存在属正常（3.2～16 umol/L）",
                        "尿胆原升高可见于肝脏疾病或溶血",
                        URINE[2]};
                break;
            case 12:
                tips = new String[]{
                        "正常尿蛋白为阴性",
                        "剧烈运动、发热后可出现一过性蛋白尿",
                        "持续阳性提示可能存在肾脏损害，请及时就医"};
                break;
            case 13:
                tips = new String[]{
                        "正常尿潜血为阴性",
                        "女性经期可能出现假阳性",
                        "持续阳性请及时就医检查泌尿系统"};
                break;
            case 14:
                tips = new String[]{
                        "正常尿酮体为阴性",
                        "饥饿、剧烈呕吐或糖尿病控制不佳时可出现阳性",
                        "糖尿病患者尿酮体阳性时请及时就医"};
                break;
            case 15:
                tips = new String[]{
                        "正常尿胆红素为阴性",
                        "阳性提示可能存在肝胆疾病",
                        URINE[2]};
                break;
            case 16:
                tips = new String[]{
                        "正常尿糖为阴性",
                        "尿糖阳性可能与血糖升高有关，建议检测血糖",
                        URINE[2]};
                break;
            case 17:
                tips = new String[]{
                        "尿维生素C可影响其他尿液项目的检测结果",
                        "检测前一天避免大量服用维生素C",
                        URINE[0]};
                break;
            case 18:
                tips = new String[]{
                        "尿液PH正常范围约为5.0～8.5",
                        "饮食结构会影响尿液酸碱度",
                        URINE[0]};
                break;
            case 19:
                tips = new String[]{
                        "尿比重正常范围约为1.005～1.025",
                        "比重偏低可能与饮水过多有关，偏高可能与饮水不足有关",
                        URINE[0]};
                break;
            case 20:
                // The shared array itself is chosen; the copy at the end keeps it from being
                // changed through the result.
                tips = URINE;
                break;
            default:
                // Unknown types fall back to the general tips rather than an empty list, so the
                // result is never empty.
                tips = GENERAL;
                break;
        }
        // Arrays.asList only wraps the array; copying it into an ArrayList is what keeps URINE and
        // GENERAL unchanged and lets callers add or remove entries.
        return new ArrayList<>(Arrays.asList(tips));
    }
}
