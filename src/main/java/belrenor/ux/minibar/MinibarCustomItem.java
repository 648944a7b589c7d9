package belrenor.ux.minibar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * One tickable function row of the minibar settings panel: an icon, a name and a check mark.
 */
public class MinibarCustomItem extends CheckedTextView {

	public MinibarCustomItem(Context context) {
		super(context);
	}

	public MinibarCustomItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setIconAndText(int iconRes, int textRes) {
		// The icon sits left at its own size; 0 leaves the other three sides without a drawable.
		setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		setText(textRes);
	}
}
