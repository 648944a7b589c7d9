package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

/**
 * File distribution options: what a student's machine does with a sent file that it already has,
 * and what the cast does when a file fails. Each row opens a single-choice list; the choice is an
 * index into its string array.
 */
public final class FileDistributionOption extends BaseController implements View.OnClickListener
{
  /**
   * Both default to 1. Each is an index into its string array and must stay below that array's
   * length, or refreshDescriptions throws.
   */
  public int duplicateChoice = 1;
  public int errorChoice = 1;
  private View duplicateView;
  private View errorView;
  AlertDialog choiceDialog;

  public FileDistributionOption(Activity activity)
  {
    super(activity);
  }

  @Override
  public final void createView()
  {
    rootView = (ViewGroup) inflater.inflate(R.layout.frm_option_file_distribution, null);
  }

  @Override
  public final void findViews()
  {
    duplicateView = rootView.findViewById(R.id.opt_file_distribution_duplicate);
    errorView = rootView.findViewById(R.id.opt_file_distribution_error);
  }

  @Override
  public final void bindListeners()
  {
    duplicateView.setOnClickListener(this);
    errorView.setOnClickListener(this);
  }

  /** Shows the current choices in the rows' descriptions. */
  public final void refreshDescriptions()
  {
    ((TextView) rootView.findViewById(R.id.textDescDuplicate)).setText(
        resources.getStringArray(R.array.frm_opt_file_distribution_duplicate_array)[duplicateChoice]);
    ((TextView) rootView.findViewById(R.id.textDescError)).setText(
        resources.getStringArray(R.array.frm_opt_file_distribution_error_array)[errorChoice]);
  }

  @Override
  public final void onClick(View view)
  {
    // Only the duplicate row is tested, so any other clicked view opens the error list.
    final boolean duplicate = view == duplicateView;
    // Only the latest dialog is kept in the field; the list preselects the current choice.
    choiceDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
        .setTitle(duplicate ? R.string.frm_opt_file_distribution_duplicate : R.string.frm_opt_file_distribution_error)
        .setSingleChoiceItems(duplicate ? R.array.frm_opt_file_distribution_duplicate_array : R.array.frm_opt_file_distribution_error_array,
            duplicate ? duplicateChoice : errorChoice, new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog, int which)
              {
                // which is the tapped row of the same array that refreshDescriptions reads, so it
                // is always in range.
                if (duplicate)
                {
                  duplicateChoice = which;
                }
                else
                {
                  errorChoice = which;
                }
                refreshDescriptions();
                // A pick closes the list at once; cancel leaves both choices and descriptions
                // unchanged.
                dialog.dismiss();
              }
            })
        .setNegativeButton(R.string.btn_cancel, null).create();
    choiceDialog.show();
  }
}
