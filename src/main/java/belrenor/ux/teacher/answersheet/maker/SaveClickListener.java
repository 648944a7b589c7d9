/*
 * Calls release() on the CameraPreviewView it holds when any view it is attached to is clicked.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	private CameraPreviewView owner;

	SaveClickListener(CameraPreviewView previewView) {
		owner = previewView;
	}

	@Override
	public void onClick(View view) {
		owner.release();
	}
}
