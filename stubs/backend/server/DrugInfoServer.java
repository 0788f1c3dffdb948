/*
 * Replacement for the outside drug-information service that MedicationDetailActivity asks for a
 * drug's package insert (the real one can't be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver with its one call, POST /yaoshi/getInstruction. The body names the insert
 * as {instructionId:ID,token:...}; the answer is in the app's DrugDetailModel form, status
 * "success" with the insert in data, or status "error" for an id it has no insert for. Its inserts
 * are those of the drugs the backend replacement's drug search returns (Seeds, instructionId
 * 1001..1018). The app finds it through the system property druginfo.url.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DrugInfoServer {

    /** instructionId, name, English name, form, indications, dosage, adverse reactions, contraindications, package. */
    private static final String[][] INSERTS = {
            {"1001", "硝苯地平控释片", "Nifedipine Controlled-release Tablets", "片剂（控释）", "高血压；冠心病慢性稳定型心绞痛。",
                    "口服，一次30mg，一日1次，整片吞服。", "头痛、面部潮红、踝部水肿、心悸。", "对本品过敏者；心源性休克；妊娠20周内。", "30mg*7片"},
            {"1002", "苯磺酸氨氯地平片", "Amlodipine Besylate Tablets", "片剂", "高血压；慢性稳定型心绞痛。",
                    "口服，初始一次5mg，一日1次，最大一日10mg。", "水肿、头痛、潮红、乏力。", "对二氢吡啶类药物过敏者。", "5mg*7片"},
            {"1003", "卡托普利片", "Captopril Tablets", "片剂", "高血压；心力衰竭。",
                    "口服，一次12.5～25mg，一日2～3次，饭前1小时服用。", "干咳、皮疹、味觉障碍、高钾血症。",
                    "对血管紧张素转换酶抑制剂过敏或有血管性水肿史者；双侧肾动脉狭窄；孕妇。", "25mg*100片"},
            {"1004", "酒石酸美托洛尔片", "Metoprolol Tartrate Tablets", "片剂", "高血压；心绞痛；心肌梗死后；快速性心律失常。",
                    "口服，一次25～50mg，一日2次。", "乏力、心动过缓、肢端发冷。", "二度以上房室传导阻滞；严重心动过缓；心源性休克。", "25mg*20片"},
            {"1005", "盐酸普萘洛尔片", "Propranolol Hydrochloride Tablets", "片剂", "高血压；心绞痛；心律失常；甲状腺功能亢进的辅助治疗。",
                    "口服，一次10mg，一日3～4次，按需调整。", "心动过缓、乏力、支气管痉挛。", "支气管哮喘；心源性休克；二至三度房室传导阻滞；重度心力衰竭。",
                    "10mg*100片"},
            {"1006", "氢氯噻嗪片", "Hydrochlorothiazide Tablets", "片剂", "高血压；水肿性疾病。",
                    "口服，降压一次12.5～25mg，一日1次。", "低钾血症、高尿酸血症、血糖升高。", "无尿；对磺胺类药物过敏者。", "25mg*100片"},
            {"1007", "螺内酯片", "Spironolactone Tablets", "片剂", "水肿性疾病；高血压；原发性醛固酮增多症；低钾血症。",
                    "口服，一次20～40mg，一日1～2次。", "高钾血症、男性乳房发育。", "高钾血症；无尿；严重肾功能不全。", "20mg*100片"},
            {"1008", "氯化钾缓释片", "Potassium Chloride Sustained-release Tablets", "片剂（缓释）", "低钾血症的防治。",
                    "口服，一次0.5～1g，一日2～4次，饭后整片吞服。", "胃肠道刺激、高钾血症。", "高钾血症；少尿或无尿。", "0.5g*24片"},
            {"1009", "盐酸二甲双胍片", "Metformin Hydrochloride Tablets", "片剂", "2型糖尿病。",
                    "口服，起始一次0.25～0.5g，一日2～3次，随餐服用，一日不超过2g。", "恶心、腹泻、口中金属味。",
                    "严重肾功能不全；糖尿病酮症酸中毒；严重感染及缺氧状态。", "0.25g*48片"},
            {"1010", "格列美脲片", "Glimepiride Tablets", "片剂", "饮食和运动不能控制血糖的2型糖尿病。",
                    "口服，起始一次1～2mg，一日1次，早餐前或早餐时服用。", "低血糖、体重增加。",
                    "1型糖尿病；糖尿病酮症酸中毒；严重肝肾功能不全；对磺脲类药物过敏者。", "2mg*10片"},
            {"1011", "阿司匹林肠溶片", "Aspirin Enteric-coated Tablets", "片剂（肠溶）", "降低心肌梗死和脑卒中的风险；心脑血管疾病的二级预防。",
                    "口服，一次100mg，一日1次，餐前整片吞服。", "胃肠道不适、出血倾向。",
                    "活动性消化道溃疡；出血体质；对水杨酸类药物过敏或由其诱发哮喘者。", "100mg*30片"},
            {"1012", "硫酸氢氯吡格雷片", "Clopidogrel Bisulfate Tablets", "片剂", "近期心肌梗死、缺血性脑卒中、外周动脉疾病及急性冠脉综合征。",
                    "口服，一次75mg，一日1次。", "出血、胃肠道反应、皮疹。", "活动性出血；严重肝功能损害。", "75mg*7片"},
            {"1013", "华法林钠片", "Warfarin Sodium Tablets", "片剂", "血栓栓塞性疾病的预防和治疗。",
                    "口服，剂量个体化，按国际标准化比值（INR）调整。", "出血。", "有出血倾向者；严重肝肾功能不全；妊娠期。", "2.5mg*60片"},
            {"1014", "阿托伐他汀钙片", "Atorvastatin Calcium Tablets", "片剂", "高胆固醇血症；降低冠心病患者的心血管事件风险。",
                    "口服，一次10～20mg，一日1次，一日不超过80mg。", "肌痛、肝酶升高、胃肠不适。", "活动性肝病；妊娠及哺乳期。", "20mg*7片"},
            {"1015", "布洛芬缓释胶囊", "Ibuprofen Sustained-release Capsules", "胶囊剂", "轻至中度疼痛；发热。",
                    "口服，一次0.3g，一日2次。", "胃肠不适、消化道出血。", "活动性消化道溃疡；严重心力衰竭；对非甾体抗炎药过敏者。", "0.3g*20粒"},
            {"1016", "硫酸沙丁胺醇吸入气雾剂", "Salbutamol Sulfate Inhalation Aerosol", "气雾剂", "缓解支气管哮喘及慢阻肺的支气管痉挛。",
                    "吸入，一次100～200μg，必要时使用。", "震颤、心悸、头痛。", "对本品过敏者。", "100μg*200揿"},
            {"1017", "布地奈德福莫特罗吸入粉雾剂", "Budesonide and Formoterol Fumarate Powder for Inhalation", "粉雾剂",
                    "哮喘及慢阻肺的维持治疗。", "吸入，一次1～2吸，一日2次。", "声音嘶哑、口咽部念珠菌感染、震颤。", "对本品过敏者。",
                    "160μg/4.5μg*60吸"},
            {"1018", "阿莫西林胶囊", "Amoxicillin Capsules", "胶囊剂", "敏感菌所致的呼吸道、泌尿道及皮肤软组织感染。",
                    "口服，一次0.5g，每6～8小时1次。", "腹泻、皮疹。", "青霉素过敏者。", "0.25g*24粒"}};

    private final HttpServer http;
    private final Map<String, String[]> inserts = new HashMap<>();

    private DrugInfoServer(HttpServer http) {
        this.http = http;
        for (String[] insert : INSERTS) {
            inserts.put(insert[0], insert);
        }
    }

    /** Starts the service on 127.0.0.1; port 0 picks any free port. */
    public static DrugInfoServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        DrugInfoServer server = new DrugInfoServer(http);
        http.createContext("/yaoshi/getInstruction", server::getInstruction);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void getInstruction(HttpExchange ex) throws IOException {
        String[] insert = null;
        try {
            // the app writes the body without quotes ({instructionId:1001,token:...}): read it leniently
            JsonElement id = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("instructionId");
            insert = id == null || id.isJsonNull() ? null : inserts.get(id.getAsString());
        } catch (RuntimeException e) {
            // not a readable body: no insert
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (insert == null) {
            answer.put("status", "error");
            answer.put("msg", "没有该药品的说明书");
        } else {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("ypmc", insert[1]);
            data.put("ywm", insert[2]);
            data.put("jx", insert[3]);
            data.put("syz", insert[4]);
            data.put("yfyl", insert[5]);
            data.put("blfy", insert[6]);
            data.put("jj", insert[7]);
            data.put("bz", insert[8]);
            answer.put("status", "success");
            answer.put("data", data);
        }
        byte[] out = BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
