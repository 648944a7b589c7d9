/*
 * When a submit request row is tapped, splits its text into one file name per line. It then fills
 * the preview dialog with those names, the request's MAC and its title, and shows it.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SubmitItemClickListener implements AdapterView.OnItemClickListener
{
  SubmitItemClickListener(FrmFileReceiveSubmitListView submitListView)
  {
    this.view = submitListView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View clicked, int position, long id)
  {
    SubmitRequest request = (SubmitRequest)this.view.submitRequests.get(position);
    if (request != null)
    {
      ArrayList<String> fileNames = new ArrayList<String>();
      // String.split drops trailing empty strings, so "a\nb\n" gives two names and an empty text
      // gives one empty name.
      String[] lines = request.text.split("\n");
      for (int i = 0; i < lines.length; i++)
        fileNames.add(lines[i]);
      this.view.previewDialog.setFiles(fileNames, request.mac);
      this.view.previewDialog.setFileListTitle(request.title);
      this.view.previewDialog.refreshFiles();
      this.view.previewDialog.show();
    }
  }

  private FrmFileReceiveSubmitListView view;
}
