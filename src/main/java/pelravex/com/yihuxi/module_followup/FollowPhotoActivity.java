/*
 * Keeps the photo list of a follow-up form and turns it into one comma-joined URL string.
 * imgBeanList is the shared state: the adapter draws it, the camera result and stored URLs add to
 * it, the delete callback removes from it, and uploadNext walks it with the cursor uploadIndex. A
 * subclass sets gridView, calls setUpPhotoGrid before showStoredPhotos, and on submit calls
 * uploadPhotos, which ends in onPhotosUploaded. Each ImgBean's flag is "0" for a local photo not
 * yet sent, "1" for one sent here and "2" for one loaded from the server.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.module_followup.bean.ImgBean;
import pelravex.com.yihuxi.response.res_login;
import pelravex.com.yihuxi.widget.MyGridView;

/**
 * The photos of a follow-up form: a grid (up to limit photos) where the last cell takes a photo
 * (CustomCameraActivity) and a photo opens its preview; stored photos come in as URLs. Before the
 * record is saved the photos are uploaded one by one and imagesUrl holds their URLs.
 */
public abstract class FollowPhotoActivity extends MyBaseActivity implements GridChosedAdapter.Callback {

    /** Set by the forms' bindings too. */
    public MyGridView gridView;
    /**
     * Built in setUpPhotoGrid and null before then, so every refresh call in this class depends on
     * that call coming first.
     */
    protected GridChosedAdapter adapter;
    protected List<String> img = new ArrayList<>();
    protected List<ImgBean> imgBeanList = new ArrayList<>();
    /**
     * Result of the last finished walk: the URLs joined with commas, e.g. "u1,u2" for two photos.
     * It stays empty until a walk finishes.
     */
    protected String imagesUrl = "";
    private List<String> follow_url_list = new ArrayList<>();
    private int uploadIndex = 0;
    private int limit = 3;

    /** The photos are uploaded (imagesUrl is set): save the record. */
    protected abstract void onPhotosUploaded();

    /** Fills gridView; showOnly: the photos can only be looked at. */
    protected void setUpPhotoGrid(boolean showOnly) {
        adapter = new GridChosedAdapter(limit, this, img, imgBeanList, this, showOnly ? GridChosedAdapter.MODEL_SHOW : GridChosedAdapter.MODEL_CHOSE);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell sits one past the last photo. With two photos, position 2 opens the
                // camera and positions 0 and 1 open a preview; request code 50 is the one
                // onActivityResult checks.
                if (position == imgBeanList.size()) {
                    startActivityForResult(new Intent(FollowPhotoActivity.this, CustomCameraActivity.class), 50);
                } else {
                    Intent intent = new Intent(FollowPhotoActivity.this, PreviewActivity.class);
                    intent.putExtra("ImgLocal", imgBeanList.get(position).getImgLocal());
                    intent.putExtra("Imginternet", imgBeanList.get(position).getImginternet());
                    intent.putExtra("Success", imgBeanList.get(position).getImgSuccess());
                    startActivity(intent);
                }
            }
        });
    }

    /** Shows the stored photos of a loaded record (comma-separated URLs). */
    protected void showStoredPhotos(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        // The regex matches a single backslash, so an address written as a\b.jpg becomes a/b.jpg.
        // The empty piece between two adjacent commas is skipped below.
        for (String url : urls.replaceAll("\\\\", "/").split(",")) {
            if (TextUtils.isEmpty(url)) continue;
            img.add(url);
            ImgBean imgBean = new ImgBean();
            imgBean.setImginternet(url);
            // Flag "2" makes uploadNext reuse this URL and never upload the photo.
            imgBean.setImgSuccess("2");
            imgBeanList.add(imgBean);
        }
        adapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a camera closed without data and a result without a path.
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
            // The tag holds the row's position as an Integer. Casting it to int picks remove(int
            // index); passing the Integer itself would call remove(Object), which matches no
            // ImgBean.
            imgBeanList.remove((int) (Integer) v.getTag());
            adapter.refresh();
        }
    }

    /**
     * Uploads the photos, then calls onPhotosUploaded; tells when there is none (at least one is
     * needed).
     */
    protected void uploadPhotos() {
        if (imgBeanList.size() == 0) {
            showTip("请添加随访图片");
            return;
        }
        // Every submit restarts from the first photo; photos flagged "1" by an earlier failed walk
        // are passed over without a new upload.
        follow_url_list.clear();
        uploadIndex = 0;
        uploadNext();
    }

    /**
     * Walks imgBeanList from the cursor uploadIndex: server photos ("2") and photos already sent
     * ("1") keep their URL, local ones ("0") are uploaded. After the last one the record is saved.
     * A failed upload stops the walk; the next submit walks again, keeping the photos already
     * sent.
     */
    private void uploadNext() {
        if (uploadIndex >= imgBeanList.size()) {
            imagesUrl = TextUtils.join(",", follow_url_list);
            onPhotosUploaded();
            return;
        }
        final ImgBean imgBean = imgBeanList.get(uploadIndex);
        if ("1".equals(imgBean.getImgSuccess()) || "2".equals(imgBean.getImgSuccess())) {
            // The contains check drops repeated URLs, so two photos with the same address give one
            // entry in imagesUrl.
            if (!follow_url_list.contains(imgBean.getImginternet())) follow_url_list.add(imgBean.getImginternet());
            uploadIndex++;
            // Already-sent photos advance at once by recursion; only a local photo stops the walk
            // to wait for the network callback.
            uploadNext();
            return;
        }
        showProgressDialog(getString(R.string.dl_follow_photo));
        MyUserInfoCache.getInstance().uploadFollowupPhoto(new File(imgBean.getImgLocal()), "avatar.jpg", NimUIKit.token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // The cursor stays on the failed photo and the walk ends, so imagesUrl keeps its
                // old value and onPhotosUploaded is not called.
                disProgressDialog();
                showTip("照片上传失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                Log.e(TAG, response);
                res_login bean = new Gson().fromJson(response, res_login.class);
                // Success needs a reply that parsed and has type "0"; its url becomes the photo's
                // internet address.
                if (bean != null && "0".equals(bean.type)) {
                    imgBean.setImginternet(bean.url);
                    imgBean.setImgSuccess("1");
                    follow_url_list.add(bean.url);
                    uploadIndex++;
                    uploadNext();
                } else {
                    showTip("照片上传失败！");
                }
            }
        });
    }
}
