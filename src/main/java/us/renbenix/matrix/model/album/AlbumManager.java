package us.renbenix.matrix.model.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import us.renbenix.matrix.model.utils.SystemUtils;

/**
 * Hands the tiles the intents for the system camera (a photo file in the gallery folder) and
 * the system gallery; the activity that receives the answer (request 11 camera, 13 gallery)
 * opens the effect picker on it.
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

    public interface OnGotoSystemCameraListener {
        void onGotoSystemCamera(Intent intent);
    }

    public interface OnGotoSystemGalleryListener {
        void onStartSystemGallery(Intent intent);
    }
}
