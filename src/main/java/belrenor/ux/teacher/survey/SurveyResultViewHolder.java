/*
 * Caches the five views of a result row so the adapter skips findViewById on reused rows.
 */
package belrenor.ux.teacher.survey;

import android.widget.ImageView;
import android.widget.TextView;

final class SurveyResultViewHolder
{
	ImageView icon;
	TextView nameView;
	TextView answerView;
	TextView timeView;
	ImageView resultView;
	private SurveyResultAdapter adapter;
	
	SurveyResultViewHolder(SurveyResultAdapter target)
	{
	}
}
