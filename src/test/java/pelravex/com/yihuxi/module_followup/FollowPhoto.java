/*
 * Lets form tests add and check follow-up photos the way a user would. take() clicks the grid's
 * last cell, which adds a photo, and runs the custom camera with a small generated JPEG. It
 * confirms the watermark preview, then hands the results back in order: preview to camera, then
 * camera to form. previewShows() opens a stored photo and waits for Glide to load it. field()
 * finds a generated text field by its hint.
 */
package pelravex.com.yihuxi.module_followup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import pelravex.com.yihuxi.TestBackend;

/** Takes a follow-up photo the way a form does: the grid's add cell, the camera, the watermark preview. */
public final class FollowPhoto {
    private FollowPhoto() {
    }

    /** The text field of a generated form section, by its hint ("请输入" + label). */
    public static EditText field(View root, String hint) {
        // String.valueOf turns a missing hint into "null", so a field with no hint never matches a
        // real label.
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        // Depth-first in child order: the first match wins, and null means no field in the tree
        // carries the hint.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the grid's photo at position in the preview and waits until the picture, not the placeholder, shows. */
    public static void previewShows(Activity form, int position) {
        GridView grid = form.findViewById(R.id.photo_grid);
        // The grid's click listener gets a freshly inflated cell for the position, as a real tap
        // would pass one.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ImageView shown = preview.findViewById(R.id.iv_photo_preview);
        // A placeholder is a different drawable type, so the check passes only once the photo
        // itself has been loaded.
        TestBackend.waitUntil(() -> shown.getDrawable() instanceof GlideBitmapDrawable);
    }

    public static void take(Activity form) {
        GridView grid = form.findViewById(R.id.photo_grid);
        // The add-photo cell is always the grid's last item.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, open).setup().get();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40x30 bitmap compressed at quality 90 gives real JPEG bytes for savePicture to decode
        // and store.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.savePicture(jpeg.toByteArray());

        // Saving does not return to the form directly; it opens the preview for a result.
        ShadowActivity.IntentForResult preview = shadowOf(camera).getNextStartedActivityForResult();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, preview.intent).setup().get();
        // Confirming in the preview sets its result and finishes it.
        TestBackend.click(result.findViewById(R.id.right_layout));
        // Order matters: the camera sets its own result only after it has received the preview's,
        // and the form then receives the camera's result for the intent it opened.
        shadowOf(camera).receiveResult(preview.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        shadowOf(form).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
