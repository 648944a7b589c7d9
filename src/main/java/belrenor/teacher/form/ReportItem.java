/*
 * One row of the client info list; a null checked means no checkbox.
 */
package belrenor.teacher.form;

import android.graphics.Bitmap;

final class ReportItem
{
  Bitmap icon;
  String label;
  Boolean checked;
  String value;
}
