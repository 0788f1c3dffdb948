/*
 * Draws an ECG trace on a transparent SurfaceView over a grid whose cells are one fiftieth of the
 * view height, with every fifth line drawn heavier. Callers push sample batches through reportEcg,
 * and drawECG appends them to one Path while moving x forward per sample. Each draw repaints only
 * a strip three cells wide that ends at the newest point, so earlier trace stays visible until the
 * pen passes the right edge and a new path starts at x = 0. An init draw from surfaceCreated or
 * reset recomputes the cell size and step from the height. The isPoolStop flag is set on surface
 * creation and cleared on surface change; while set, each draw discards the path.
 */
package pelravex.com.yihuxi.modulepinggu.xindian.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.concurrent.ExecutorService;

import pelravex.com.yihuxi.modulepinggu.xindian.utils.LogUtil;

public class ECGView extends SurfaceView implements  SurfaceHolder.Callback  {

    private static final String TAG = ECGView.class.getSimpleName();

    public static final float ARG1 = 0.5f;
    public static final float ARG2 = 1.0f;
    public static final float ARG3 = 2.0f;
    public static final float ARG4 = 4.0f;

    private SurfaceHolder holder;

    /**
     * X of the next sample in pixels; it grows by xDistance * fixspeed per sample and returns to 0
     * once past the right edge plus one cell.
     */
    float startX = 0; //起点
    /**
     * Left edge of the strip locked for redraw; it trails startX by three cells times fixspeed.
     */
    private float regX = -10; //绘制的区域横坐标
    /**
     * Pixels per sample before fixspeed; the init draw sets it to a tenth of a cell.
     */
    private float xDistance = 1;
    private float unitWidth; //网格基本单位距离

    private Paint bgPaint, lnPaint;

    /**
     * Gain applied to each sample's y offset together with fixargument.
     */
    private float arguments = ARG3;
    /**
     * When true, drawECG replaces the path before painting, so points appended in that call are
     * dropped and only the grid is shown.
     */
    private boolean isPoolStop; //是否需要清屏

    private ExecutorService pool;


    public ECGView(Context context) {
        super(context);
        initData();
    }

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ECGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void isPoolStop(boolean flag) {
        isPoolStop = flag;
    }

    public final int SHUT_1 = 0x1;
    public final int SHUT_2 = 0x2;
    int DeviceType = 0;

    float fixspeed = 1.0f;
    float fixargument = 1.0f;

    /**
     * Type 0 restores unit speed and gain; type 1 doubles the x step and multiplies amplitude by
     * 2.5; any other value keeps the previous factors.
     */
    public void setDeviceType(int Deve)
    {
        if (Deve==0)
        {
            fixargument = 1.0f;
            fixspeed = 1.0f;
        }
        else if (Deve==1)
        {
            fixspeed = 2.0f;
            fixargument = 2.5f;
        }
    }

    public void reportEcg(int[] ecgData) {
        drawECG(false, ecgData);
    }

    public void setArguments(float arguments) {

        this.arguments = arguments;

    }


    /**
     * The next init draw recomputes unitWidth from the height and overwrites this; xDistance is
     * not updated here.
     */
    public void setUnitWidth(int width) {
        this.unitWidth = width;
    }

    public void setViewLayout(int width, int height){
        holder.setFixedSize(width, height);
    }


    /**
     * Raising the flag first makes this init draw start from an empty path.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        isPoolStop(true);
        drawECG(true, null);
        LogUtil.w("oop", "surfaceCreated");
    }

    public void reset(){
        startX = 0;
        drawECG(true, null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // From here on drawECG keeps accumulating points in the same path.
        isPoolStop(false);
        LogUtil.w("oop", "surfaceChanged");
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.w("oop", "surfaceDestroyed");
    }

    /**
     * 各项数据初始化
     */
    private void initData() {

        holder = this.getHolder();
        holder.addCallback(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // The surface sits above the window and each strip is cleared to transparent, so only the
        // grid and trace lines are opaque.
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(-3);

        this.setKeepScreenOn(true);

        //绘制心电曲线的画笔Lines
        path = new Path();
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建一个画笔
        bgPaint.setColor(Color.RED);
        bgPaint.setStrokeWidth(3.0f); // 设置画笔的宽度
        bgPaint.setAntiAlias(true); // 去除锯齿
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND); // 每条线段末端的类型．Paint.Cap.ROUND圆形
        bgPaint.setStrokeJoin(Paint.Join.ROUND); // 相交线段的连接方式．Paint.Join.ROUND圆角连接

        lnPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建一个画笔
        lnPaint.setColor(getResources().getColor(R.color.color_bo_wave_bg));
        lnPaint.setStrokeWidth(2.5f); // 设置画笔的宽度
        lnPaint.setAntiAlias(true); // 去除锯齿
        lnPaint.setStyle(Paint.Style.STROKE);
        lnPaint.setStrokeCap(Paint.Cap.ROUND); // 每条线段末端的类型．Paint.Cap.ROUND圆形
        lnPaint.setStrokeJoin(Paint.Join.ROUND); // 相交线段的连接方式．Paint.Join.ROUND圆角连接

    }

