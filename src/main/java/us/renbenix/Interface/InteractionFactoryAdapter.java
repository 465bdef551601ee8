/*
 * Forwards both create calls to an InteractionFactoryImpl built from a Context;
 * setInteractionFactory must be called first, because until then the delegate is null and either
 * create call throws NullPointerException.
 */
package us.renbenix.Interface;

import android.content.Context;

import us.renbenix.interaction.InteractionFactoryImpl;

public class InteractionFactoryAdapter implements IInteractionFactory {

    private IInteractionFactory mInteractionFactory;

    @Override
    public IInteraction create(String tag) {
        return mInteractionFactory.create(tag);
    }

    @Override
    public IInteraction create(String tag, boolean isInnerBrowser) {
        return mInteractionFactory.create(tag, isInnerBrowser);
    }

    public void setInteractionFactory(Context context) {
        mInteractionFactory = new InteractionFactoryImpl(context);
    }
}
