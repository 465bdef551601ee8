/*
 * Mutable width and height pair that can be parsed from a "WxH" string or a camera size and
 * printed back in the same form. It compares by value, hashes from both sides, reports the longer
 * and shorter side, and makeCopy gives an independent copy, so a caller can change one instance
 * without touching another.
 */
package us.renbenix.edit.sdk.base.bean;

import android.hardware.Camera;
import android.util.Log;

public class SizeInfo implements Cloneable {
	
	private static final String TAG = SizeInfo.class.getSimpleName();
	
	protected int width = 0;
	protected int height = 0;

	public SizeInfo(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	public void set(int width, int height){
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Returns the longer side, so 480x640 gives 640; on equal sides either value is returned.
	 */
	public int getMaxLength(){
		return width > height ? width : height;
	}
	
	public int getMinLength(){
		return width > height ? height : width;
	}
	
	/**
	 * Splits at the first lowercase 'x', so "640x480" gives 640 by 480. Null input returns null
	 * without logging, input with no 'x' logs and returns null, and parts that are not integers
	 * make Integer.parseInt throw.
	 */
	public static SizeInfo parseSize(final String str) {
        SizeInfo size = null;
        if (str != null) {
            int pos = str.indexOf('x');
            if (pos != -1) {
                String width = str.substring(0, pos);
                String height = str.substring(pos + 1);
                size = new SizeInfo(Integer.parseInt(width), Integer.parseInt(height));
            } else {
                Log.e(TAG, "Invalid size parameter string=" + str);
            }
        }
        return size;
    }
	
	/**
	 * Copies the camera size's fields into a new instance, and gives null for a null camera size.
	 */
	public static SizeInfo parseSize(Camera.Size size){
		if (size != null)
			return new SizeInfo(size.width, size.height);
		return null;
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SizeInfo)) return false;
        SizeInfo size = (SizeInfo) o;
        return height == size.height && width == size.width;
    }
	
    /**
     * Width times 31 plus height, so 640x480 hashes to 20320; equal sizes give equal hashes as
     * equals requires.
     */
    @Override
    public int hashCode() {
        return width * 31 + height;
    }
    
    /**
     * Null and any zero or negative side count as invalid.
     */
    public static boolean isValidSize(SizeInfo size) {
		return size != null && size.getHeight() > 0 && size.getWidth() > 0;
	}
	
    
    /**
     * Produces the same "WxH" form that parseSize(String) reads, so a size survives a round trip.
     */
    @Override
    public String toString() {
        return "" + width + "x" + height;
    }

	
    /**
     * Make a copy of this size.
     * 
     * @return A copy of this object.
     */
    public SizeInfo makeCopy() {
        // Since the class implements Cloneable, clone returns a field-by-field copy, and with only
        // int fields that copy shares nothing; the catch builds an equal size by hand.
        SizeInfo ii;
        try {
            ii = (SizeInfo) this.clone();
        } catch (CloneNotSupportedException e) {
            ii = new SizeInfo(width, height);
        }
        return ii;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
