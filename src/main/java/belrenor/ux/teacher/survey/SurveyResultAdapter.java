/*
 * Feeds the result list's items into rows of frm_survey_result_item, one row per
 * SurveyResultEntry. Each row shows the entry's name, the list's title joined with the entry's
 * answer, its time, and an image picked from its AnswerResult. Inflated rows keep their views in a
 * holder stored as the row's tag for reuse.
 */
package belrenor.ux.teacher.survey;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class SurveyResultAdapter extends BaseAdapter
{
	private SurveyResultListView listView;
	private LayoutInflater inflater;
	
	public SurveyResultAdapter(SurveyResultListView list, Context context)
	{
		listView = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount()
	{
		return listView.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return listView.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is made on every call, then replaced by the tag when a row is reused.
		SurveyResultViewHolder holder = new SurveyResultViewHolder(this);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.frm_survey_result_item, null);
			
			holder.icon = (ImageView)convertView.findViewById(R.id.imgIcon);
			holder.nameView = (TextView)convertView.findViewById(R.id.textName);
			holder.answerView = (TextView)convertView.findViewById(R.id.textAnswer);
			holder.timeView = (TextView)convertView.findViewById(R.id.textTime);
			holder.resultView = (ImageView)convertView.findViewById(R.id.imgResult);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (SurveyResultViewHolder)convertView.getTag();
		}
		
		// The cast expects every item at this position to be a SurveyResultEntry.
		SurveyResultEntry result = (SurveyResultEntry)listView.items.get(position);
		
		// Resource 0 clears any icon.
		holder.icon.setImageResource(0);
		holder.nameView.setText(result.name);
		holder.answerView.setText(listView.title + " : " + result.answer);
		// Every branch sets the background, so a reused row never keeps an old image; a vote shows
		// a transparent one.
		if (result.result == AnswerResult.ANSWER_RIGHT)
		{
			holder.resultView.setBackgroundResource(R.drawable.survey_right);
		}
		else if (result.result == AnswerResult.ANSWER_WRONG)
		{
			holder.resultView.setBackgroundResource(R.drawable.survey_wrong);
		}
		else
		{
			holder.resultView.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.timeView.setText(result.time);
		
		return convertView;
	}
}
