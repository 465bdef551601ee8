/*
 * Photo-making request that adds, to what MakePhotoBean holds, a first GPU command and the width
 * and height of the low-alpha image to be made next.
 */
package us.renbenix.edit.sdk.base.bean;

public class PortraitSkinMakePhotoBean extends MakePhotoBean{

    private String firstGpuCmd;
    private int firstMakeWidth;                 //接下来生成低alpha图片的宽
    private int firstMakeHeight;               //接下来生成低alpha图片的高
    
	public void setFirstGpuCmd(String gpuCmd){
		firstGpuCmd = gpuCmd;
	}
	
	public String getFirstGpuCmd(){
		return firstGpuCmd;
	}

    public int getFirstMakeWidth() {
        return firstMakeWidth;
    }

    public int getFirstMakeHeight() {
        return firstMakeHeight;
    }

    /**
     * Width and height are set together because there is no setter for either alone.
     */
    public void setFirstMakeWidthAndHeight(int w, int h) {
        firstMakeWidth = w;
        firstMakeHeight = h;
    }
}
