/*
 * Runs a portrait camera preview on a SurfaceView with the android.hardware.Camera API. The camera
 * is opened when the surface is ready or the screen resumes, and released when the screen pauses
 * or the surface goes away, so at most one Camera object is held. The shutter first renews the
 * watermark texts, then saves the JPEG bytes and hands them to ResultActivity. When ResultActivity
 * answers with a photo path, this screen passes it up with result code 50 and closes; without a
 * path it stays open for another shot.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pelravex.com.yihuxi.base.MyBaseActivity;

/**
 * Takes a follow-up photo. The preview shows the watermark (doctor's name, time, date); the
 * shutter writes the raw JPEG to the cache folder and opens ResultActivity, which rotates it,
 * draws the watermark and saves it. Its "photopath" result is handed back to the form that
 * started this screen for result.
 */
public class CustomCameraActivity extends MyBaseActivity implements SurfaceHolder.Callback {

    /**
     * Whether the picture was taken with the front camera; ResultActivity rotates by it.
     */
    public static boolean mIsFrontCamera = false;

    /**
     * Request code of ResultActivity (the forms start this screen with 50).
     */
    private static final int REQUEST_RESULT = 150;

    /**
     * Watermark text views for date, time and doctor name; onCreate and showTime write into them.
     */
    TextView time_data;
    TextView time_hour;
    TextView custom_camera_name;

    SurfaceView surfaceView;
    /**
     * Null whenever no camera is open; openCamera and takePicture test it, and releaseCamera sets
     * it back to null.
     */
    Camera camera;
    SurfaceHolder holder;

    /**
     * Watermark texts as last shown: data is the date (yyyy-MM-dd), hour is the time (HH:mm), and
     * name is the cached nickname or "" when none is cached. savePicture sends all three to
     * ResultActivity.
     */
    String data = "";
    String hour = "";
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        ButterKnife.bind(this);
        surfaceView = (SurfaceView) findViewById(R.id.custom_camera_surface);
        holder = surfaceView.getHolder();
        // The activity itself gets the surface callbacks, so on first start the camera is opened
        // in surfaceCreated.
        holder.addCallback(this);
        MyUserInfo me = MyUserInfoCache.getMyinfoBycache();
        name = me != null && me.userNickName != null ? me.userNickName : "";
        custom_camera_name.setText(name);
        showTime();
        findViewById(R.id.custom_camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.custom_camera_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag before reopening makes openCamera look for the other facing;
                // because the flag is static, the next camera screen starts with the facing last
                // chosen.
                mIsFrontCamera = !mIsFrontCamera;
                // Release comes first, because openCamera returns at once while a camera is still
                // held.
                releaseCamera();
                openCamera();
            }
        });
    }

    /**
     * The watermark time is that of the screen's opening, renewed when a picture is taken.
     */
    private void showTime() {
        Date now = new Date();
        // Both formats use the same Date, so the date and the time always agree.
        data = new SimpleDateFormat("yyyy-MM-dd").format(now);
        hour = new SimpleDateFormat("HH:mm").format(now);
        time_data.setText(data);
        time_hour.setText(hour);
    }

    void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the surface may still exist and surfaceCreated does not fire again, so the
        // camera is reopened here; if the surface is not valid yet, surfaceCreated opens it
        // instead.
        if (holder.getSurface() != null && holder.getSurface().isValid()) openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps and lets the next resume open it
        // again.
        releaseCamera();
    }

    private void openCamera() {
        // Guards against opening twice, since both onResume and surfaceCreated can call this.
        if (camera != null) return;
        try {
            int facing = mIsFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // Takes the first camera whose facing matches; if none matches, id stays 0, so a
            // device with only a back camera opens camera 0 even when the front one is asked for.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int n = 0; n < Camera.getNumberOfCameras(); n++) {
                Camera.getCameraInfo(n, info);
                if (info.facing == facing) {
                    id = n;
                    break;
                }
            }
            camera = Camera.open(id);
            // Turns the preview 90 degrees for the portrait layout; the stored JPEG is not turned
            // by this, and ResultActivity rotates it instead.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            showTip("无法打开相机");
            // Whatever step failed, a half-opened camera is released so the next open can try
            // again.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // stopPreview errors are only logged, so release still runs and the field is still
            // cleared.
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null) {
            showTip("相机未就绪");
            return;
        }
        // The watermark is renewed just before the shot, so the texts sent on match the moment of
        // the picture.
        showTime();
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera cam) {
                savePicture(bytes);
            }
        });
    }

    /**
     * Writes the raw JPEG and opens ResultActivity with its path, file name and the watermark
     * texts.
     */
    void savePicture(byte[] bytes) {
        // A millisecond time stamp keeps file names distinct between shots, giving names of the
        // form follow_<millis>.jpg.
        String picName = "follow_" + System.currentTimeMillis() + ".jpg";
        // The app's own cache folder needs no storage permission.
        File file = new File(getCacheDir(), picName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            showTip("照片保存失败");
            // On failure the screen stays on the preview and ResultActivity is not started.
            return;
        }
        Log.e(TAG, "savePicture: " + file.getAbsolutePath());
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("picPath", file.getAbsolutePath());
        intent.putExtra("picName", picName);
        intent.putExtra("hour", hour);
        intent.putExtra("data", data);
        intent.putExtra("name", name);
        // The answer comes back to onActivityResult under REQUEST_RESULT.
        startActivityForResult(intent, REQUEST_RESULT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // On first start the surface now exists, so the preview can be attached to it.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview display is gone, so the camera is let go.
        releaseCamera();
    }

    /**
     * ResultActivity answers with the watermarked photo's path; it is passed on unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a reply that carries a photo path ends this screen; backing out of ResultActivity
        // returns to the preview, which onResume reopens, for a retake.
        if (requestCode == REQUEST_RESULT && intent != null && intent.getStringExtra("photopath") != null) {
            photopath = intent.getStringExtra("photopath");
            Intent result = new Intent();
            result.putExtra("photopath", photopath);
            // Result code 50 matches the request code the forms start this screen with.
            setResult(50, result);
            finish();
        }
    }
}
