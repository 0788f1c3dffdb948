package pelravex.com.yihuxi.module_followup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_followup.bean.ImgBean;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.widget.ExpandView;
import pelravex.com.yihuxi.widget.MyGridView;

/**
 * What the maternal visit forms and the within-one-year child visit form share: collapsible
 * sections (ExpandView) holding FollowFormSection questions, a photo section (at least one photo;
 * photos are uploaded one by one before the record is saved), date pickers, loading a stored
 * record from detailUrl() and saving to saveUrl(). Success is a reply whose type is "0"; the form
 * then closes.
 */
public abstract class FollowFormActivity extends MyBaseActivity implements GridChosedAdapter.Callback {

    protected String username = "";
    protected String formNo = "";
    protected String doctorId = "";
    protected String doctorName = "";
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    protected List<FollowFormSection> sections = new ArrayList<>();

    protected MyGridView gridView;
    protected GridChosedAdapter adapter;
    protected List<String> img = new ArrayList<>();
    protected List<ImgBean> imgBeanList = new ArrayList<>();
    private List<String> follow_url_list = new ArrayList<>();
    protected String imagesUrl = "";
    private int i = 0;
    private int limit = 3;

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
        setupSection(ev, title, section.getView(), leftDrawable);
        sections.add(section);
        return section;
    }

    protected void initPhoto(ExpandView ev_photo, boolean showOnly) {
        View photo = LayoutInflater.from(this).inflate(R.layout.act_follow_photo, null);
        setupSection(ev_photo, "请上传随访照片", photo, R.drawable.shape_sui_fang1);
        gridView = (MyGridView) photo.findViewById(R.id.photo_grid);
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, showOnly ? GridChosedAdapter.MODEL_SHOW : GridChosedAdapter.MODEL_CHOSE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == imgBeanList.size()) {
                    startActivityForResult(new Intent(FollowFormActivity.this, CustomCameraActivity.class), 50);
                } else {
                    Intent intent = new Intent(FollowFormActivity.this, PreviewActivity.class);
                    intent.putExtra("ImgLocal", imgBeanList.get(position).getImgLocal());
                    intent.putExtra("Imginternet", imgBeanList.get(position).getImginternet());
                    intent.putExtra("Success", imgBeanList.get(position).getImgSuccess());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 50 || data == null || TextUtils.isEmpty(data.getStringExtra("photopath"))) return;
        img.add(data.getStringExtra("photopath"));
        ImgBean imgBean = new ImgBean();
        imgBean.setImgLocal(data.getStringExtra("photopath"));
        imgBean.setImgSuccess("0");
        imgBeanList.add(imgBean);
        adapter.refresh();
    }

    @Override
    public void click(View v) {
        if (v != null) {
            imgBeanList.remove((int) (Integer) v.getTag());
            adapter.refresh();
        }
    }

    /** Date picker writing yyyy-MM-dd into tv, then calling after (may be null). */
    protected void pickDate(final TextView tv, final Runnable after) {
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv.setText(simpleDateFormat.format(date));
                if (after != null) after.run();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build().show();
    }

    /** Checks the form, then uploads the photos and saves. */
    protected void submit() {
        if (!checkRequired()) return;
        if (imgBeanList.size() == 0) {
            showTip("请添加随访图片");
            return;
        }
        follow_url_list.clear();
        i = 0;
        uploadNext();
    }

    private void uploadNext() {
        if (i >= imgBeanList.size()) {
            imagesUrl = TextUtils.join(",", follow_url_list);
            save();
            return;
        }
        final ImgBean imgBean = imgBeanList.get(i);
        if ("1".equals(imgBean.getImgSuccess()) || "2".equals(imgBean.getImgSuccess())) {
            if (!follow_url_list.contains(imgBean.getImginternet())) follow_url_list.add(imgBean.getImginternet());
            i++;
            uploadNext();
            return;
        }
        showProgressDialog(getString(R.string.dl_follow_photo));
        MyUserInfoCache.getInstance().uploadUserAvatar2(new File(imgBean.getImgLocal()), "avatar.jpg", NimUIKit.token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("照片上传失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                res_login bean = new Gson().fromJson(response, res_login.class);
                if (bean != null && "0".equals(bean.type)) {
                    imgBean.setImginternet(bean.url);
                    imgBean.setImgSuccess("1");
                    follow_url_list.add(bean.url);
                    i++;
                    uploadNext();
                } else {
                    showTip("照片上传失败！");
                }
            }
        });
    }

    private void save() {
        Map<String, String> params = new LinkedHashMap<>();
        putParams(params);
        for (FollowFormSection section : sections) {
            section.put(params);
        }
        params.put("imagesUrl", imagesUrl);
        showProgressDialog("正在提交数据");
        PostFormBuilder builder = OkHttpUtils.post().url(SystemConfig.BaseUrl + saveUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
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
                disProgressDialog();
                Log.e(TAG, response);
                try {
                    JSONObject json = new JSONObject(response);
                    showTip(json.optString("msg"));
                    if ("0".equals(json.optString("type"))) {
                        finish();
                    }
                } catch (Exception e) {
                    showTip("提交失败！");
                }
            }
        });
    }

    /** Loads the record formNo and fills the form. */
    protected void loadDetail() {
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
                            if (!"0".equals(json.optString("type"))) {
                                showTip(json.optString("msg"));
                                return;
                            }
                            JSONObject info = json.getJSONObject("info");
                            if (!fillOwn(info)) return;
                            for (FollowFormSection section : sections) {
                                section.fill(info);
                            }
                            String urls = opt(info, "imagesUrl");
                            if (!TextUtils.isEmpty(urls)) {
                                for (String url : urls.replaceAll("\\\\", "/").split(",")) {
                                    if (TextUtils.isEmpty(url)) continue;
                                    img.add(url);
                                    ImgBean imgBean = new ImgBean();
                                    imgBean.setImginternet(url);
                                    imgBean.setImgSuccess("2");
                                    imgBeanList.add(imgBean);
                                }
                                adapter.refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTip("查询失败！");
                        }
                    }
                });
    }

    protected static String opt(JSONObject info, String key) {
        return info.isNull(key) ? "" : info.optString(key);
    }

    protected static String text(TextView tv) {
        return tv.getText().toString().trim();
    }
}
