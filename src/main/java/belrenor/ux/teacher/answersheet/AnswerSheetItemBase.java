/*
 * Abstract base for answer-sheet item views. The constructor stores the owner panel, the data and
 * the activity, and caches resources, an inflater and text colours; subclasses build their views
 * through initViews and createView.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public abstract class AnswerSheetItemBase {
	protected Activity activity;
	protected LayoutInflater inflater;
	protected Resources resources;
	protected GradePaperPanel owner = null;
	protected AnswerSheetData data = null;
	protected ViewGroup container;

	public AnswerSheetItemBase(GradePaperPanel owner,Activity activity,AnswerSheetData data){
		this.owner = owner;		
		this.data = data;
		this.activity = activity;
		this.resources = activity.getResources();
		inflater = LayoutInflater.from(activity);	
		
		// The default count format prints a plain decimal integer.
		this.countFormat = "%d";
		this.greenTextColor = resources.getColor(R.color.textGreen); ;
		this.redColor = resources.getColor(R.color.red);
		// warnColor reads the same red resource as redColor.
		this.warnColor = resources.getColor(R.color.red); 
		this.minorTextColor = resources.getColor(R.color.textItemMinor); 
	}

	protected abstract void initViews();

	public abstract ViewGroup createView();	

	public String countFormat;


	public int greenTextColor;

	/**
	 * Title and subtitle views are left null by this class.
	 */
	public TextView titleView;
	public TextView subtitleView ;
	public int warnColor;
	public int minorTextColor;
	public int redColor;

}
