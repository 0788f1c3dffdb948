/*
 * Subclasses supply the urls, their own fields and their sections, while this class drives the
 * flow. Saving runs submit, then checkRequired, then uploadPhotos from FollowPhotoActivity, then
 * onPhotosUploaded, then save; save gathers putParams, then every registered section, then
 * imagesUrl into one form post. Loading posts formNo to detailUrl, lets fillOwn accept the record,
 * then fills each section and shows the stored photos. The sections list is the shared state: only
 * sections registered through section() are sent and filled.
 */
package pelravex.com.yihuxi.module_followup;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.widget.ExpandView;
import pelravex.com.yihuxi.widget.MyGridView;

/**
 * What the maternal visit forms and the within-one-year child visit form share: collapsible
 * sections (ExpandView) holding FollowFormSection questions, a photo section (at least one photo;
 * photos are uploaded one by one before the record is saved), date pickers, loading a stored
 * record from detailUrl() and saving to saveUrl(). Success is a reply whose type is "0"; the form
 * then closes.
 */
public abstract class FollowFormActivity extends FollowPhotoActivity {

    protected String username = "";
    /**
     * The record number posted to detailUrl; it stays empty until the subclass sets it.
     */
    protected String formNo = "";
    /**
     * Set by initDoctor for a new record: the NimUIKit account as id, and as name the cached
     * nickname, or "" when none is cached.
     */
    protected String doctorId = "";
    protected String doctorName = "";
    /**
     * Day precision only; every date picker writes its text with this one format.
     */
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Sections in registration order; save posts them and loadDetail fills them in this order.
     */
    protected List<FollowFormSection> sections = new ArrayList<>();

    /** Url path (after SystemConfig.BaseUrl) the record is saved to. */
    protected abstract String saveUrl();

    /** Url path a stored record is loaded from, with param formNo. */
    protected abstract String detailUrl();

    /** Adds the form's own fields (ids, dates, doctor, ...) to the save request. */
    protected abstract void putParams(Map<String, String> params);

    /** Fills the form's own fields of a loaded record; returns false if it is not this form's. */
    protected abstract boolean fillOwn(JSONObject info);

    /** Checks what must be filled before submitting; shows a tip and returns false if not. */
    protected boolean checkRequired() {
        // The default lets every form through; subclasses override it to block submit.
        return true;
    }

    /** The signed-in doctor, for a new record. */
    protected void initDoctor(TextView doctorView) {
        doctorId = NimUIKit.getAccount();
        MyUserInfo me = MyUserInfoCache.getMyinfoBycache();
        doctorName = me != null && me.userNickName != null ? me.userNickName : "";
        doctorView.setText(doctorName);
    }

    /** Puts content into a section, titles it and lets its header row open and close it. */
    protected void setupSection(final ExpandView ev, String title, View content, int leftDrawable) {
        // The click goes to the header row only, so onoroff opens or closes the section from its
        // title bar.
        ev.setContentView(content);
        ev.setTitle(title);
        Drawable drawable = getResources().getDrawable(leftDrawable);
        ev.setViewLeft(drawable);
        ev.getBaseRL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ev.onoroff();
            }
        });
    }

    protected FollowFormSection section(ExpandView ev, String title, int leftDrawable, FollowFormSection section) {
        // Registering here is what makes save send the section and loadDetail fill it; a section
        // not passed through here is neither sent nor filled.
        setupSection(ev, title, section.getView(), leftDrawable);
        sections.add(section);
        // Returned so the caller can keep a handle for has(), value() or setEnabled().
        return section;
    }

    protected void initPhoto(ExpandView ev_photo, boolean showOnly) {
        View photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo, null);
        setupSection(ev_photo, "请上传随访照片", photo, R.drawable.shape_sui_fang1);
        gridView = (MyGridView) photo.findViewById(R.id.photo_grid);
        // showOnly is passed on to the inherited grid setup, which by now finds gridView pointing
        // into this section's layout.
        setUpPhotoGrid(showOnly);
    }

    /** Date picker writing yyyy-MM-dd into tv, then calling after (may be null). */
    protected void pickDate(final TextView tv, final Runnable after) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(simpleDateFormat.format(date));
                // after runs only once the text is set, so it can read the new date from tv.
                if (after != null) after.run();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    /** Checks the form, then uploads the photos and saves. */
    protected void submit() {
        // Nothing is uploaded when the check fails; the subclass shows its own tip.
        if (!checkRequired()) return;
        // Saving does not start here; it continues in onPhotosUploaded after the photo upload.
        uploadPhotos();
    }

    @Override
    protected void onPhotosUploaded() {
        save();
    }

    private void save() {
        // The LinkedHashMap keeps the posting order, and a later put with the same key replaces
        // the value, so a section answer wins over a form's own field with that key.
        Map<String, String> params = new LinkedHashMap<>();
        putParams(params);
        for (FollowFormSection section : sections) {
            section.put(params);
        }
        // Added last, so no section can overwrite it.
        params.put("imagesUrl", imagesUrl);
        showProgressDialog("正在提交数据");
        PostFormBuilder builder = OkHttpUtils.post().url(SystemConfig.BaseUrl + saveUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is posted as an empty string.
            builder.addParams(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("提交失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog is dismissed before parsing, so a parse exception cannot leave it up.
                disProgressDialog();
                Log.e(TAG, response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's msg is shown whatever the type; only type "0" closes the form,
                    // and otherwise it stays open for another try.
                    showTip(json.optString("msg"));
                    if ("0".equals(json.optString("type"))) {
                        finish();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON counts as a failed submit.
                    showTip("提交失败！");
                }
            }
        });
    }

    /** Loads the record formNo and fills the form. */
    protected void loadDetail() {
        // formNo must already be set; an empty formNo is posted as it is.
        showProgressDialog("正在加载数据");
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + detailUrl())
                .addParams("formNo", formNo)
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
                        Log.e(TAG, response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any type other than "0" shows the server's msg and leaves the form
                            // unfilled.
                            if (!"0".equals(json.optString("type"))) {
                                showTip(json.optString("msg"));
                                return;
                            }
                            // getJSONObject throws when info is missing, which ends in the catch
                            // below.
                            JSONObject info = json.getJSONObject("info");
                            // A record the subclass rejects stops here, and the sections and
                            // photos stay untouched.
                            if (!fillOwn(info)) return;
                            for (FollowFormSection section : sections) {
                                section.fill(info);
                            }
                            // A missing or null imagesUrl gives "" to showStoredPhotos.
                            showStoredPhotos(opt(info, "imagesUrl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTip("查询失败！");
                        }
                    }
                });
    }

    protected static String opt(JSONObject info, String key) {
        // isNull is true both for a missing key and for JSON null, so both give "" rather than the
        // text "null" that optString returns for a JSON null.
        return info.isNull(key) ? "" : info.optString(key);
    }

    protected static String text(TextView tv) {
        // The text is trimmed, so a field holding only spaces reads as empty.
        return tv.getText().toString().trim();
    }
}
