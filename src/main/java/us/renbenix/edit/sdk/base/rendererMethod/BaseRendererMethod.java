package us.renbenix.edit.sdk.base.rendererMethod;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * A render whose work is done by its proxy, so one renderer can be pointed at another kind of
 * input or output.
 */
public class BaseRendererMethod extends PGRendererMethod {
    private RendererMethodProxy mProxy;

    public void setRendererMethodProxy(RendererMethodProxy proxy) {
        mProxy = proxy;
    }

    @Override
    public void rendererAction() {
        if (mProxy != null) {
            mProxy.rendererAction(this);
        }
    }
}
