/*
 * Posts a byte array to a URI as the request body and returns an integer status. It returns 0 for
 * HTTP 200 and 1 when there is no data. It returns 2 for an empty URI, any other status or an
 * exception, and 3 when an upload on this instance is still marked in progress.
 */
package us.renbenix.bigdata.webapi.upload;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

import us.renbenix.bigdata.BDSSLSocketFactory;
import us.renbenix.common.log.L;

public class BDUploader implements
        BDUploaderInterface
{
    private static final int UPLOAD_SUCCESS = 0;
    private static final int UPLOAD_FINISH = 1;
    private static final int UPLOAD_ERROR = 2;
    private static final int UPLOAD_DOING = 3;
    /**
     * Set for the length of one call so an overlapping call on the same instance returns 3 at
     * once; each return after it is set clears it first.
     */
    private boolean mIsUploading = false;

    /**
     * 功能: 实现httpPost请求
     *
     * @return ：上传状态
     */
    @Override
    public int bdUpload(String uri, byte[] httpLogData)
    {
        int updateResult = UPLOAD_ERROR;
        if (mIsUploading)
        {
            updateResult = UPLOAD_DOING;
            return updateResult;
        }

        mIsUploading = true;

        if (uri.equals(""))
        {
            mIsUploading = false;
            return updateResult;
        }

        L.i("bdupload url: " + uri);

        if (httpLogData == null)
        {
            mIsUploading = false;
            updateResult = UPLOAD_FINISH;
            return updateResult;
        }

        try
        {
            HttpPost httppost = new HttpPost(uri);
            ByteArrayEntity logData = new ByteArrayEntity(httpLogData);
            httppost.setEntity(logData);
            HttpResponse httpResponse = BDSSLSocketFactory.getNewHttpClient().execute(httppost);
            int result = httpResponse.getStatusLine().getStatusCode();
            // Only status 200 counts as success; any other code keeps the initial error value 2.
            if (HttpStatus.SC_OK == result)
            {
                L.i("upload post result: ok");
                updateResult = UPLOAD_SUCCESS;
                mIsUploading = false;
            } else
            {
                L.i("result: error code " + result);
                mIsUploading = false;
            }
        } catch (Exception e)
        {
            L.e("bdUpload e: " + e);
            e.printStackTrace();
            mIsUploading = false;
        }
        return updateResult;
    }
}
