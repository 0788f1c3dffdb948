/*
 * Shows one image full size, with its source picked from the intent extras. A Success value of "0"
 * or "1" uses the ImgLocal path, and "2" uses ApiService.fileurl plus Imginternet. Glide loads the
 * result into the preview view, and the title bar's left area closes the screen.
 */
package pelravex.com.yihuxi.module_followup;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * 图片预览
 */
public class PreviewActivity extends MyBaseActivity {

    @BindView(R.id.iv_photo_preview)
    ImageView iv;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    /**
     * Filled from the intent extras of the same names in onCreate.
     */
    private String ImgLocal = "";
    private String Imginternet = "";
    private String Success = "";

    private String photoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preview);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("预览");
        ImgLocal = getIntent().getStringExtra("ImgLocal");
        Imginternet = getIntent().getStringExtra("Imginternet");
        Success = getIntent().getStringExtra("Success");
        Log.e(TAG, "onCreate1: " +ImgLocal );
        Log.e(TAG, "onCreate2: " +Imginternet );
        Log.e(TAG, "onCreate3: " +Success );
        // For any other Success value, or none, photoPath stays an empty string.
        if(!TextUtils.isEmpty(Success) && (Success.equals("0") || Success.equals("1"))){
            photoPath = ImgLocal;
        }else if(!TextUtils.isEmpty(Success) && Success.equals("2")){
            photoPath =ApiService.fileurl + Imginternet;
        }
        // Spaces are removed from either kind of path before loading, matching how
        // GridChosedAdapter builds its URLs.
        photoPath = photoPath.replaceAll(" ","");

        Log.e(TAG, "onCreate: " +photoPath );
        Glide.with(mContext)
                .load(photoPath)
                .placeholder(R.drawable.nim_avatar_default)
                .dontAnimate()
                .into(iv);
    }
}
