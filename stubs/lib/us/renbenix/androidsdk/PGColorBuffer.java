// Stand-in for the native image SDK (us.renbenix.androidsdk): an ARGB pixel buffer with its size.
package us.renbenix.androidsdk;

public class PGColorBuffer {
    private final int[] mColorBuffer;
    private final int mWidth;
    private final int mHeight;

    public PGColorBuffer(int[] colorBuffer, int width, int height) {
        mColorBuffer = colorBuffer;
        mWidth = width;
        mHeight = height;
    }

    public int[] getColorBuffer() {
        return mColorBuffer;
    }

    public int getImageWidth() {
        return mWidth;
    }

    public int getImageHeight() {
        return mHeight;
    }
}
