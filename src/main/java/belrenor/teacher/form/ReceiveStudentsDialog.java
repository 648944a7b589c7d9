/*
 * Dialog that lists a group's students with checkboxes so the teacher can choose who receives a
 * demo. showStudents fills students, and StudentAdapter draws them in a list shown as the single
 * page of a ViewPager with one tab. The helper listener classes read and write this dialog's
 * package-private fields directly. The neutral button toggles select-all or deselect-all without
 * closing, and OK sends the chosen status codes to the DemoSelectionSender set through
 * setSelectionListener.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseDialog;
import belrenor.network.ClientStatus;
import belrenor.ui.InterceptViewPager;
import belrenor.ui.TabLayout;

public final class ReceiveStudentsDialog extends BaseDialog 
{
    @Override
    public final void applyTheme() 
    {
        
    }

    /**
     * Wires the tab, pager and list listeners and the three buttons. It uses tabLayout, viewPager
     * and studentList, which setupListeners creates, so it must run after that method.
     */
    @Override
    public final void loadData() 
    {
        tabLayout.setOnTabClickListener(new TabSelectListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        studentList.setOnItemClickListener(new ItemClickListener(this));
        String strOk = context.getResources().getString(R.string.btn_ok);
        String strCancel = context.getResources().getString(R.string.btn_cancel);
        selectAllText = context.getResources().getString(R.string.btn_selectall);
        deselectAllText = context.getResources().getString(R.string.btn_disselectall);
        this.setButton(AlertDialog.BUTTON_NEGATIVE, strCancel, new DismissClickListener(this));
        this.setButton(AlertDialog.BUTTON_POSITIVE, strOk, new OkClickListener(this));
        this.setButton(AlertDialog.BUTTON_NEUTRAL, selectAllText, new SelectAllClickListener(this));
    }

    @Override
    public final void setupExtras() 
    {
        
    }

    /**
     * Builds the data lists, the adapter and the single list page. It reads contentView, so
     * setupViews must already have run.
     */
    @Override
    public final void setupListeners() 
    {
        pages = new ArrayList<View>();
        students = new ArrayList<StudentItem>();
        studentAdapter = new StudentAdapter(this);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tablayout);
        viewPager = (InterceptViewPager) contentView.findViewById(R.id.viewpager);
        
        ViewGroup receiveStudentView = (ViewGroup) inflater.inflate(R.layout.view_demo_receive_students, null);
        studentList = (ListView) receiveStudentView.findViewById(R.id.listStudent);
        studentList.setAdapter(studentAdapter);
        pages.add(receiveStudentView);
        selectedLabel = context.getResources().getString(R.string.dlg_receive_demo_students_selected_students);
        // One tab for the one page added to pages.
        tabLayout.addTab(selectedLabel, 0, 1f);
        viewPager.setAdapter(new PageAdapter(this));
    }

    @Override
    public final void setupViews() 
    {
        contentView = inflater.inflate(R.layout.dlg_receive_demo_students, null);
        this.setView(contentView);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    // Toggles Dialog's private "mShowing" flag through reflection
    private void clearShowingFlag()
    {
        try
        {
            Field field = this.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(this, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void setShowingFlag()
    {
        try
        {
            Field field = this.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(this, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    protected ReceiveStudentsDialog(Context context, int theme) 
    {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
    }
    
    TabLayout tabLayout;
    InterceptViewPager viewPager;
    String selectAllText;
    String deselectAllText;
    Button selectAllButton;
    /**
     * Tracks what the neutral button last applied; onStart resets it to true because showStudents
     * preselects everyone.
     */
    boolean allSelected;
    private String selectedLabel;
    private ListView studentList;
    StudentAdapter studentAdapter;
    ArrayList<View> pages;
    ArrayList<StudentItem> students;
    
    DemoSelectionSender selectionListener;
    /**
     * Set by SelectAllClickListener to absorb exactly one dismiss(), so the dialog stays open
     * after the neutral button is pressed.
     */
    boolean suppressDismiss;
    /**
     * Status codes of the checked students, rebuilt by OkClickListener on each OK.
     */
    int[] selectedIps;
    /**
     * statusCode of the group from the last showStudents call; it is sent with the selection.
     */
    int groupId;

    /**
     * Replaces the list with every student except those whose displayName equals the group's, all
     * preselected. For example, group A with students A, B and C gives rows B and C, both checked.
     * It relies on students, studentAdapter and selectedLabel, which setupListeners creates.
     */
    public final void showStudents(ArrayList<ClientStatus> studentList, ClientStatus group)
    {
        this.setTitle(group.displayName + " - " + selectedLabel);
        groupId = group.statusCode;
        students.clear();
        for (ClientStatus student : studentList)
        {
            if (student.displayName.equals(group.displayName))
                continue;
            StudentItem item = new StudentItem(this);
            item.student = student;
            item.selected = true;
            students.add(item);
        }
        studentAdapter.notifyDataSetChanged();
    }
    
    public final void setSelectionListener(DemoSelectionSender listener)
    {
        selectionListener = listener;
    }

    @Override
    public final void dismiss() 
    {
        // A set flag is cleared and this one call is ignored; the next dismiss closes the dialog
        // normally.
        if(suppressDismiss)
            suppressDismiss = false;
        else
            super.dismiss();
    }
    
    @Override
    public final void onBackPressed() 
    {
        super.onBackPressed();
    }

	/**
	 * The neutral button is fetched only after super.onStart, when the dialog has been created and
	 * its buttons exist. Its label starts as deselect-all because every row starts selected.
	 */
	@Override
	protected final void onStart()
	{
		super.onStart();
        selectAllButton = getButton(AlertDialog.BUTTON_NEUTRAL);
		allSelected = true;
		selectAllButton.setText(deselectAllText);
		studentAdapter.notifyDataSetChanged();
	}
}
