/*
 * Part of the replacement for the app's backend: the small seed set for what the app has no way
 * to create itself (dictionaries, hospitals/departments/titles, areas, knowledge articles, ads,
 * help entries, signing packages, the update record, the assistant account) and plain placeholder
 * files (solid-colour PNGs, short HTML pages) for them.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * load fills a Db in one pass, with each private method writing fixed entries to its own Db
 * collections: entries are built by m from alternating key and value strings, and html and png
 * make the placeholder file bodies. The assistant account is made by newAccount and then filed
 * under its chat id rather than its username.
 */
final class Seeds {

    /** Id of 贵州省 in the area list: PatientAddressActivity fixes the province to it. */
    static final String GUIZHOU = "ab079263574f44f2bad01bdb43a556ae";
    /** Disease codes as the profile stores them, with their names. */
    static final Map<String, String> DISEASES = Map.of("0", "其他", "1", "慢阻肺", "2", "哮喘", "3", "高血压",
            "4", "睡眠呼吸暂停", "5", "糖尿病", "6", "冠心病");

    private Seeds() {
    }

    static Map<String, String> m(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static void load(Db db) {
        dictionaries(db);
        places(db);
        content(db);
        packages(db);
        drugs(db);
        courses(db);
        pages(db);
        db.familyNames.addAll(Arrays.asList("配偶", "父亲", "母亲", "儿子", "女儿", "孙子", "孙女", "兄弟", "姐妹", "其他"));

        // the assistant account every doctor sees in the contacts (MyUserInfoCache seeds it too)
        Db.Account helper = db.newAccount("YJJK_DOC");
        db.accounts.remove(helper.username());
        helper.info.put("emchatID", "yjxm10001");
        helper.info.put("familyEmchatID", "yjxm10001");
        helper.info.put("userNickName", "健康平塘小秘");
        helper.info.put("isDoctor", "1");
        db.accounts.put("yjxm10001", helper);

        // the default avatars (SystemConfig.def_man / def_women) and the service terms page
        db.files.put("/images/head/def_man.png", png(0x4A90E2));
        db.files.put("/images/head/def_women.png", png(0xE24A8A));
        db.files.put("/services/yjys_service_terms.html", html("服务条款",
                "使用本应用即表示您同意遵守本服务条款，并对您的账号与密码的安全负责。"));
        db.files.put("/services/yjjk_service_terms_sign.html", html("签约协议",
                "签约双方按所选服务包约定的项目、次数与费用提供和接受家庭医生服务。"));
    }

    private static void dictionaries(Db db) {
        List<Map<String, String>> follow = new ArrayList<>();
        String[] fl = {"高血压", "2型糖尿病", "重性精神病", "65岁以上老人", "孕产妇", "0-6岁儿童", "其他"};
        for (int i = 0; i < fl.length; i++) {
            follow.add(m("value", String.valueOf(i + 1), "label", fl[i]));
        }
        db.dictionaries.put("YJ_FOLLOW_REASON", follow);

        List<Map<String, String>> poor = new ArrayList<>();
        String[] pl = {"因病致贫", "因残致贫", "因学致贫", "因灾致贫", "缺土地", "缺水", "缺技术", "缺劳力", "缺资金",
                "交通条件落后", "自身发展动力不足"};
        for (int i = 0; i < pl.length; i++) {
            poor.add(m("value", String.valueOf(i + 1), "label", pl[i]));
        }
        db.dictionaries.put("poor_reason", poor);
    }

    private static void places(Db db) {
        String[][] hos = {{"h001", "平塘县人民医院"}, {"h002", "平塘县中医院"}, {"h003", "平湖镇卫生院"},
                {"h004", "通州镇卫生院"}};
        List<Map<String, String>> hd = new ArrayList<>();
        for (String[] h : hos) {
            db.hospitals.add(m("hospitalId", h[0], "hospitalName", h[1]));
            hd.add(m("value", h[0], "label", h[1]));
        }
        db.dictionaries.put("hospital", hd);

        String[][] groups = {{"g01", "内科", "d0101:呼吸内科", "d0102:心血管内科", "d0103:内分泌科", "d0104:神经内科"},
                {"g02", "外科", "d0201:普通外科", "d0202:骨科"},
                {"g03", "全科", "d0301:全科医学科", "d0302:公共卫生科"},
                {"g04", "妇儿", "d0401:妇产科", "d0402:儿科"}};
        for (String[] g : groups) {
            List<Map<String, String>> depts = new ArrayList<>();
            for (int i = 2; i < g.length; i++) {
                String[] d = g[i].split(":");
                depts.add(m("f01", d[0], "f02", d[1]));
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("f01", g[0]);
            group.put("f02", g[1]);
            group.put("deptList", depts);
            db.departments.add(group);
        }

        String[] titles = {"主任医师", "副主任医师", "主治医师", "医师", "医士", "乡村医生"};
        List<Map<String, String>> td = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            db.titles.add(m("id", "t0" + (i + 1), "name", titles[i]));
            td.add(m("value", "t0" + (i + 1), "label", titles[i]));
        }
        db.dictionaries.put("doctor_title", td);

        // a small area tree: province > prefecture > county > town > village
        db.areas.add(m("id", GUIZHOU, "name", "贵州省", "parentID", ""));
        db.areas.add(m("id", "a52", "name", "四川省", "parentID", ""));
        db.areas.add(m("id", "a5227", "name", "黔南布依族苗族自治州", "parentID", GUIZHOU));
        db.areas.add(m("id", "a5201", "name", "贵阳市", "parentID", GUIZHOU));
        db.areas.add(m("id", "a522727", "name", "平塘县", "parentID", "a5227"));
        db.areas.add(m("id", "a522722", "name", "荔波县", "parentID", "a5227"));
        db.areas.add(m("id", "a52272701", "name", "平湖镇", "parentID", "a522727"));
        db.areas.add(m("id", "a52272702", "name", "通州镇", "parentID", "a522727"));
        db.areas.add(m("id", "a5227270101", "name", "平湖村", "parentID", "a52272701"));
        db.areas.add(m("id", "a5227270102", "name", "新城村", "parentID", "a52272701"));
        db.areas.add(m("id", "a5227270201", "name", "通州村", "parentID", "a52272702"));
    }

    private static void content(Db db) {
        // knowledge articles: f01 id, f02 title, f03 picture, f04 page, f05 source, f06 date,
        // f07 tag flag ("0" = no tag), f12 featured ("1"), type 0 text / 1 video
        String[][] ks = {
                {"高血压患者的日常饮食", "0", "1", "1"},
                {"如何正确测量血压", "0", "1", "0"},
                {"糖尿病足的预防", "0", "0", "1"},
                {"慢阻肺患者的呼吸锻炼", "0", "0", "0"},
                {"冬季儿童保健要点", "0", "1", "0"},
                {"家庭医生签约服务介绍", "1", "0", "1"},
                {"老年人合理用药", "1", "0", "0"}};
        int[] colours = {0x2E7D32, 0x1565C0, 0xC62828, 0x6A1B9A, 0xEF6C00, 0x00838F, 0x4E342E};
        for (int i = 0; i < ks.length; i++) {
            String id = "k" + (i + 1);
            String page = "/files/knowledge/" + id + ".html";
            String pic = "/files/knowledge/" + id + ".png";
            db.files.put(page, html(ks[i][0], "本文介绍" + ks[i][0] + "的相关知识。"));
            db.files.put(pic, png(colours[i]));
            db.knowledge.add(m("f01", id, "f02", ks[i][0], "f03", pic, "f04", page, "f05", "健康知识库",
                    "f06", "2024-0" + (i + 1) + "-15", "f07", ks[i][3], "f12", ks[i][2], "type", ks[i][1],
                    "NEWS_URL", page));
        }
        String[] tech = {"高血压分级诊疗技术规范", "糖尿病基层诊疗要点", "慢阻肺基层管理"};
        for (int i = 0; i < tech.length; i++) {
            String id = "t" + (i + 1);
            String page = "/files/hjzl/" + id + ".html";
            String pic = "/files/hjzl/" + id + ".png";
            db.files.put(page, html(tech[i], tech[i] + "。"));
            db.files.put(pic, png(0x37474F + i * 0x101010));
            db.techKnowledge.add(m("f01", id, "f02", tech[i], "f03", pic, "f04", page, "f05", "基层医疗技术",
                    "f06", "2024-03-0" + (i + 1), "f07", "0", "f12", "0", "type", "0", "NEWS_URL", page));
        }

        String[] ad = {"家庭医生 守护健康", "慢病随访 按时复诊"};
        for (int i = 0; i < ad.length; i++) {
            String img = "/files/ad/ad" + (i + 1) + ".png";
            db.files.put(img, png(i == 0 ? 0x1E88E5 : 0x43A047));
            db.ads.add(m("advertiseid", "ad" + (i + 1), "advertisetitle", ad[i], "advertiseimg", img,
                    "advertiseurl", "/files/knowledge/k" + (i + 1) + ".html", "place", "3"));
        }

        // help: questionType 0 = questions and answers, 1 = videos
        db.problems.add(m("id", "p1", "questionType", "0", "title", "忘记密码怎么办？",
                "answer", "在登录页点击“忘记密码”，通过手机验证码重新设置密码。", "description", "", "videoIcon", "",
                "videoTime", ""));
        db.problems.add(m("id", "p2", "questionType", "0", "title", "如何添加患者？",
                "answer", "在“我的患者”页点击右上角菜单，选择“添加患者”。", "description", "", "videoIcon", "",
                "videoTime", ""));
        db.problems.add(m("id", "p3", "questionType", "0", "title", "测量数据没有同步怎么办？",
                "answer", "在“设置”中点击“数据同步”，将未同步的数据上传。", "description", "", "videoIcon", "",
                "videoTime", ""));
        db.problems.add(m("id", "p4", "questionType", "1", "title", "血压测量演示",
                "answer", "/files/help/v1.mp4", "description", "蓝牙血压计的连接与测量", "videoIcon", "/files/help/v1.png",
                "videoTime", "02:10"));
        db.problems.add(m("id", "p5", "questionType", "1", "title", "家庭医生签约演示",
                "answer", "/files/help/v2.mp4", "description", "为居民签约家庭医生服务包", "videoIcon", "/files/help/v2.png",
                "videoTime", "03:05"));
        db.files.put("/files/help/v1.png", png(0x8E24AA));
        db.files.put("/files/help/v2.png", png(0x00897B));
        db.files.put("/files/help/v1.mp4", "placeholder video v1".getBytes(StandardCharsets.UTF_8));
        db.files.put("/files/help/v2.mp4", "placeholder video v2".getBytes(StandardCharsets.UTF_8));

        // the update record, as UpdateChecker reads it (downloadUrl is a path on the file host)
        db.update.put("versionCode", 2);
        db.update.put("versionName", "5.1");
        db.update.put("updateContent", "1. 新增随访提醒\n2. 修复已知问题");
        db.update.put("downloadUrl", "/files/update/app-release.apk");
        db.update.put("isForce", "0");
        db.files.put("/files/update/app-release.apk", "placeholder apk".getBytes(StandardCharsets.UTF_8));
    }

    private static void packages(Db db) {
        Object[][] ps = {
                {"pk1", "基础服务包", "120", "0", new String[][]{{"健康档案管理", "0", "次"}, {"血压血糖测量", "40", "次"},
                        {"健康咨询", "80", "年"}}},
                {"pk2", "慢病管理服务包", "360", "60", new String[][]{{"慢病随访", "120", "年"}, {"用药指导", "120", "年"},
                        {"年度体检", "120", "次"}}},
                {"pk3", "孕产妇服务包", "240", "40", new String[][]{{"产前随访", "120", "年"}, {"产后访视", "120", "次"}}}};
        for (Object[] p : ps) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("signingPackage", p[0]);
            m.put("signingPackageName", p[1]);
            m.put("signingPackagePrice", p[2]);
            m.put("signingPackageSelfPrice", p[3]);
            List<Map<String, String>> items = new ArrayList<>();
            for (String[] it : (String[][]) p[4]) {
                items.add(m("itemName", it[0], "itemPrice", it[1], "itemUnit", it[2]));
            }
            m.put("signingServiceItem", items);
            db.signingPackages.add(m);
        }
    }

