/*
 * Shows the report held in the static field, then either replays samples already in memory and
 * stores them, or loads them back from a file. A handler posts the player every 40 ms, and play
 * restarts it; onDestroy stops it. Saving writes the file, stores the record with upNet 0, then
 * chains two requests: file upload, then report send. Every failure goes through uploadFailed,
 * which shows the retry button again. The record is rewritten after each step, so fileurl and
 * upNet always show how far the upload got.
 */
package pelravex.com.yihuxi.modulepinggu.xindian;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.modeldb.XindianReport;
import pelravex.com.yihuxi.modulepinggu.BloodHistory;
import pelravex.com.yihuxi.modulepinggu.HealthJiance;
import pelravex.com.yihuxi.modulepinggu.xindian.widgets.ECGView;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.util.FileUtil;

/**
 * The ECG report held in {@link #report}: result, mean/highest/lowest heart rate, duration and the
 * trace, replayed at the patch's pace.
 * <p>
 * Started after a run (no extra) it stores the report: the samples go to a ".ecgn" file
 * (comma-separated), which is uploaded (/API/V2.1/uploadFile); its url goes into the report,
 * which is then sent (/API/V2/upElectrocardio) and kept with upNet 1. For the random/batch user
 * the report is only kept on the phone (its file path as fileurl). A failed upload can be retried.
 * <p>
 * Started from the history with extra "model" = 1 it only shows the report; the samples are read
 * from its file (a local path, or a server path below SystemConfig.FileUrl).
 */
public class XinDianResult extends MyBaseActivity {

    /**
     * Set by the caller before starting this screen. onCreate closes the screen when it is still
     * null.
     */
    public static XindianReport report;

    /** Samples per frame of the replay and its pace (the patch sends 250 samples a second). */
    private static final int FRAME = 10;
    /**
     * Ten samples every 40 ms gives 25 frames a second, which is 250 samples a second.
     */
    private static final long FRAME_MS = 40;

    private ECGView ecgView;
    private Button btnUpload;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Decoded sample values in replay order; filled once, either from report.data or from the
     * file.
     */
    private final List<Integer> samples = new ArrayList<>();
    /**
     * Index of the next sample to draw. It returns to 0 when the end is reached.
     */
    private int playPos;
    private boolean showOnly;
    /**
     * Set in onDestroy so a late download result does not start a replay.
     */
    private boolean destroyed;

