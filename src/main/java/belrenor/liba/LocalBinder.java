/*
 * Binder that keeps the SimpleService it was built with and returns it from getService2, logging
 * each request.
 */
package belrenor.liba;

import android.os.Binder;
import android.util.Log;

public final class LocalBinder extends Binder
{
	private ServiceHelper.SimpleService service;
	public LocalBinder(ServiceHelper.SimpleService service)
	{
		super();
		this.service = service;
	}
	public final ServiceHelper.SimpleService getService2()
	{
		Log.i("SimpleService.LocalBinder", "getService()");
		return service;
	}
}
