package us.renbenix.edit.sdk.base.manager;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one edit session. Each step has its full-size photo (the input for the first step,
 * a rendered JPG for later ones) and a screen-size copy saved beside it. The session's files go
 * into a folder of their own under the cache root; earlier sessions' folders are left for the
 * clear-cache service. Saving a step drops the steps that undo had stepped back over.
 */
public class PGEditStepManager {
    private final String mRootPath;
    private final File mSessionDir;
    private final List<PGEditStepBean> mList = new ArrayList<PGEditStepBean>();
    private int mPosition = -1;
    private int mFileCount;
    private String mSuffix;

    public PGEditStepManager(Context context, String rootPath) {
        mRootPath = rootPath;
        mSessionDir = new File(rootPath, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Suffix of the input photo; the screen copies of a "png" session are saved as PNG.
     */
    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    public String getRootPath() {
        return mRootPath;
    }

    public boolean saveStep(Bitmap showBitmap, String bigPhotoPath) {
        return saveStep(showBitmap, bigPhotoPath, null, null);
    }

    /**
     * False when the screen copy can't be written (no storage or no space). A null bitmap has
     * nothing to save and leaves the steps as they are.
     */
    public synchronized boolean saveStep(Bitmap showBitmap, String bigPhotoPath, String firstMenuName, String secondName) {
        if (showBitmap == null) {
            return true;
        }
        boolean png = "png".equals(mSuffix);
        File showFile = newFile(png ? "png" : "jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(showFile);
            if (!showBitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        while (mList.size() > mPosition + 1) {
            mList.remove(mList.size() - 1);
        }
        PGEditEffectProgressBean progress = null;
        if (firstMenuName != null || secondName != null) {
            progress = new PGEditEffectProgressBean(firstMenuName, secondName);
        }
        mList.add(new PGEditStepBean(showFile.getAbsolutePath(), bigPhotoPath, progress));
        mPosition = mList.size() - 1;
        return true;
    }

    /**
     * A new file name in the session folder for the next step's full-size photo.
     */
    public synchronized String getStepJPGPhotoName() {
        return newFile("jpg").getAbsolutePath();
    }

    private File newFile(String suffix) {
        mSessionDir.mkdirs();
        return new File(mSessionDir, (mFileCount++) + "." + suffix);
    }

    /** Undo: the step before the current one, or null at the first step. */
    public synchronized PGEditStepBean getLastStep() {
        if (!hasLastStep()) {
            return null;
        }
        mPosition--;
        return mList.get(mPosition);
    }

    /** Redo: the step after the current one, or null at the last step. */
    public synchronized PGEditStepBean getNextStep() {
        if (!hasNextStep()) {
            return null;
        }
        mPosition++;
        return mList.get(mPosition);
    }

    public synchronized boolean hasLastStep() {
        return mPosition > 0;
    }

    public synchronized boolean hasNextStep() {
        return mPosition < mList.size() - 1;
    }

    public synchronized PGEditStepBean getNowStep() {
        return mPosition < 0 ? null : mList.get(mPosition);
    }

    public List<PGEditStepBean> getList() {
        return mList;
    }

    public int getPosition() {
        return mPosition;
    }

    public static class PGEditStepBean {
        private final String mNowShowPhoto;
        private final String mBigPhoto;
        private final PGEditEffectProgressBean mEffectProgressBean;

        PGEditStepBean(String nowShowPhoto, String bigPhoto, PGEditEffectProgressBean progress) {
            mNowShowPhoto = nowShowPhoto;
            mBigPhoto = bigPhoto;
            mEffectProgressBean = progress;
        }

        public String getNowShowPhoto() {
            return mNowShowPhoto;
        }

        public String getBigPhoto() {
            return mBigPhoto;
        }

        public PGEditEffectProgressBean getEffectProgressBean() {
            return mEffectProgressBean;
        }
    }

    public static class PGEditEffectProgressBean {
        private final String mFirstMenuName;
        private final String mSecondName;

        PGEditEffectProgressBean(String firstMenuName, String secondName) {
            mFirstMenuName = firstMenuName;
            mSecondName = secondName;
        }

        public String getFirstMenuName() {
            return mFirstMenuName;
        }

        public String getSecondName() {
            return mSecondName;
        }
    }
}
