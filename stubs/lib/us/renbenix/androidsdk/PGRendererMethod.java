// Stand-in for the native image SDK (us.renbenix.androidsdk): a render action over image slots kept as
// Bitmaps. make() passes the input through unchanged; outputs go to a Bitmap buffer, a JPEG file or the view.
package us.renbenix.androidsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public abstract class PGRendererMethod {

    /** The slots of one SDK instance (or one view); the SDK hands its own to each action it runs. */
    static final class State {
        final Bitmap[] slots = new Bitmap[16];
        Bitmap result;
        Bitmap portrait;
        PGGLSurfaceView screen;
    }

    State mState = new State();

    public abstract void rendererAction();

    private boolean put(int index, Bitmap bitmap) {
        if (bitmap == null || index < 0 || index >= mState.slots.length) {
            return false;
        }
        mState.slots[index] = bitmap;
        return true;
    }

    private static Bitmap limit(Bitmap bitmap, int maxLength) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxLength <= 0 || longSide <= maxLength) {
            return bitmap;
        }
        float scale = (float) maxLength / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static boolean writeTo(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads the file whole, then decodes it. */
    static Bitmap decode(String path) {
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public boolean setImageFromPath(int index, String path) {
        return put(index, decode(path));
    }

    public boolean setSupportImageFromPNGPath(int index, String path) {
        return put(index, decode(path));
    }

    public boolean setSupportImageFromPNG(int index, byte[] data) {
        return data != null && put(index, BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    public boolean setImageFromARGB(int index, int[] argb, int width, int height) {
        return argb != null && put(index, Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
    }

    public boolean setImageFromJPEG(int index, byte[] data) {
        return setImageFromJPEG(index, data, 0);
    }

    public boolean setImageFromJPEG(int index, byte[] data, int maxLength) {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap != null && put(index, limit(bitmap, maxLength));
    }

    public boolean setImageFromYUV420SP(int index, byte[] data, int width, int height) {
        if (data == null) {
            return false;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 95, jpeg);
        return setImageFromJPEG(index, jpeg.toByteArray());
    }

    /** There is no GL texture to read in the stand-in. */
    public boolean setImageFromTexture(int index, int texture, int width, int height, boolean external) {
        return false;
    }

    /** Crops (normalised rect), rotates, mirrors and limits the long side of one slot. */
    public boolean adjustImage(int index, boolean swapWH, int rotation, PGRect rect, boolean mirrorX,
                               boolean mirrorY, int maxLength, boolean cpuRotate) {
        Bitmap src = index >= 0 && index < mState.slots.length ? mState.slots[index] : null;
        if (src == null) {
            return false;
        }
        int w = src.getWidth(), h = src.getHeight();
        int x = 0, y = 0;
        if (rect != null) {
            x = Math.round(rect.getX_1() * w);
            y = Math.round(rect.getY_1() * h);
            w = Math.max(1, Math.round(rect.getX_2() * src.getWidth()) - x);
            h = Math.max(1, Math.round(rect.getY_2() * src.getHeight()) - y);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(mirrorX ? -1 : 1, mirrorY ? -1 : 1);
        Bitmap out = Bitmap.createBitmap(src, x, y, w, h, matrix, true);
        return put(index, limit(out, maxLength));
    }

    public boolean setEffect(String effect) {
        PGImageSDK.sLastEffect = effect;
        return effect != null && effect.startsWith("Effect=");
    }

    public boolean setEffectParams(String cmd, String param) {
        return cmd != null && param != null && param.contains("=");
    }

    public boolean make() {
        Bitmap input = mState.slots[0];
        if (input == null) {
            return false;
        }
        mState.result = input.copy(Bitmap.Config.ARGB_8888, true);
        return true;
    }

    public boolean clearImage(int index) {
        if (index < 0 || index >= mState.slots.length) {
            return false;
        }
        mState.slots[index] = null;
        return true;
    }

    public boolean setResultImageToInput(int index) {
        return put(index, mState.result);
    }

    public boolean stickerPreviewFrameAdjust(int index, int rotation, boolean mirrorX, boolean mirrorY) {
        return adjustImage(index, rotation % 180 != 0, rotation, null, mirrorX, mirrorY, 0, true);
    }

    public boolean stickerPreviewFrameReset(int index) {
        return mState.slots[index] != null;
    }

    public PGColorBuffer getMakedImage2Buffer() {
        Bitmap result = mState.result;
        if (result == null) {
            return null;
        }
        int[] pixels = new int[result.getWidth() * result.getHeight()];
        result.getPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return new PGColorBuffer(pixels, result.getWidth(), result.getHeight());
    }

    public boolean getMakedImage2JpegFile(String path, int quality) {
        return writeTo(mState.result, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public boolean getMakedImage2Screen(int mirror, int x, int y, int width, int height) {
        if (mState.result == null) {
            return false;
        }
        if (mState.screen != null) {
            mState.screen.show(mState.result, new Rect(x, y, x + width, y + height));
        }
        return true;
    }

    /** There is no EGL surface to read in the stand-in. */
    public boolean readEGLImage2NV12(int width, int height, byte[] buffer, boolean flip) {
        return false;
    }

    public boolean setCpuSkinSoftenEngineParam(int a, float b, int c, int d, float e, float f, int g, float h, int i) {
        return true;
    }

    public boolean initCpuSkinSoftenEngine(int width, int height, int left, int top, int right, int bottom,
                                           int[] leftEye, int[] rightEye, int[] mouth) {
        return mState.slots[0] != null;
    }

    public boolean runCpuSkinSoftenEngine(int a, int b) {
        return mState.slots[0] != null;
    }

    public void destroyCpuSkinSoftenEngine() {
    }

    public boolean PortraitEditorSetImageByBitmap(Bitmap bitmap) {
        mState.portrait = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return mState.portrait != null;
    }

    public boolean PortraitEditorSetImageByPath(String path) {
        mState.portrait = decode(path);
        return mState.portrait != null;
    }

    public boolean PortraitEditorSetImageByPngPath(String path) {
        return PortraitEditorSetImageByPath(path);
    }

    public boolean PortraitEditorSetPoints(int a, int b, int c, int d, int[] e, int[] f, int[] g) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorBigEye(float strength) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorEyeBagRemoval(int strength) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorSkinSoften(int strength) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorSparkingEye(int strength) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorThinFace(int a, int b) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorCleanAcne(int x, int y, int radius) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorImproveNose(String a, int[] b, float c, String d, int[] e, float f) {
        return mState.portrait != null;
    }

    public boolean PortraitEditorBeautifyPupil(int a, Bitmap b, Bitmap c, int d, int e, int f, int g, boolean h) {
        return mState.portrait != null;
    }

    /** Copies the portrait image into the given mutable bitmap of the same size. */
    public boolean PortraitEditorGetImageToBitmap(Bitmap out) {
        Bitmap portrait = mState.portrait;
        if (portrait == null || out == null || !out.isMutable()
                || out.getWidth() != portrait.getWidth() || out.getHeight() != portrait.getHeight()) {
            return false;
        }
        int[] pixels = new int[portrait.getWidth() * portrait.getHeight()];
        portrait.getPixels(pixels, 0, portrait.getWidth(), 0, 0, portrait.getWidth(), portrait.getHeight());
        out.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        return true;
    }

    public boolean PortraitEditorGetImageToPath(String path, int quality) {
        return writeTo(mState.portrait, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public void PortraitEditorClean() {
        mState.portrait = null;
    }
}
