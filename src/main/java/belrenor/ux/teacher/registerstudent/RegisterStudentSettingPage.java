/*
 * Holds the registration options: four checkable items in a list, the teacher name from the
 * network, and a free comment. The constructor builds the items in a fixed order that
 * buildSettings and resetSettings read by index. buildSettings folds the checks into a bit code,
 * which is sent with the name and comment when registration starts. Clicks toggle an item and
 * refresh the adapter; the whole page is a HorizontalFlipLayout that the panel flips.
 */
package belrenor.ux.teacher.registerstudent;

import android.app.Activity;
import android.app.Service;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.DeviceInfo;
import belrenor.ui.HorizontalFlipLayout;

public final class RegisterStudentSettingPage extends BaseController
{
    private ListView settingList;
    private EditText commentsInput;
    private TextView registerInfoTag;

	private String studentNameLabel;
	private String classNameLabel;
	private String studentIdLabel;
	private String forceRegisterLabel;
	private TextView classInfoTag;
	
	/**
	 * Order is fixed by the constructor: student name, class name, student ID, force register.
	 * buildSettings and resetSettings index them 0 to 3.
	 */
	final ArrayList<SettingItem> settingItems = new ArrayList<>();
	/**
	 * Written by TeacherNameUpdater and read into DeviceInfo.name by buildSettings.
	 */
	TextView teacherNameView;
	SettingAdapter settingAdapter;
	
	public RegisterStudentSettingPage(Activity activity)
	{
		super(activity);

        // commentsInput, settingList and the labels come from findViews and initData, which
        // must have run inside super(activity). 31 keeps the comment under the 32 chars it is
        // copied into for sending.
        this.commentsInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
        this.settingAdapter = new SettingAdapter(this, this.inflater);
        this.settingList.setAdapter(this.settingAdapter);

        // Defaults match resetSettings: three fields checked, force register off.
        SettingItem studentName = new SettingItem(this);
        studentName.label = this.studentNameLabel;
        studentName.checked = true;

        SettingItem className = new SettingItem(this);
        className.label = this.classNameLabel;
        className.checked = true;

        SettingItem studentId = new SettingItem(this);
        studentId.label = this.studentIdLabel;
        studentId.checked = true;

        SettingItem forceRegister = new SettingItem(this);
        forceRegister.label = this.forceRegisterLabel;
        forceRegister.checked = false;

        this.settingItems.add(studentName);
        this.settingItems.add(className);
        this.settingItems.add(studentId);
        this.settingItems.add(forceRegister);
		
	}

	/**
	 * Flips one item and redraws the list, the same steps SettingItemClickListener takes.
	 */
	private void toggleItem(int position)
	{
		SettingItem item = settingItems.get(position);
		item.checked = !item.checked;
		settingAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void createView() 
	{
        this.rootView = (ViewGroup)this.inflater.inflate(R.layout.frm_registerstudent_setting, null);
	}

	@Override
	public void onServiceConnected(Service service) 
	{
		
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) 
	{
	}

	@Override
	public void findViews() 
	{
        this.classInfoTag = (TextView) this.rootView.findViewById(R.id.textClassInfoTag);
        this.registerInfoTag = (TextView) this.rootView.findViewById(R.id.textStuRegisterInfoTag);
        this.teacherNameView = (TextView) this.rootView.findViewById(R.id.textTeacherName);
        this.commentsInput = (EditText) this.rootView.findViewById(R.id.editComments);
        this.settingList = (ListView) this.rootView.findViewById(R.id.listViewSetting);

        // The two section tags are drawn with fake bold on their paint.
        TextPaint classPaint = this.classInfoTag.getPaint();
        TextPaint registerPaint = this.registerInfoTag.getPaint();
        classPaint.setFakeBoldText(true);
        registerPaint.setFakeBoldText(true);
        this.commentsInput.setHint(R.string.frm_registerstudent_comments_hint);

    }

	@Override
	public void bindListeners() 
	{
		settingList.setOnItemClickListener(new SettingItemClickListener(this));
	}

	@Override
	public void initData() 
	{
		studentNameLabel = this.resources.getString(R.string.frm_registerstudent_setting_student_name);
		classNameLabel = this.resources.getString(R.string.frm_registerstudent_setting_student_classname);
		studentIdLabel = this.resources.getString(R.string.frm_registerstudent_setting_student_ID);
		forceRegisterLabel = this.resources.getString(R.string.frm_registerstudent_setting_force_registeration);
	}

	@Override
	public void unbindService() 
	{
		
	}
	
	/**
	 * Bits are 1 student name, 2 class name, 4 student ID and 8 force register, OR-ed onto
	 * DeviceInfo's initial code. From a zero code the defaults give 1|2|4 = 7, adding force
	 * register makes 15, and nothing checked gives 0.
	 */
	public DeviceInfo buildSettings()
	{
        SettingItem studentName = settingItems.get(0);
        SettingItem className = settingItems.get(1);
        SettingItem studentId = settingItems.get(2);
        SettingItem forceRegister = settingItems.get(3);
		DeviceInfo info = new DeviceInfo();
		if (studentName.checked) 
		{
			info.code = info.code | 1;
		}
		if (className.checked) 
		{
			info.code |= 2;
		}
		if (studentId.checked) 
		{
			info.code |= 4;
		}
		if (forceRegister.checked) 
		{
			info.code |= 8;
		}
        // The name comes from the label set by teacherNameEvent; address carries the comment,
        // capped at 31 chars by the input filter.
        info.name = this.teacherNameView.getText().toString();
		info.address =commentsInput.getText().toString();
		return info;
	}
	
	/**
	 * Restores the constructor's defaults and empties the comment. It doesn't notify the adapter,
	 * so the list shows the new checks only after refreshList.
	 */
	public void resetSettings()
	{
		commentsInput.setText("");
        SettingItem studentName = settingItems.get(0);
        SettingItem className = settingItems.get(1);
        SettingItem studentId = settingItems.get(2);
        SettingItem forceRegister = settingItems.get(3);
		studentName.checked = true;
		className.checked = true;
		studentId.checked = true;
		forceRegister.checked = false;
	}
	
	public void refreshList()
	{
		settingAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Called by the network event; the label itself is set on the UI thread.
	 */
	public void slotTeacherName(String teacherName)
	{
		activity.runOnUiThread(new TeacherNameUpdater(this, teacherName));
	}

	/**
	 * Valid only while the inflated layout's root is a HorizontalFlipLayout; any other root throws
	 * ClassCastException.
	 */
	public HorizontalFlipLayout getFlipLayout() {
		return (HorizontalFlipLayout)this.rootView;
	}

}
