/*
 * Controller for the minimize-bar settings page, where the user picks which of twelve functions
 * appear on the bar and in what order. allItems holds one FunctionItem per function, and
 * selectedItems holds the picked ones. Each item's order is its slot and also indexes
 * messageIconIds for its badge. initData must fill functionNames before loadDefaultItems or
 * applySelection reads it. The grid, its adapter, and the click and reset listeners all read and
 * edit these two lists directly.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.StyleButton;

public final class MinimizeBarPage extends BaseController
{
	FunctionGridAdapter adapter;
	/**
	 * Drawables indexed by function id, in the same order as MinimizeFunction and functionNames.
	 */
	private int[] iconIds =
			{ R.drawable.function_broadcast, R.drawable.function_demo, R.drawable.function_monitor, R.drawable.function_remotecommand, R.drawable.function_quiz, R.drawable.function_survey, R.drawable.function_filesend, R.drawable.function_filecollect, R.drawable.function_registerstudent, R.drawable.tb_silent, R.drawable.tb_unsilent,
					R.drawable.view_message };
	public ArrayList<FunctionItem> allItems = new ArrayList<FunctionItem>();
	private int columnWidth = 100;
	private String fileCollectName;
	private String fileSendName;
	private StyleButton resetButton;
	private int columnCount;
	private String demoName;
	private String[] functionNames;
	GridView gridView;
	private String messageName;
	private String monitorName;
	/**
	 * Badge drawables indexed by order; orders 9 through 11 share one drawable.
	 */
	int[] messageIconIds =
			{ R.drawable.new_message_1, R.drawable.new_message_2, R.drawable.new_message_3, R.drawable.new_message_4, R.drawable.new_message_5, R.drawable.new_message_6, R.drawable.new_message_7, R.drawable.new_message_8, R.drawable.new_message_9, R.drawable.new_message_m, R.drawable.new_message_m, R.drawable.new_message_m };
	private Rect padding = new Rect();
	private String quizName;
	private String registerStudentName;
	private String remoteCommandName;
	private int rowCount;
	public ArrayList<FunctionItem> selectedItems = new ArrayList<FunctionItem>();
	private String screencastName;
	private String silentName;
	private String silentOffName;
	private String surveyName;

	private MinimizeBarPage(Activity context)
	{
		super(context);
		resources.getDrawable(R.drawable.item_bg_normal).getPadding(padding);
		gridView.setPadding(5, 5, 5, 5);
		adapter = new FunctionGridAdapter(this);
		gridView.setStretchMode(0);
		gridView.setVerticalSpacing(20);
		gridView.setHorizontalSpacing(8);
		// A stretch mode of 0 keeps columns at the set width, and -1 columns lets the grid fit as
		// many as the width allows.
		gridView.setNumColumns(-1);
		gridView.setSelector(R.drawable.list_selector);
		// The width is the base width plus the item background's left and right padding plus 6;
		// with 10 pixels of padding on each side it is 100 + 10 + 10 + 6 = 126.
		gridView.setColumnWidth(columnWidth + padding.left + padding.right + 6);
	}

	/**
	 * Rebuilds selectedItems from the orders already stored in allItems and refreshes each label
	 * and icon by functionId. Items are added in allItems order, not sorted by their order.
	 */
	private void applySelection()
	{
		if (selectedItems == null)
		{
			selectedItems = new ArrayList<FunctionItem>();
		}
		if (!selectedItems.isEmpty())
		{
			selectedItems.clear();
		}
		for (FunctionItem item : allItems)
		{
			item.label = functionNames[item.functionId];
			item.iconRes = iconIds[item.functionId];
			if (item.order != -1)
			{
				selectedItems.add(item);
			}
		}
	}

	@Override
	public final void createView()
	{
		rootView = ((ViewGroup) inflater.inflate(R.layout.frm_option_minimize_bar, null));
	}

	@Override
	public final void onServiceConnected(Service service)
	{
	}

	@Override
	public final void onVisibilityChanged(boolean isEnterEvent)
	{
		gridView.requestLayout();
	}

	@Override
	public final void findViews()
	{
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		resetButton = (StyleButton) rootView.findViewById(R.id.btnReset);
	}

	@Override
	public final void bindListeners()
	{
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		resetButton.setOnClickListener(new ResetButtonListener(this));
	}

	@Override
	public final void initData()
	{
		screencastName = resources.getString(R.string.frm_function_screencast);
		demoName = resources.getString(R.string.frm_function_demo);
		monitorName = resources.getString(R.string.frm_function_monitor);
		remoteCommandName = resources.getString(R.string.frm_function_remotecommand);
		quizName = resources.getString(R.string.frm_function_quiz);
		surveyName = resources.getString(R.string.frm_function_survey);
		fileSendName = resources.getString(R.string.frm_function_filesend);
		fileCollectName = resources.getString(R.string.frm_function_filecollect);
		registerStudentName = resources.getString(R.string.frm_function_registerstudent);
		silentName = resources.getString(R.string.toast_silence);
		silentOffName = resources.getString(R.string.toast_unsilence);
		messageName = resources.getString(R.string.minibar_setting_item_message);
		functionNames = new String[] { screencastName, demoName, monitorName, remoteCommandName, quizName, surveyName, fileSendName, fileCollectName, registerStudentName, silentName, silentOffName, messageName };
	}

	@Override
	public final void onDestroy()
	{
	}

	private static void resetState()
	{
	}

	/**
	 * Loads defaults when allItems is null and otherwise rebuilds the selection from the saved
	 * orders. It then binds the adapter and restores each cell's checked state.
	 */
	private void refreshGrid()
	{
		if (allItems == null)
		{
			Log.e("test", "initDefaultData");
			loadDefaultItems();
		}
		else
		{
			Log.e("test", "initFromSavedData");
			applySelection();
		}
		adapter.setItems(allItems);
		gridView.setAdapter(adapter);
		for (FunctionItem item : this.allItems)
		{
			if (item.order != -1)
			{
				// functionId is used as the grid position, which holds while allItems is in
				// MinimizeFunction order, as loadDefaultItems builds it.
				gridView.setItemChecked(item.functionId, true);
				continue;
			}
			gridView.setItemChecked(item.functionId, false);
		}
		adapter.notifyDataSetChanged();
	}

	public final void loadDefaultItems()
	{
		if (allItems == null)
		{
			allItems = new ArrayList<FunctionItem>();
		}
		if (!allItems.isEmpty())
		{
			allItems.clear();
		}
		if (!selectedItems.isEmpty())
		{
			selectedItems.clear();
		}
		// Some functions are selected by default, each with its fixed position on the bar
		for (int i = 0; i < iconIds.length; i++)
		{
			FunctionItem item = new FunctionItem();
			item.iconRes = iconIds[i];
			item.label = functionNames[i];
			// Fun_ScreenCast is ordinal 0, so functionId equals i.
			item.functionId = (MinimizeFunction.Fun_ScreenCast.ordinal() + i);
			item.order = -1;
			// The default bar is screencast at slot 0, remote command at 1, register student at 2,
			// quiz at 3 and message at 4; selectedItems receives them in loop order, so their
			// orders read 0, 1, 3, 2, 4.
			if (i == 0)
			{
				item.order = 0;
				selectedItems.add(item);
			}
			if (i == 3)
			{
				item.order = 1;
				selectedItems.add(item);
			}
			if (i == 4)
			{
				item.order = 3;
				selectedItems.add(item);
			}
			if (i == 8)
			{
				item.order = 2;
				selectedItems.add(item);
			}
			if (i == 11)
			{
				item.order = 4;
				selectedItems.add(item);
			}
			allItems.add(item);
		}
	}
}
