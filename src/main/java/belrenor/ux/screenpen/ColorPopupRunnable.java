/*
 * Shows the owner's tip popup at its left edge, with the popup's bottom ten pixels above the
 * owner's location on screen.
 */
package belrenor.ux.screenpen;

import android.view.Gravity;

final class ColorPopupRunnable implements Runnable {
	private ColorControl owner;
	
	ColorPopupRunnable(ColorControl owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.tipPopup.showAtLocation(owner, 
									  Gravity.LEFT|Gravity.BOTTOM, 
									  owner.location[0] , 
									  owner.screenHeight-owner.location[1]+10);
	}
}
