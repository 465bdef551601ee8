/*
 * Mutable record of one picture's editing state: scale, rotation, size, crop size, EXIF bytes,
 * taken time, cut rectangle, source path, front-camera flag and save path. The save path can be
 * set directly or built by generateAndSetFileSavePath, which names the file from the taken time
 * and places it in the system photo directory. The fields do not depend on each other beyond that,
 * and nothing checks or copies the values passed in.
 */
package us.renbenix.edit.sdk.base.bean;

import android.graphics.RectF;

import us.renbenix.edit.sdk.base.utils.GAdapter;
import us.renbenix.edit.sdk.base.utils.ImageFileNamer;

public class PictureInfo {
	/**
	 * Starts at 1.0, so a picture whose scale is never set counts as unscaled.
	 */
	private float picScale = 1.0f; // 图片缩放比例
	private int rotateOrientation; // 图片旋转方向
	private SizeInfo picSize; // 图片尺寸
	private int cropSize; //当前编辑图片裁剪尺寸
	private byte[] exifData; // EXIF数据
	/**
	 * Stays 0 until set, and generateFileSavePath names the file from this value.
	 */
	private long takenTime = 0; // 拍照时间
	private RectF cutRect; // 裁切矩形框
	private String fileSavePath; // 文件保存路径
    private boolean isFront; //是否是前摄拍摄的照片
    private String orgFilePath;//原始图片文件路径

	public float getPicScale() {
		return picScale;
	}

	public void setPicScale(float picScale) {
		this.picScale = picScale;
	}

	public SizeInfo getPicSize() {
		return picSize;
	}

	public void setPicSize(SizeInfo picSize) {
		this.picSize = picSize;
	}

	public byte[] getExifData() {
		return exifData;
	}

	public void setExifData(byte[] exifData) {
		this.exifData = exifData;
	}

	public long getTakenTime() {
		return takenTime;
	}

	public void setTakenTime(long takenTime) {
		this.takenTime = takenTime;
	}

	public RectF getCutRect() {
		return cutRect;
	}

	public void setCutRect(RectF cutRect) {
		this.cutRect = cutRect;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}
	
	/**
	 * Formats the taken time with a pattern whose quoted 'IMG' is literal text and whose rest is
	 * year, month, day, hour, minute and second, then appends ".jpg". The directory string is
	 * joined directly, so any separator must already be in it.
	 */
	private String generateFileSavePath() {
		ImageFileNamer imageFileNamer = new ImageFileNamer("'IMG'_yyyyMMdd_HHmmss");
		String title = imageFileNamer.generateName(getTakenTime());
		String fullDir = GAdapter.getSystemPhotoPath();
		return fullDir + title + ".jpg";
	}
	
	/**
	 * Replaces any path set earlier, so call it after setTakenTime, or the name is built from the
	 * default time of 0.
	 */
	public void generateAndSetFileSavePath(){
		this.fileSavePath = generateFileSavePath();
	}

	public int getRotateOrientation() {
		return rotateOrientation;
	}

	public void setRotateOrientation(int rotateOrientation) {
		this.rotateOrientation = rotateOrientation;
	}

	public int getCropSize() {
		return cropSize;
	}

	public void setCropSize(int cropSize) {
		this.cropSize = cropSize;
	}

    public void setOrgFilePath(String orgFilePath){
        this.orgFilePath = orgFilePath;
    }
    
    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }
}
