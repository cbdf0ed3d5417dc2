/*
 * Text view that draws its text in the kanit.ttf font from the app assets and starts out selected.
 */
package obdelor.info.jointvideo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextviewkanit extends AppCompatTextView {

    public CustomTextviewkanit(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "kanit.ttf"));
        }
        // Selected state is what lets marquee ellipsizing scroll.
        setSelected(true);
    }
}
