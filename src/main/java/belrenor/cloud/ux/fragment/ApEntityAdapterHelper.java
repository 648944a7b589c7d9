/*
 * List adapter for access point entities. Two entries count as the same item when their hwid
 * strings are equal, and the placeholder bitmap is the cloud login logo decoded from app
 * resources.
 */
package belrenor.cloud.ux.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter2;

final class ApEntityAdapterHelper extends DataListAdapter2
{
  private LoginFragment fragment;

  ApEntityAdapterHelper(LoginFragment fragment)
  {
  }
  
  private static boolean hasSameHwid(APEntity ae1, APEntity ae2)
  {
    return ae1.getHwid().equals(ae2.getHwid());
  }
  
  @Override
  public final boolean isSameItem(Object obj, Object obj2)
  {
    APEntity ae1, ae2;
    
    ae1 = (APEntity)obj;
    ae2 = (APEntity)obj2;

    // Both objects must be APEntity, or the casts throw ClassCastException; a null hwid on the
    // first entity makes equals throw NullPointerException.
    return ae1.getHwid().equals(ae2.getHwid());
  }
  
  @Override
  public final Bitmap getPlaceholderBitmap()
  {
    // A new bitmap is decoded on every call, using the resources of the CloudActivity singleton.
    return BitmapFactory.decodeResource(CloudActivity.getInstance().getResources(), R.drawable.cloud_login_logo);
  }
}
