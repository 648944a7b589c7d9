/*
 * Holds a row's root view and adapter position; getView attaches one to each row's scroll views
 * and item layouts for the listeners.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ItemTag2 {
	
	View view;
	int position;
	
	 ItemTag2(AnswerStatisticAdapter2 adapter){
		
	}

}
