package us.renbenix.bigdata.listener;

import us.renbenix.bigdata.BDServiceInfo;
import us.renbenix.bigdata.fail.BDFailTypes;

/** The listener used where a caller gives none: it ignores every event. */
public class BDSimpleListener implements BDUploadListener {
    @Override
    public void onSuccess(boolean isSend) {
    }

    @Override
    public void onError(Throwable e, BDFailTypes type) {
    }

    @Override
    public void onFinish(BDServiceInfo serviceInfo) {
    }
}
