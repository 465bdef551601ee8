// Stand-in for the native image SDK (us.renbenix.androidsdk): the mosaic brush's native calls, over a Java
// renderer state per pointer. The brush pixelates blocks of the image around each point; steps are kept
// as copies of the image for undo and redo.
package us.renbenix.androidsdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PGNativeMethod {

    private static final class Renderer {
        Bitmap image;
        int thickness = 20;
        int maxSteps = 10;
        final List<Bitmap> steps = new ArrayList<>();
        int current = -1;
    }

    private static final AtomicLong sNext = new AtomicLong(1);
    private static final Map<Long, Renderer> sRenderers = new ConcurrentHashMap<>();

    static long createRenderer() {
        long ptr = sNext.getAndIncrement();
        sRenderers.put(ptr, new Renderer());
        return ptr;
    }

    static void destroyRenderer(long ptr) {
        sRenderers.remove(ptr);
    }

    private static Renderer get(long ptr) {
        return sRenderers.get(ptr);
    }

    private static boolean setImage(long ptr, Bitmap bitmap) {
        Renderer r = get(ptr);
        if (r == null || bitmap == null) {
            return false;
        }
        r.image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        r.steps.clear();
        r.current = -1;
        return true;
    }

    public static boolean setMosaicImage(long ptr, String path) {
        return setImage(ptr, PGRendererMethod.decode(path));
    }

    public static boolean setMosaicImageByBitmap(long ptr, Bitmap bitmap) {
        return setImage(ptr, bitmap);
    }

    public static boolean setMosaicImageByPNG(long ptr, String path) {
        return setImage(ptr, PGRendererMethod.decode(path));
    }

    public static boolean setMosaicType(long ptr, int type, String[] paths, AssetManager assets) {
        return get(ptr) != null && type >= 0;
    }

    public static boolean setBrushThickness(long ptr, int thickness) {
        Renderer r = get(ptr);
        if (r == null || thickness <= 0) {
            return false;
        }
        r.thickness = thickness;
        return true;
    }

    public static boolean drawMosaicStart(long ptr) {
        Renderer r = get(ptr);
        return r != null && r.image != null;
    }

    /** Fills the block around each point with the block's average colour. */
    public static boolean drawMosaicAtPoints(long ptr, int[] xy, int len) {
        Renderer r = get(ptr);
        if (r == null || r.image == null || xy == null) {
            return false;
        }
        int size = r.thickness;
        for (int i = 0; i + 1 < len; i += 2) {
            int left = Math.max(0, xy[i] / size * size), top = Math.max(0, xy[i + 1] / size * size);
            int right = Math.min(r.image.getWidth(), left + size), bottom = Math.min(r.image.getHeight(), top + size);
            if (right <= left || bottom <= top) {
                continue;
            }
            int[] block = new int[(right - left) * (bottom - top)];
            r.image.getPixels(block, 0, right - left, left, top, right - left, bottom - top);
            long red = 0, green = 0, blue = 0;
            for (int c : block) {
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
            int n = block.length;
            java.util.Arrays.fill(block, 0xff000000 | (int) (red / n) << 16 | (int) (green / n) << 8 | (int) (blue / n));
            r.image.setPixels(block, 0, right - left, left, top, right - left, bottom - top);
        }
        return true;
    }

    public static boolean drawMosaicStop(long ptr) {
        Renderer r = get(ptr);
        return r != null && r.image != null;
    }

    private static boolean drawInto(Renderer r, Rect src, Bitmap target) {
        if (r == null || r.image == null || target == null || !target.isMutable()) {
            return false;
        }
        new Canvas(target).drawBitmap(r.image, src, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
        return true;
    }

    public static boolean updatePreviewImageWithSize(long ptr, Bitmap preview) {
        return drawInto(get(ptr), null, preview);
    }

    public static byte[] getMosaicResult(long ptr) {
        Renderer r = get(ptr);
        if (r == null || r.image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        r.image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    public static boolean getDetailsRect(long ptr, int left, int top, int right, int bottom, Bitmap details) {
        return drawInto(get(ptr), new Rect(left, top, right, bottom), details);
    }

    public static void cleanMosaicImage(long ptr) {
        Renderer r = get(ptr);
        if (r != null) {
            r.image = null;
        }
    }

    public static int getMosaicImageWidth(long ptr) {
        Renderer r = get(ptr);
        return r == null || r.image == null ? 0 : r.image.getWidth();
    }

    public static int getMosaicImageHeight(long ptr) {
        Renderer r = get(ptr);
        return r == null || r.image == null ? 0 : r.image.getHeight();
    }

    public static boolean saveMosaicImageToStepList(long ptr) {
        Renderer r = get(ptr);
        if (r == null || r.image == null) {
            return false;
        }
        while (r.steps.size() > r.current + 1) {
            r.steps.remove(r.steps.size() - 1);
        }
        r.steps.add(r.image.copy(Bitmap.Config.ARGB_8888, true));
        if (r.steps.size() > r.maxSteps) {
            r.steps.remove(0);
        }
        r.current = r.steps.size() - 1;
        return true;
    }

    private static boolean moveStep(long ptr, int delta) {
        Renderer r = get(ptr);
        if (r == null || r.current + delta < 0 || r.current + delta >= r.steps.size()) {
            return false;
        }
        r.current += delta;
        r.image = r.steps.get(r.current).copy(Bitmap.Config.ARGB_8888, true);
        return true;
    }

    public static boolean forwardMosaicStep(long ptr) {
        return moveStep(ptr, 1);
    }

    public static boolean backwardMosaicStep(long ptr) {
        return moveStep(ptr, -1);
    }

    public static int getCurrentStepNum(long ptr) {
        Renderer r = get(ptr);
        return r == null ? 0 : r.current + 1;
    }

    public static boolean setMaxMosaicStep(long ptr, int maxSteps) {
        Renderer r = get(ptr);
        if (r == null || maxSteps <= 0) {
            return false;
        }
        r.maxSteps = maxSteps;
        return true;
    }

    private static boolean save(long ptr, String path, Bitmap.CompressFormat format, int quality) {
        Renderer r = get(ptr);
        if (r == null || r.image == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return r.image.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveMosaicResult(long ptr, String path, int quality) {
        return save(ptr, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean saveMosaicResultAsPNG(long ptr, String path, int withAlpha) {
        return save(ptr, path, Bitmap.CompressFormat.PNG, 100);
    }
}
