/*
 * Shared base for screens: onCreate sets up the context and the database helper, and the class
 * offers toasts, one reusable progress dialog, photo permission requests and the avatar photo
 * flow. In that flow, sysphoto or sysablum start an external app, and onActivityResult turns the
 * returned Uri into a file path with getAbsPath. zoom then writes a cropped copy to the cache, and
 * the result is handed on by calling onActivityResult again with request 52. photoUri and
 * photoFile are set together in sysphoto and read when the camera result arrives.
 */
package pelravex.com.yihuxi.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.modeldb.DataBaseHelper;

/**
 * Base of the app's screens: log tag, tips, a progress dialog, the local database helper and
 * the photo flow.
 * <p>
 * Photo flow: {@link #sysphoto()} takes a picture (request 50, into {@link #photoUri}),
 * {@link #sysablum()} picks one from the gallery (request 51), {@link #startPic()} lets the user
 * choose between the two. A subclass that calls super.onActivityResult gets the picture cut to a
 * square avatar at {@link #zoompath} and then onActivityResult(52, RESULT_OK, ...).
 */
public class MyBaseActivity extends AppCompatActivity {
    public static final int REQUEST_CAMERA = 50;
    public static final int REQUEST_ALBUM = 51;
    public static final int REQUEST_ZOOM = 52;
    private static final int ZOOM_SIZE = 300;
    private static final int REQUEST_PERMISSION = 0x101;

    /**
     * Each subclass gets its own simple class name as the tag, since getClass() returns the
     * runtime class.
     */
    protected String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected DataBaseHelper dataBaseHelper;
    /** the square picture cut from the last photo, set once it is written */
    protected String zoompath;
    /** where the camera writes the picture of request 50 */
    protected Uri photoUri;
    /** a picture path a screen hands back to its caller */
    protected String photopath;

    private File photoFile;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Set in onCreate, so subclasses can use it only after they call super.onCreate.
        dataBaseHelper = DataBaseHelper.getHelper(this);
    }

    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    public void showTip(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String msg) {
        // A dialog can't be shown for a finishing activity, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        // Created lazily and then reused, so a second call while the dialog is showing only
        // changes the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void disProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so that the dialog window isn't left attached to a dead
        // activity.
        disProgressDialog();
        super.onDestroy();
    }

    /** Asks for the camera and storage permissions the photo flow needs, if not yet granted. */
    public void requestBasicPermission() {
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only permissions not yet granted are requested, and when all are granted no request is
        // made.
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    /** Lets the user take a picture or pick one from the gallery. */
    public void startPic() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            sysphoto();
                        } else {
                            sysablum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Takes a picture with the camera into photoUri (request 50). */
    public void sysphoto() {
        // App-specific external storage needs no storage permission. If it is unavailable, the
        // internal files folder is used instead.
        File dir = getExternalFilesDir("photo");
        if (dir == null) {
            dir = new File(getFilesDir(), "photo");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A timestamped name gives each photo its own file.
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws. The resulting content Uri is where the camera app writes the picture.
        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags let the camera app write the picture through this app's Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If no app handles the intent, this throws and the user sees a tip instead.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("无法打开相机");
        }
    }

    /** Picks a picture from the gallery (request 51). */
    public void sysablum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("无法打开相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so that fragments still get their results.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick does nothing and shows no tip.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri source = null;
        if (requestCode == REQUEST_CAMERA) {
            source = photoUri;
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            source = data.getData();
        }
        if (source == null) {
            return;
        }
        String path = zoom(source);
        if (path != null) {
            zoompath = path;
            // This call reaches the subclass override, which sees request 52 with the path under
            // "zoompath". When that override calls super, this method finds no source for request
            // 52 and returns, so there is no loop.
            onActivityResult(REQUEST_ZOOM, RESULT_OK, new Intent().putExtra("zoompath", path));
        } else {
            showTip("图片读取失败");
        }
    }

    /** Cuts the middle square of the picture, scales it to ZOOM_SIZE and writes it as JPEG. */
    private String zoom(Uri source) {
        String path = getAbsPath(source);
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read here, not the pixels, so a large photo isn't loaded whole.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample while the halved short side is still at least ZOOM_SIZE. For a
        // 4000x3000 photo, 1500, 750 and 375 pass but 187 doesn't, so sample is 8 and the decode
        // is about 500x375. If the size can't be read, the loop doesn't run and the decode below
        // returns null.
        while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= ZOOM_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The crop is centred: for 500x375 the side is 375, the x offset is (500 - 375) / 2 = 62
        // and the y offset is 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        // The square is scaled to 300x300 whatever its size, so a short side under 300 is
        // enlarged.
        Bitmap scaled = Bitmap.createScaledBitmap(square, ZOOM_SIZE, ZOOM_SIZE, true);
        // Each result gets a new timestamped file in the cache.
        File out = new File(getCacheDir(), "zoom_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // JPEG at quality 90. The path is returned only after the write and the flush.
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closed in finally so the file handle is released on both success and failure.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The file path of a picture: the camera file for photoUri, the path of a file: Uri, the
     * media store's path of a content: Uri, or else a copy of its content in the cache folder.
     */
    public String getAbsPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The camera Uri maps straight back to the file that sysphoto created, with no content
        // query.
        if (uri.equals(photoUri) && photoFile != null) {
            return photoFile.getAbsolutePath();
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the media store's DATA column for a real path. A provider without that
                // column, a null value or a missing file all fall through to copying the content.
                cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached whenever the query gives no usable path, so the caller can still get a
            // readable file.
            return copyToCache(uri);
        }
        // Any other scheme returns the Uri's path part as it is.
        return uri.getPath();
    }

    private String copyToCache(Uri uri) {
        // Always named .jpg whatever the content type. BitmapFactory reads the content, not the
        // name.
        File out = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1. An empty stream yields an empty file
            // whose path is still returned; zoom then fails to decode it and shows the
            // read-failure tip.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
