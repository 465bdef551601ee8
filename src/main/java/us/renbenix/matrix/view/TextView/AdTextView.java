/*
 * A TextView subclass that forwards the three standard constructors to TextView and adds no
 * behaviour of its own, so layouts can name it as its own class.
 */
package us.renbenix.matrix.view.TextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdTextView extends TextView {

    public AdTextView(Context context) {
        super(context);
    }

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
