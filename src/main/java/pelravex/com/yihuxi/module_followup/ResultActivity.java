/*
 * Shows a just-taken photo turned upright with a text watermark drawn over it, and on confirmation
 * saves the combined image as a JPEG and returns its path to the caller. onCreate reads the photo
 * path, the file name and the name, hour and date texts from the intent, decodes and rotates the
 * photo into bitmap1, then inflates the watermark layout and sizes it to the photo. A posted
 * Runnable renders that view into a transparent bitmap and paints it over the photo into
 * newBitmap, which the preview shows. The title bar's right button passes newBitmap to saveBitmap,
 * and the left one just closes.
 */
package pelravex.com.yihuxi.module_followup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.util.ImgUtils;

/**
 * 拍照结果预览页面，合成文字水印后保存
 */
public class ResultActivity extends MyBaseActivity {

    private View view = null;
    private boolean isEnd = false;

    String path; //拍照后返回照片路径
    String fileName;

    ImageView imageView;
    Button btn;

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    private Bitmap bitmap;
    Bitmap cachebmp = null;//水印视图生成的图片
    Bitmap bitmap1;
    /**
     * Stays null until the posted Runnable from onCreate has run viewSaveToImage; the confirm
     * button saves whatever this holds at that moment.
     */
    Bitmap newBitmap = null;
    private RelativeLayout shuiyin; //文字水印

    private TextView tv_name;
    private TextView tv_time_data;
    private TextView tv_time_hour;
    private ImageView iv_name;
    private RelativeLayout rl_name;

    String hour = "";
    String data = "";
    String name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_result);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("picPath");
        fileName = getIntent().getStringExtra("picName");
        hour = getIntent().getStringExtra("hour");
        data = getIntent().getStringExtra("data");
        name = getIntent().getStringExtra("name");
        titleBar.setTitle("预览");
        titleBar.setRightText("确定");

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitmap(newBitmap, fileName);

            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            Matrix matrix = new Matrix();
            Log.e(TAG, "onCreate: " + CustomCameraActivity.mIsFrontCamera);
            // Front-camera frames are turned 270 degrees and back-camera frames 90, so a 4000x3000
            // capture becomes 3000x4000; every later size is taken from this rotated bitmap.
            if (CustomCameraActivity.mIsFrontCamera) {
                matrix.setRotate(270);
            } else {
                matrix.setRotate(90);
            }
            FileInputStream fis = new FileInputStream(path);
            bitmap1 = BitmapFactory.decodeStream(fis);

            bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);//大图
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        imageView = (ImageView) findViewById(R.id.imageView);

        //装配时间和地点水印
        View view = LayoutInflater.from(ResultActivity.this)
                .inflate(R.layout.act_shuiyin, null, false);
        shuiyin = (RelativeLayout) view.findViewById(R.id.shuiyin);
        tv_name = (TextView) view.findViewById(R.id.custom_camera_name);
        tv_name.setText(name);
        tv_time_hour = (TextView) view.findViewById(R.id.activity_custom_camera_time_hour);
        tv_time_hour.setText(hour);
        tv_time_data = (TextView) view.findViewById(R.id.activity_custom_camera_time_data);
        tv_time_data.setText(data);
        // The watermark view was inflated without a parent, so it has no size and cannot be drawn
        // until it is measured and laid out here.
        layoutView(view, bitmap1.getWidth(), bitmap1.getHeight());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {


                viewSaveToImage(shuiyin);

            }
        };

        // Posting defers the watermark composition until after onCreate returns, on the main
        // thread's looper.
        new Handler().post(runnable);
    }

    /**
     * 代码中生成的水印View必须先测量和布局，才能绘制到canvas上
     */
    private void layoutView(View v, int width, int height) {

// 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(10, 10, width, height);
        // Width is forced to the photo width while height may only grow up to the photo height;
        // for a 3000x4000 photo the view ends up 3000 wide and as tall as its content needs, at
        // most 4000.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);

		/*
         * 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
		 * 按示例调用layout函数后，View的大小将会变成你想要设置成的大小。
		 */
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());  //去除小的空间

    }

    /**
     * Renders the laid-out watermark view to a bitmap, composes it over bitmap1 at offset 0,0 and
     * shows the result in the preview image.
     */
    public void viewSaveToImage(View view) {
        Log.e("ssh", "a");
        cachebmp = loadBitmapFromView(view);


        newBitmap = createWaterMaskBitmap(bitmap1, cachebmp, 0, 0);//合成后的图
        imageView.setImageBitmap(newBitmap);
        view.destroyDrawingCache();
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of src, with src drawn first and the watermark on
     * top at the given offsets; a null src yields null.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark,
                                                int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        //将该图片作为画布
        Canvas canvas = new Canvas(newb);
        //在画布 0，0坐标上开始绘制原始图片
        canvas.drawBitmap(src, 0, 0, null);
        //在画布上绘制水印图片
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        // 保存
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 存储
        canvas.restore();
        return newb;
    }


    /**
     * Writes bm as a JPEG at quality 90 into the ImgUtils directory under picName, replacing any
     * file already there, then puts the absolute path as the photopath extra on the launching
     * intent, returns result code 50 and closes. If opening or writing the file throws, the error
     * is printed and the activity stays open.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        Log.e("", "保存图片");
        try {
                if (!ImgUtils.isFileExist("")) {
                    ImgUtils.createSDDir("");
                }
                File f = new File(ImgUtils.SDPATH, picName);
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                if (f != null) {
                    photopath = f.getAbsolutePath();
                    Log.e(TAG, "onActivityResult4: " + photopath);
                    Intent intent = getIntent();
                    intent.putExtra("photopath", photopath);
                    setResult(50, intent);
                    finish();
                }
                Log.e("", "已经保存");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The canvas matches bitmap1's size rather than the view's, so the watermark lands in the
     * top-left of a photo-sized transparent bitmap and lines up with the photo when drawn at 0,0.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // 画布未填充背景色，生成的图片背景透明

        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }
}
