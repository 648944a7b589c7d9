/*
 * Per-row holder for the DlgCodraw list, keeping the row position, label and check icon that
 * CodrawItemClickListener reads.
 */
package belrenor.ux.whiteboard;

import android.widget.ImageView;
import android.widget.TextView;

final class CodrawHolder {
	int position;
	TextView label;
	ImageView checkBox;

	private DlgCodraw tab;

	private CodrawHolder(DlgCodraw tab) {
	}

	CodrawHolder(DlgCodraw tab, byte b) {
		this(tab);
	}
}