    /**
     * Draws one frame per run and posts itself again. At the end it jumps back to the start and
     * clears the view, so the trace loops until the screen closes.
     */
    private final Runnable player = new Runnable() {
        @Override
        public void run() {
            if (samples.isEmpty()) {
                return;
            }
            if (playPos >= samples.size()) {
                playPos = 0;
                ecgView.reset();
            }
            // The last frame may be shorter: with 1005 samples the final run draws 5.
            int n = Math.min(FRAME, samples.size() - playPos);
            int[] frame = new int[n];
            for (int i = 0; i < n; i++) {
                frame[i] = samples.get(playPos + i);
            }
            playPos += n;
            ecgView.reportEcg(frame);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindian_result);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ecgView = (ECGView) findViewById(R.id.ecg_result);
        btnUpload = (Button) findViewById(R.id.btn_xindian_upload);
        if (report == null) {
            showTip("没有心电报告！");
            finish();
            return;
        }
        // Any other value of the extra, or no extra, means a fresh run that must be stored.
        showOnly = getIntent().getIntExtra("model", 0) == 1;
        final String username = report.username;
        // The patient row is shown only for a named user who is not the random user. The history
        // link is added only after a fresh run.
        if (!TextUtils.isEmpty(username) && !username.equals(HealthJiance.suijiUser)) {
            LinearLayout piliang = (LinearLayout) findViewById(R.id.lin_piliang);
            piliang.setVisibility(View.VISIBLE);
            MyUserInfoCache.getInstance().setUserAvatar(this, username, (CircleImageView) findViewById(R.id.piliang_avatar));
            MyUserInfoCache.getInstance().setUserNick(username, (TextView) findViewById(R.id.piliang_nick));
            if (!showOnly) {
                titleBar.setRightText("查看历史");
                titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BloodHistory.Launch(XinDianResult.this, username, BloodHistory.TAB_XINDIAN);
                    }
                });
            }
        }
        // The button is hidden during an upload and shown again only by uploadFailed.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnUpload.setVisibility(View.GONE);
                upload();
            }
        });
        showReport();
        if (showOnly) {
            loadSamples();
        } else {
            // report.data holds the samples as strings. Entries that do not parse are logged and
            // skipped.
            for (String s : report.data) {
                addSample(s);
            }
            play();
            // Runs after play has been posted, so the replay begins while the file is written.
            save();
        }
    }

    private void showReport() {
        // report.result runs from -2 upward and the arrays start at -2, hence +1. The clamp keeps
        // any out-of-range result inside the text and colour arrays.
        int index = Math.max(0, Math.min(report.result + 1, SystemConfig.xindainhubs.length - 1));
        TextView hub = (TextView) findViewById(R.id.tx_xindian_result);
        hub.setText(SystemConfig.xindainhubs[index]);
        hub.setTextColor(Color.parseColor(SystemConfig.colors_xindian[index]));
        ((TextView) findViewById(R.id.tx_xindian_resulttip)).setText(report.resulttip);
        ((TextView) findViewById(R.id.tx_xindian_avg)).setText(report.avg + "");
        ((TextView) findViewById(R.id.tx_xindian_high)).setText(report.high + "");
        ((TextView) findViewById(R.id.tx_xindian_low)).setText(report.low + "");
        ((TextView) findViewById(R.id.tx_xindian_sec)).setText("时长：" + report.sec + "秒");
        ((TextView) findViewById(R.id.tx_xindian_date)).setText(report.date);
    }

    private void addSample(String s) {
        try {
            samples.add(Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            Log.w(TAG, "not a sample: " + s);
        }
    }

    /**
     * Splits the stored comma-joined form back into samples, skipping blank pieces such as one
     * after a trailing comma.
     */
    private void addSamples(String content) {
        for (String s : content.split(",")) {
            if (s.trim().length() > 0) {
                addSample(s);
            }
        }
    }

    private void play() {
        // Removes any pending run first, so two replays never run at once, and restarts from the
        // beginning.
        handler.removeCallbacks(player);
        playPos = 0;
        if (!samples.isEmpty()) {
            handler.postDelayed(player, FRAME_MS);
        }
    }

    /** Reads the samples of a stored report from its file. */
    private void loadSamples() {
        String url = report.fileurl;
        if (TextUtils.isEmpty(url)) {
            showTip("心电文件不存在！");
            return;
        }
        // A path that exists on the phone is read directly. Anything else is taken as a server
        // path.
        File local = new File(url);
        if (local.isFile()) {
            try {
                addSamples(readFile(local));
                play();
            } catch (IOException e) {
                e.printStackTrace();
                showTip("心电文件读取失败！");
            }
            return;
        }
        // One trailing slash is trimmed from the base and one is added before a relative path:
        // base "H/" with "a.ecgn" gives "H/a.ecgn". A value starting with "http" is used as it is.
        String host = SystemConfig.FileUrl.endsWith("/") ? SystemConfig.FileUrl.substring(0, SystemConfig.FileUrl.length() - 1) : SystemConfig.FileUrl;
        String address = url.startsWith("http") ? url : host + (url.startsWith("/") ? url : "/" + url);
        showProgressDialog("正在加载心电数据...");
        OkHttpUtils.get().url(address).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                e.printStackTrace();
                showTip("心电文件下载失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                // The response is ignored when the screen has been destroyed meanwhile.
                if (destroyed) {
                    return;
                }
                addSamples(response);
                play();
            }
        });
    }

    /**
     * Reads the whole file as UTF-8 text; the reader is closed even when a read fails.
     */
    private static String readFile(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, n);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /** Writes the samples to the report's file and stores (and for a patient uploads) the report. */
    private void save() {
        // getuuId is called when no uuid is set yet, because the uuid names the sample file.
        if (TextUtils.isEmpty(report.uuid)) {
            report.getuuId();
        }
        // Joins the samples with commas, the form addSamples splits again.
        StringBuilder cache = new StringBuilder();
        for (int i = 0; i < report.data.size(); i++) {
            if (i > 0) {
                cache.append(',');
            }
            cache.append(report.data.get(i));
        }
        try {
            report.localpath = FileUtil.saveFile(this, null, report.uuid + ".ecgn", cache.toString());
        } catch (IOException e) {
            e.printStackTrace();
            showTip("心电文件存储失败！");
            return;
        }
        // Random or batch user: the report is only kept on the phone. Its local path stands as
        // fileurl and upNet 1 marks it as needing no upload.
        if (HealthJiance.suijiUser.equals(report.username)) {
            report.fileurl = report.localpath;
            report.upNet = 1;
            if (storeReport()) {
                showTip("心电报告已保存到本地！");
            }
            return;
        }
        // The report is stored with upNet 0 before the upload starts, so it survives a failed
        // upload and can be retried.
        report.upNet = 0;
        storeReport();
        upload();
    }

    /**
     * Called again after each step with the same report, so the stored row follows fileurl and
     * upNet as they change. Returns false when storing fails.
     */
    private boolean storeReport() {
        try {
            DataBaseHelper.getHelper(this).getXinDianDao().createOrUpdate(report);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            showTip("心电数据存储失败！");
            return false;
        }
    }

    private void uploadFailed() {
        disProgressDialog();
        showTip("报告上传失败！请重新上传");
        btnUpload.setVisibility(View.VISIBLE);
    }

    /**
     * Also used by the retry button, sending the same local file again. The uploaded name uses the
     * current time, not the uuid.
     */
    private void upload() {
        File file = report.localpath == null ? null : new File(report.localpath);
        if (file == null || !file.exists()) {
            showTip("心电文件不存在！");
            return;
        }
        showProgressDialog("正在上传心电报告...");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2.1/uploadFile")
                .addParams("token", NimUIKit.token)
                .addFile("file", System.currentTimeMillis() + ".ecgn", file)
                .addParams("type", "2")
                .addParams("clientType", "YJJK_DOC")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                uploadFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                res_login bean = null;
                try {
                    bean = new Gson().fromJson(response, res_login.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs type "0" and a non-empty url. The progress dialog stays open into
                // sendReport.
                if (bean != null && "0".equals(bean.type) && !TextUtils.isEmpty(bean.url)) {
                    report.fileurl = bean.url;
                    storeReport();
                    sendReport();
                } else {
                    uploadFailed();
                }
            }
        });
    }

    private void sendReport() {
        // The server takes a list, so the single report is wrapped and sent as its JSON array.
        List<XindianReport> list = new ArrayList<>();
        list.add(report);
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/upElectrocardio")
                .addParams("token", NimUIKit.token)
                .addParams("electrocardioList", new Gson().toJson(list))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        uploadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only this exact reply text counts as success. Any other text, even the
                        // same JSON spaced differently, goes through uploadFailed.
                        if (response.equals("{\"type\":\"0\",\"msg\":\"同步成功\"}")) {
                            disProgressDialog();
                            report.upNet = 1;
                            storeReport();
                            showTip("报告上传成功！");
                        } else {
                            uploadFailed();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the replay loop so the handler no longer posts frames after the screen is gone.
        destroyed = true;
        handler.removeCallbacks(player);
        super.onDestroy();
    }
}
