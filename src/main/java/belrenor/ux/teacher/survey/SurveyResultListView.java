/*
 * List view that owns its result rows: entries are appended to items and shown through a
 * SurveyResultAdapter built with this view.
 */
package belrenor.ux.teacher.survey;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

public class SurveyResultListView extends ListView {
    /**
     * Reached by the adapter through this view; changes only show after refreshItems.
     */
    final ArrayList<SurveyResultEntry> items = new ArrayList();
    String title;
    private SurveyResultAdapter adapter;

    public SurveyResultListView(Context context)
    {
        super(context);
        setup(context);
    }

    public SurveyResultListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setup(context);
    }

    public SurveyResultListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void insertItem(int index, SurveyResultEntry entry)
    {
        items.add(index, entry);
    }

    private void setup(Context context)
    {
        ArrayList<SurveyResultEntry> list = items;
        adapter = new SurveyResultAdapter(this, context);
        setAdapter(adapter);
        title = context.getString(R.string.frm_survey_answer_name);
    }

    /**
     * Does not notify the adapter, so call refreshItems afterwards.
     */
    public final void clearItems()
    {
        items.clear();
    }

    public final void addItem(SurveyResultEntry entry)
    {
        // Inserting at the current size appends, so rows keep their arrival order.
        int position = items.size();
        insertItem(position, entry);
    }

    public final void refreshItems()
    {
        adapter.notifyDataSetChanged();
    }
}
