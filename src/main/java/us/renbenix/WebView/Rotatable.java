/*
 * A single-method contract for views or dialogs that can be rotated.
 */
package us.renbenix.WebView;

public interface Rotatable {
	public void setOrientation(int orientation, boolean animation);
}
