/*
 * Dialog that shows the logged-in user's QR code, with the avatar and nick name loaded from
 * MyUserInfoCache. onCreate reads the account from NimUIKit, fills the avatar and nick views, then
 * has encode() turn the account text into a bitmap. encode() builds a ZXing bit matrix and copies
 * it pixel by pixel into an ARGB bitmap. If encoding fails or the account is empty, the code image
 * keeps whatever the layout shows.
 */
package pelravex.com.yihuxi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the logged-in doctor's QR code (the account, which the scanner opens as the doctor's
 * card) with the doctor's avatar and nick name.
 */
public class BarcodeDialog extends Dialog {
    /**
     * Requested width and height in pixels of the generated code.
     */
    private static final int QR_SIZE = 600;

    public BarcodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android refuses window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.foundation_dialog_barcode);
        setCanceledOnTouchOutside(true);
        ImageView avatar = (ImageView) findViewById(R.id.barcode_avatar);
        TextView nick = (TextView) findViewById(R.id.barcode_nick);
        ImageView code = (ImageView) findViewById(R.id.barcode_image);
        String account = NimUIKit.getAccount();
        MyUserInfoCache.getInstance().setUserAvatar(getContext(), account, avatar);
        MyUserInfoCache.getInstance().setUserNick(account, nick);
        // An empty or null account produces no code, so encode() is never called with empty text.
        if (!TextUtils.isEmpty(account)) {
            Bitmap bitmap = encode(account, QR_SIZE);
            if (bitmap != null) {
                code.setImageBitmap(bitmap);
            }
        }
    }

    /** The QR code of text as a black-on-white bitmap of size x size pixels, or null. */
    static Bitmap encode(String text, int size) {
        // UTF-8 lets non-ASCII text be encoded. A margin of 1 module keeps a thin white border
        // inside the bitmap.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The matrix size is read back rather than assumed to equal size, and the bitmap
            // follows the matrix.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major. With width 600, the module at x 5, y 2 lands at index
                    // 2 * 600 + 5 = 1205.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