    private static void drugs(Db db) {
        String[][] ds = {
                {"86900001", "硝苯地平控释片", "30mg*7片"},
                {"86900002", "苯磺酸氨氯地平片", "5mg*7片"},
                {"86900003", "卡托普利片", "25mg*100片"},
                {"86900004", "酒石酸美托洛尔片", "25mg*20片"},
                {"86900005", "盐酸普萘洛尔片", "10mg*100片"},
                {"86900006", "氢氯噻嗪片", "25mg*100片"},
                {"86900007", "螺内酯片", "20mg*100片"},
                {"86900008", "氯化钾缓释片", "0.5g*24片"},
                {"86900009", "盐酸二甲双胍片", "0.25g*48片"},
                {"86900010", "格列美脲片", "2mg*10片"},
                {"86900011", "阿司匹林肠溶片", "100mg*30片"},
                {"86900012", "硫酸氢氯吡格雷片", "75mg*7片"},
                {"86900013", "华法林钠片", "2.5mg*60片"},
                {"86900014", "阿托伐他汀钙片", "20mg*7片"},
                {"86900015", "布洛芬缓释胶囊", "0.3g*20粒"},
                {"86900016", "硫酸沙丁胺醇吸入气雾剂", "100μg*200揿"},
                {"86900017", "布地奈德福莫特罗吸入粉雾剂", "160μg/4.5μg*60吸"},
                {"86900018", "阿莫西林胶囊", "0.25g*24粒"}};
        for (int i = 0; i < ds.length; i++) {
            db.drugs.add(m("bwm", ds[i][0], "drugName", ds[i][1], "spec", ds[i][2], "instructionId", String.valueOf(1001 + i)));
        }
        // drug-drug interactions (names match by part) and drug-disease cautions (disease codes as
        // the profile stores them: 1 慢阻肺, 2 哮喘, 5 糖尿病)
        String[][] rules = {
                {"阿司匹林", "华法林", "抗凝药与抗血小板药合用", "阿司匹林与华法林合用，出血风险明显增加，需监测凝血功能。", "80"},
                {"阿司匹林", "氯吡格雷", "双联抗血小板", "阿司匹林与氯吡格雷合用，出血风险增加，应明确适应证和疗程。", "50"},
                {"布洛芬", "阿司匹林", "非甾体抗炎药相互作用", "布洛芬可减弱阿司匹林的抗血小板作用，并增加胃肠道出血风险。", "60"},
                {"布洛芬", "华法林", "非甾体抗炎药与抗凝药合用", "布洛芬与华法林合用，出血风险增加。", "70"},
                {"卡托普利", "螺内酯", "高钾血症风险", "血管紧张素转换酶抑制剂与保钾利尿剂合用，可致高钾血症，需监测血钾。", "70"},
                {"螺内酯", "氯化钾", "高钾血症风险", "保钾利尿剂与补钾药合用，可致严重高钾血症。", "80"},
                {"美托洛尔", "普萘洛尔", "同类药物重复使用", "两种β受体阻滞剂合用，作用叠加，易致心动过缓和低血压。", "60"},
                {"格列美脲", "普萘洛尔", "低血糖症状被掩盖", "β受体阻滞剂可掩盖磺脲类降糖药所致低血糖的心慌等症状。", "40"},
                {"普萘洛尔", "disease:2", "哮喘患者慎用", "非选择性β受体阻滞剂可诱发支气管痉挛，哮喘患者禁用。", "90"},
                {"普萘洛尔", "disease:1", "慢阻肺患者慎用", "非选择性β受体阻滞剂可加重气道阻塞。", "70"},
                {"布洛芬", "disease:2", "哮喘患者慎用", "非甾体抗炎药可诱发哮喘发作。", "60"},
                {"氢氯噻嗪", "disease:5", "糖尿病患者慎用", "噻嗪类利尿剂可升高血糖，需监测血糖。", "30"}};
        for (String[] r : rules) {
            db.drugRules.add(m("drug", r[0], "other", r[1], "ruleName", r[2], "ruleDesc", r[3], "score", r[4]));
        }
    }

