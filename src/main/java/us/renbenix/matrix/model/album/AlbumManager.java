package us.renbenix.matrix.model.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import us.renbenix.image.PhotoEditActivity;
import us.renbenix.matrix.model.utils.SystemUtils;

/**
 * Hands the tiles the intents for the system camera (a photo file in the gallery folder) and
 * the system gallery; the activity that receives the answer (request 11 camera, 13 gallery)
 * opens the effect picker on it through {@link #startPhotoEdit}.
 */
public class AlbumManager {

    public static final int REQUEST_CAMERA = 11;

    public static final int REQUEST_GALLERY = 13;

    /** Where the camera was asked to write; static because the cells are rebuilt meanwhile. */
    private static String sCameraPhotoPath;

    private Activity mActivity;

    private OnGotoSystemCameraListener mCameraListener;

    private OnGotoSystemGalleryListener mGalleryListener;

    public AlbumManager(Activity activity) {
        mActivity = activity;
    }

    public void setGotoSystemCameraListener(OnGotoSystemCameraListener listener) {
        mCameraListener = listener;
    }

    public void setGotoSystemGalleryListener(OnGotoSystemGalleryListener listener) {
        mGalleryListener = listener;
    }

    public void gotoSystemCamera() {
        File photo = new File(SystemUtils.GetMatrixPhotoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        photo.getParentFile().mkdirs();
        sCameraPhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        if (mCameraListener != null) {
            mCameraListener.onGotoSystemCamera(intent);
        }
    }

    public void gotoSystemGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (mGalleryListener != null) {
            mGalleryListener.onStartSystemGallery(intent);
        }
    }

    /**
     * Opens the effect picker on the photo that the camera or the gallery answered with, the
     * result to go to a new file in the app's cache; false when the answer holds no photo file.
     */
    public static boolean startPhotoEdit(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = sCameraPhotoPath;
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            path = getPath(activity, data.getData());
        }
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        File output = new File(activity.getExternalCacheDir(), "edit_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, PhotoEditActivity.class);
        intent.putExtra(PhotoEditActivity.KEY_INPUT_PATH, path);
        intent.putExtra(PhotoEditActivity.KEY_OUTPUT_PATH, output.getAbsolutePath());
        activity.startActivity(intent);
        return true;
    }

    /** The file behind a picked file:// or media content:// URI. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public interface OnGotoSystemCameraListener {
        void onGotoSystemCamera(Intent intent);
    }

    public interface OnGotoSystemGalleryListener {
        void onStartSystemGallery(Intent intent);
    }
}
