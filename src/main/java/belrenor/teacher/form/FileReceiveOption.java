package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

/**
 * File receiving options: save received files in the class folder, notify on a received file,
 * and limit the size of a file and the number of files a student may submit. The flags are 1 on,
 * 0 off, as in the config.
 */
public final class FileReceiveOption extends BaseController
{
  /**
   * Flags are 1 or 0; refreshView treats any value other than 1 as off.
   */
  public int saveFolderEnabled = 1;
  public int notifyEnabled = 1;
  public int limitSizeEnabled = 0;
  /** In MB. */
  public int limitSize = 10;
  public int limitNumberEnabled = 0;
  public int numberLimit = 100;
  View contentView;
  AlertDialog sizeLimitDialog;
  AlertDialog numberLimitDialog;
  private CheckBox saveFolderBox;
  private CheckBox notifyBox;
  private CheckBox limitSizeBox;
  private CheckBox limitNumberBox;

  public FileReceiveOption(Activity activity)
  {
    super(activity);
  }

  @Override
  public final void createView()
  {
    rootView = (ViewGroup) inflater.inflate(R.layout.frm_option_file_receiving, null);
  }

  @Override
  public final void findViews()
  {
    // Same view as rootView, kept for the limit listeners.
    contentView = rootView;
    saveFolderBox = (CheckBox) rootView.findViewById(R.id.cbtnSaveInClassFolder);
    notifyBox = (CheckBox) rootView.findViewById(R.id.cbtnNotifyFileReceived);
    limitSizeBox = (CheckBox) rootView.findViewById(R.id.cbtnLimitSize);
    limitNumberBox = (CheckBox) rootView.findViewById(R.id.cbtnLimitNumber);
  }

  @Override
  public final void bindListeners()
  {
    rootView.findViewById(R.id.opt_file_receiving_limit_size).setOnClickListener(new FileLimitClickListener(this));
    rootView.findViewById(R.id.opt_file_receiving_limit_number).setOnClickListener(new LimitNumberClickListener(this));
  }

  /** Shows the fields: the boxes and the two limits. */
  public final void refreshView()
  {
    saveFolderBox.setChecked(saveFolderEnabled == 1);
    notifyBox.setChecked(notifyEnabled == 1);
    limitSizeBox.setChecked(limitSizeEnabled == 1);
    limitNumberBox.setChecked(limitNumberEnabled == 1);
    ((TextView) rootView.findViewById(R.id.textDescLimitSize)).setText(
        String.format(resources.getString(R.string.frm_opt_file_receiving_size_format), String.valueOf(limitSize)));
    ((TextView) rootView.findViewById(R.id.textDescLimitNumber)).setText(String.valueOf(numberLimit));
  }

  /** Reads the boxes back into the fields; the limits are already there from their dialogs. */
  public final void saveSettings()
  {
    // Call refreshView first: this reads whatever the boxes show, layout defaults included. It
    // writes only 0 or 1 and leaves both limits untouched.
    saveFolderEnabled = saveFolderBox.isChecked() ? 1 : 0;
    notifyEnabled = notifyBox.isChecked() ? 1 : 0;
    limitSizeEnabled = limitSizeBox.isChecked() ? 1 : 0;
    limitNumberEnabled = limitNumberBox.isChecked() ? 1 : 0;
  }
}