    /**
     * Draws the grid over the whole view, limited by the locked strip. A counter cycling 0..4
     * picks the width, so every fifth line from the edge gets 1.0 px and the rest 0.5 px; with
     * width 1000 and 10 px cells, 101 vertical lines are drawn at x = 0, 10, ..., 1000.
     */
    private void drawBackGround(Canvas canvas) {

        int lnType = 0;

        float startY = 0;
        float startX = 0;

        int i;

        for(i = 0 ; i < getWidth() / unitWidth + 1; i++) {

            if(lnType > 0 && lnType < 5) {
                bgPaint.setStrokeWidth(0.5f);
                canvas.drawLine(startX, 0, startX, getHeight(), bgPaint);
            }
            else {
                lnType = 0;
                bgPaint.setStrokeWidth(1.0f);
                canvas.drawLine(startX, 0, startX, getHeight(), bgPaint);
            }
            lnType++;
            startX += unitWidth;

        }

        lnType = 0;

        for(i = 0; i < getHeight() / unitWidth + 1; i++) {

            if(lnType > 0 && lnType < 5) {
                bgPaint.setStrokeWidth(0.5f);
                canvas.drawLine(0, startY, getWidth(), startY, bgPaint);
            }
            else {
                lnType = 0;
                bgPaint.setStrokeWidth(1.0f);
                canvas.drawLine(0, startY, getWidth(), startY, bgPaint);
            }

            lnType++;
            startY += unitWidth;

        }

    }

    private Path path;

    /**
     * 绘制心电曲线,并绘制背景
     * @param isInitDraw 是否初始边框和平滑线条
     * @param ecgData 目前获取到电位
     */
    public synchronized void drawECG(boolean isInitDraw, int[] ecgData) {
        // A path restarted after a wrap begins at (0, 0) because preY is still 0 here.
        float preY = 0;
        if (!isInitDraw) {
            // Once the pen is more than a cell past the right edge, a fresh path starts at x = 0
            // and the old trace is dropped.
            if (startX > getWidth() + unitWidth) {
                startX = 0;
                regX = 0;
                path = new Path();
                path.moveTo(startX, preY);
            }

            for (int i = 0; i < ecgData.length; i++) {
                // 全部高度是50小格
                preY = (float)((float)(ecgData[i] / 49.63 * (getHeight() / 50.0) * arguments * fixargument) + getHeight() / 2.0);
                path.lineTo(startX, preY);
                startX += xDistance*fixspeed; //起点横坐标移动
            }
            // The repaint strip ends exactly at the new startX; with 10 px cells and fixspeed 1,
            // startX 400 gives the strip 370..400.
            regX = startX  - (3 * unitWidth) * fixspeed; //线条右方就是马上显示的区域外
        }
        else {
            // Cell is height/50 and one step a tenth of a cell: height 500 gives 10 px cells, 1 px
            // steps and a first strip from -10 to 20.
            unitWidth = (float)(getHeight() / 50.0);
            xDistance = unitWidth / 10.0f;
            startX = 0;
            regX = (int)-unitWidth;
            // A zero height gives a zero step, replaced by 1 so x still advances.
            if(xDistance == 0) xDistance = 1;
        }

        //是否需要重新清除path
        if (isPoolStop) {
            path = new Path();
        }

        // Only the strip is locked, and content outside it is kept from earlier frames, which is
        // what keeps older trace on screen.
        Canvas canvas = holder.lockCanvas(new Rect((int)regX, 0, (int)(regX + 3 * unitWidth*fixspeed),
                getHeight())); //每次绘制的区域为三格
        // lockCanvas returns null when no surface is available, such as before surfaceCreated; the
        // frame is then skipped.
        if (null == canvas) {

            LogUtil.e(TAG, "drawECG null == canvas!! ");
            return;
        } else {
            // The strip is cleared before the grid and the whole path are redrawn into it.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            drawBackGround(canvas);
            if(!isInitDraw)
                canvas.drawPath(path, lnPaint); //绘制曲线路径
            holder.unlockCanvasAndPost(canvas);
        }
    }

}
