/*
 * Reads the bundled asset load_background.jpg into memory once, caches the bytes in a static
 * array, and returns that same array on every later call. The method is synchronized, so callers
 * racing on the first call trigger a single read. If the read throws, the array stays null, null
 * is returned, and the next call tries again.
 */
package us.renbenix.androidsdk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PGShaderHolder {
    public static byte[] array;
    public static synchronized byte[] getShaderFile(Context context){
        if(array == null){
            AssetManager am = context.getAssets();
            String dataPath = "load_background.jpg";
            BufferedInputStream is = null;

            try {
                is = new BufferedInputStream(am.open(dataPath,AssetManager.ACCESS_BUFFER));
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] data = new byte[4096];
                int count = 0;
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                while((count = is.read(data)) != -1){
                    bos.write(data,0,count);
                }
                bos.flush();
                array = bos.toByteArray();
            }catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(is != null){
                    try{
                        is.close();

                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return array;
    }
}
