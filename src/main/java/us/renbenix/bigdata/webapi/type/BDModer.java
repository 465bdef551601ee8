/*
 * Requests the server's upload configuration with an HTTP GET and converts the JSON reply into a
 * BDServiceInfo. bdGetUploadType accepts only status 200, reads the body through getJsonData and
 * copies six fields from the nested "data" object. Any other status, an unreadable or non-JSON
 * body, or an exception yields null.
 */
package us.renbenix.bigdata.webapi.type;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.bigdata.BDSSLSocketFactory;
import us.renbenix.bigdata.BDServiceInfo;
import us.renbenix.common.log.L;

/**
 * 功能：获取服务器类型类
 */
public class BDModer implements BDModeInterface
{
    /**
     * intro：获取服务器返回的Json数据
     *
     * @param entity 响应内容流
     * @return Json数据
     */
    private static JSONObject getJsonData(InputStream entity)
    {
        JSONObject dataJson = null;
        //声明数据
        BufferedReader bufferedReader;
        bufferedReader = new BufferedReader(new InputStreamReader(entity));
        String line;
        // Lines are appended without their line breaks, so a two-line body {"a": then 1} is parsed
        // as {"a":1}.
        String result = "";

        // Read and parse failures are logged and leave dataJson null, which the caller treats as
        // no configuration.
        try
        {
            //读返回数据
            while ((line = bufferedReader.readLine()) != null)
            {
                result += line;
            }
            dataJson = new JSONObject(result);

        } catch (IOException e)
        {
            L.e("IOException: " + e);
        } catch (JSONException e)
        {
            L.e("JSONException: " + e);
        }

        return dataJson;
    }

    /**
     * intro：获取服务器类型
     *
     * @param uri:访问url
     * @return 服务器信息
     */
    @Override
    public BDServiceInfo bdGetUploadType(String uri)
    {
        L.d("BDGetType is start");
        // Starts as an empty object; every failure path replaces it with null, so the caller gets
        // either all six fields set or null.
        BDServiceInfo serviceInfo = new BDServiceInfo();
        try
        {
            HttpGet httpRequest = new HttpGet(uri);
            HttpResponse httpResponse = BDSSLSocketFactory.getNewHttpClient().execute(httpRequest);
            int i = httpResponse.getStatusLine().getStatusCode();
            if (HttpStatus.SC_OK == i)
            {
                JSONObject dataJson = getJsonData(httpResponse.getEntity().getContent());
                if (dataJson != null)
                {
                    // getJSONObject and the typed getters below throw JSONException when a key is
                    // missing or has the wrong type, and the outer catch turns that into null.
                    JSONObject data = dataJson.getJSONObject("data");
                    if (data == null)
                    {
                        serviceInfo = null;
                    } else
                    {
                        serviceInfo.setNum((float) (data.getDouble("num")));
                        serviceInfo.setPostPush(data.getBoolean("postPush"));
                        serviceInfo.setOnStartUp(data.getBoolean("onStartUp"));
                        // JSON keys differ from setter names: mechanism sets the upload type,
                        // onStartUpDelay the delay time and onExit the exit flag.
                        serviceInfo.setUploadType(data.getString("mechanism"));
                        serviceInfo.setBdDelayTime(data.getInt("onStartUpDelay"));
                        serviceInfo.setExitUp(data.getBoolean("onExit"));
                        L.i("bdGetUploadType post result: ok");
                    }
                } else
                {
                    serviceInfo = null;
                }
            } else
            {
                L.i("result: error" + EntityUtils.toString(httpResponse.getEntity()));
                serviceInfo = null;
            }
        } catch (Exception e)
        {
            L.e("BDGetType e: " + e);
            serviceInfo = null;
            e.printStackTrace();
        }

        return serviceInfo;
    }


}
