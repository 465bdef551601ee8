package us.renbenix.advconfigdata;

public enum AdvLoadDataType {
    ONLY_NETWORK,           //只从网络拿
    FORCE_ONLY_NETWORK,     //强制使用最新，若不存网络数据，则不通知任务回调
    ONLY_DEFAULT,           //只用默认
    NETWORK_AND_DEFAULT,    //既有网络也有默认
    DEFAULT_THEN_NETWORK    //先用默认,然后再加载网络
}
