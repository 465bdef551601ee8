/*
 * Callbacks of an upload: success with whether data was sent, failure with its type, and finish.
 */
package us.renbenix.bigdata.listener;

import us.renbenix.bigdata.BDServiceInfo;
import us.renbenix.bigdata.fail.BDFailTypes;

public interface BDUploadListener {
    void onSuccess(boolean isSend);

    void onError(Throwable e, BDFailTypes type);

    void onFinish(BDServiceInfo serviceInfo);
}
