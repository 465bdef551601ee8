/*
 * Builds an IInteractionFactory from a given Android Context.
 */
package us.renbenix.Interface;

import android.content.Context;

public interface IInteractionFactoryBuilder {
    public IInteractionFactory builder(Context context);
}
