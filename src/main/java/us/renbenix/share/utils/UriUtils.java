package us.renbenix.share.utils;

public class UriUtils {
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String FILE_PREFIX = "file://";

    private UriUtils() {

    }

    /**
     * 将文件路径转换成Uri
     *
     * @param filePath 文件路径
     * @return 返回Uri
     */
    public static String fromFilePath(String filePath) {
        if (filePath != null) {
            // The prefix is checked first so that an already converted string does not get it
            // twice.
            if (!filePath.startsWith(FILE_PREFIX)) {
                filePath = FILE_PREFIX + filePath;
            }
        } else {
            filePath = null;
        }
        return filePath;
    }

    /**
     * 将Uri转化成本地文件路径
     *
     * @param uri
     * @return
     */
    public static String getFilePath(String uri) {
        if (uri != null) {
            if (uri.startsWith(FILE_PREFIX)) {
                uri = uri.substring(FILE_PREFIX.length(), uri.length());
            }
        } else {
            uri = null;
        }
        return uri;
    }

    public static boolean isFromHttp(String uri) {
        return (uri.startsWith(HTTP_PREFIX) || uri.startsWith(HTTPS_PREFIX));
    }
}