    private static void courses(Db db) {
        String[][] cs = {
                {"1", "高血压基层诊疗规范", "2"}, {"1", "2型糖尿病基层管理", "2"}, {"1", "家庭医生签约服务实务", "1"},
                {"1", "基本公共卫生服务项目解读", "1"},
                {"2", "慢阻肺的诊断与长期管理", "3"}, {"2", "冠心病二级预防", "2"}, {"2", "合理用药与药物相互作用", "2"}};
        for (String[] c : cs) {
            db.courses.add(m("page", c[0], "title", c[1], "hours", c[2]));
        }
    }

    /** Pages and pictures the app opens on the file host (SystemConfig.FileUrl, def_man/def_women). */
    private static void pages(Db db) {
        db.files.put("/services/yjys_service_terms.html", html("服务条款",
                "欢迎使用本应用。您注册并使用本应用的各项服务，即表示同意本服务条款；请妥善保管账号与密码，"
                        + "对通过您的账号进行的操作负责。我们依法保护您和患者的个人信息。"));
        db.files.put("/services/yjjk_service_terms_sign.html", html("家庭医生签约服务协议",
                "签约居民自愿选择签约医生团队，签约期为一年；签约医生团队按所选服务包提供健康管理服务，"
                        + "签约居民如实提供健康信息并配合随访。签约期满可续约，期间可申请解约。"));
        db.files.put("/images/head/def_man.png", png(0x4A90E2));
        db.files.put("/images/head/def_women.png", png(0xE24A8A));
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 48x48 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            int w = 48;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, w);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
