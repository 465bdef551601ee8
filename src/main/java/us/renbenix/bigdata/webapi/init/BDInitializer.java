/*
 * Sends the initialization request as an HTTP GET through a client from BDSSLSocketFactory and
 * reduces the response to a boolean.
 */
package us.renbenix.bigdata.webapi.init;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import us.renbenix.bigdata.BDSSLSocketFactory;
import us.renbenix.common.log.L;

public class BDInitializer implements BDInitInterface
{
    /**
     * 向服务器发送初始化请求
     *
     * @param uri 访问的网址
     * @return 请求是否成功
     */
    @Override
    public boolean bdPushInit(String uri)
    {
        boolean mInitPostSuccess;
        L.d("BDInit is start: " + uri);

        try
        {
            L.i("init post uri: " + uri);
            HttpGet httpRequest = new HttpGet(uri);
            HttpResponse httpResponse = BDSSLSocketFactory.getNewHttpClient().execute(httpRequest);
            int result = httpResponse.getStatusLine().getStatusCode();
            // Only status 200 counts as success; any other code, including other 2xx codes such as
            // 204, yields false.
            if (HttpStatus.SC_OK == result)
            {
                L.i("init post result: ok");
                mInitPostSuccess = true;
            } else
            {
                L.i("result: error code: " + result);
                mInitPostSuccess = false;
            }
        } catch (Exception e)
        {
            L.e(BDInitializer.class.getSimpleName(), "bdPushInit e: " + e);
            e.printStackTrace();
            mInitPostSuccess = false;
        }

        return mInitPostSuccess;
    }

}
