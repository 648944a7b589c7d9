/*
 * Caches one statistic row's child views so a recycled row skips findViewById; getView fills the
 * holder once per inflated row and stores it as the row's tag. correctItems and otherItems each
 * hold eight option slots, and each strip pairs an ObservableHScrollView with its own
 * ScrollRunnable4.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.ui.ObservableHScrollView;

final class ItemViewHolder {
	
	TextView questionInfoText;
	List<TextView> correctItems;
	TextView accurateText;
	LinearLayout accurateLayout;
	TextView correctAnswerText;
	ObservableHScrollView correctScroll;
	ImageView correctImage;
	ScrollRunnable4 correctScrollRunnable;
	List<TextView> otherItems;
	TextView otherAnswerText;
	ObservableHScrollView otherScroll;
	ScrollRunnable4 otherScrollRunnable;
	FrameLayout otherAnswerLayout;
	FrameLayout correctAnswerLayout;
	ImageView correctRateImage;
	LinearLayout questionLayout;
	LinearLayout correctItemLayout;
	LinearLayout otherItemLayout;
	
	private TextView labelText;
	private AnswerStatisticAdapter2 adapter;
	
	ItemViewHolder(AnswerStatisticAdapter2 adapter){
		
	}
}
