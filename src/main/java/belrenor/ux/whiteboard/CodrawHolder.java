package belrenor.ux.whiteboard;

import android.widget.ImageView;
import android.widget.TextView;

final class CodrawHolder {
	/**
	 * Index into the tab's entries; CodrawItemClickListener reads it on click.
	 */
	int position;
	TextView label;
	ImageView checkBox;

	private FrmWhiteboardTabCodraw tab;

	private CodrawHolder(FrmWhiteboardTabCodraw tab) {
	}

	CodrawHolder(FrmWhiteboardTabCodraw tab, byte b) {
		this(tab);
	}
}
