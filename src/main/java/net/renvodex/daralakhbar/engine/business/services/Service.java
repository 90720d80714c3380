/*
 * Runs a data handler request off the main thread and reports back through a listener.
 * executeService starts a task on the AsyncTask thread pool whose background step calls getData;
 * its post-execute step, on the UI thread, passes the listener either the result with the
 * handler's cached flag or the ServiceException. gettingServiceData keeps the newest task so
 * cancelRunningServices can stop it, while getDataToBeShown calls the handler directly on the
 * caller's thread.
 */
package net.renvodex.daralakhbar.engine.business.services;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import net.renvodex.daralakhbar.engine.business.dataaccesshandler.DataAccessHandler;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.business.services.listener.OnServiceChangeListener;

public class Service {

    private final DataAccessHandler mDataAccessHandler;

    @Nullable
    private AsyncTask<Object, Object, Object> gettingServiceData;

    protected Service(DataAccessHandler dataAccessHandler) {
        mDataAccessHandler = dataAccessHandler;
    }

    protected class ThreadGettingServiceData extends AsyncTask<Object, Object, Object> {

        final ArrayMap<String, String> uiData;
        final OnServiceChangeListener onServiceChangeListener;

        protected ThreadGettingServiceData(ArrayMap<String, String> uiData,
                                           OnServiceChangeListener onServiceChangeListener) {
            this.uiData = uiData;
            this.onServiceChangeListener = onServiceChangeListener;
        }

        @Override
        @Nullable
        protected Object doInBackground(Object... params) {
            Object data;

            // A ServiceException is returned as the result rather than thrown, so onPostExecute
            // can send it to the error callback; other exceptions are not caught here.
            try {
                data = mDataAccessHandler.getData(uiData);
            } catch (ServiceException e) {
                data = e;
            }

            return data;
        }

        @Override
        protected void onPostExecute(Object servicedataResult) {

            // A cancelled task notifies neither callback, so a cancelled request never reaches the
            // listener.
            if (!isCancelled()) {
                if (!(servicedataResult instanceof Exception)) {
                    // The cached flag is read here on the UI thread after the background call, so
                    // it reflects the handler's state at delivery.
                    onServiceChangeListener.onServiceDataFinish(Service.this, servicedataResult, mDataAccessHandler.isCachedData());
                } else {
                    onServiceChangeListener.onServiceExecutionError(Service.this, (ServiceException) servicedataResult);
                }

                // Clears the field only if no newer task replaced this one, so a later request
                // stays cancellable.
                if (gettingServiceData == this)
                    gettingServiceData = null;
            }
        }

        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }
    }

    public void executeService(ArrayMap<String, String> uiData,
                               OnServiceChangeListener onServiceChangeListener) {
        // Only the newest task is tracked, so cancelRunningServices can cancel only this one. An
        // older task that finishes later leaves it tracked.
        gettingServiceData = new ThreadGettingServiceData(uiData, onServiceChangeListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Object getDataToBeShown(Object responseData, ArrayMap<String, String> uiData) {
        return mDataAccessHandler.getDataToBeShown(responseData, uiData);
    }


    /**
     * Returns false when no task is tracked or cancel fails, such as after the task finished; the
     * field is cleared either way.
     */
    public boolean cancelRunningServices() {
        boolean pendingServiceCanceled = false;

        if (gettingServiceData != null) {
            pendingServiceCanceled = gettingServiceData.cancel(true);
            gettingServiceData = null;
        }
        return pendingServiceCanceled;
    }

}
