package belrenor.liba;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Activity bases of the app. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /**
     * An activity bound to one of the app's local services. setupService2 binds it; once the
     * service is there (getService) onServiceBound runs, and onServiceUnbinding runs before the
     * activity unbinds in onDestroy.
     */
    public static abstract class ActivityWithService<T extends ServiceHelper.SimpleService> extends Activity {
        T service;
        private SimpleServiceConnection connection;

        public T getService() {
            return service;
        }

        public abstract Class<T> getServiceClass();

        public abstract void onServiceBound();

        public abstract void onServiceUnbinding();

        /**
         * The service hooks run only after this is called. BIND_AUTO_CREATE starts the service if
         * it is not already running.
         */
        public void setupService2() {
            connection = new SimpleServiceConnection();
            connection.setNetworkUtil(new NetworkUtil(this));
            bindService(new Intent(this, getServiceClass()), connection, Context.BIND_AUTO_CREATE);
        }

        @Override
        protected void onDestroy() {
            // An activity that never bound skips onServiceUnbinding. Clearing the connection keeps
            // a second pass from unbinding twice.
            if (connection != null) {
                // The service is still bound here, so the subclass can release it.
                onServiceUnbinding();
                unbindService(connection);
                connection = null;
            }
            super.onDestroy();
        }
    }
}
