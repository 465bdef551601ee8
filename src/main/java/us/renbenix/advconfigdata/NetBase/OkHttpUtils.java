package us.renbenix.advconfigdata.NetBase;

public class OkHttpUtils {
}
