/*
 * Photo-making request that adds, to what MakePhotoBean holds, a first GPU command, the longest
 * side of the low-alpha image to be made next, and the parameters for that image.
 */
package us.renbenix.edit.sdk.base.bean;

import java.util.HashMap;
import java.util.Map;

public class TiltShiftMakePhotoBean extends MakePhotoBean{

    private Map<String, ParamsBean> firstParamsMap = new HashMap<String, ParamsBean>(); //接下来生成低alpha图片的参数
    private int firstMaxMakeSize;                                                       //接下来生成低alpha图片的最大边长
    private String firstGpuCmd;
    
	public void setFirstGpuCmd(String gpuCmd){
		firstGpuCmd = gpuCmd;
	}
	
	public String getFirstGpuCmd(){
		return firstGpuCmd;
	}

	/**
	 * The map key is effectKey followed directly by key. On a repeat call for an existing pair
	 * only the value is replaced, so each pair keeps one entry.
	 */
	public void setFirstParams(String effectKey,String key,String value){
		ParamsBean mParams = firstParamsMap.get(effectKey + key);
		if(mParams == null){
			mParams = new ParamsBean();
			mParams.setEffectKey(effectKey);
			mParams.setKey(key);
			firstParamsMap.put(effectKey + key, mParams);
		}
		mParams.setValue(value);
	}
	
	/**
	 * Returns the live map, so changes made through it are seen by this bean.
	 */
	public Map<String, ParamsBean> getFirstParamsMap(){
		return firstParamsMap;
	}

    public int getFirstMaxMakeSize() {
        return firstMaxMakeSize;
    }

    public void setFirstMaxMakeSize(int size) {
        firstMaxMakeSize = size;
    }
}
