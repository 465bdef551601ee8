package us.renbenix.bigdata.webapi.type;

import us.renbenix.bigdata.BDServiceInfo;

public interface BDModeInterface {

    /**
     * 功能: 获取服务器上传类型
     *
     * @param uri: 网址
     * @return ：服务器信息
     */
    public BDServiceInfo bdGetUploadType(String uri);


}
