package net.renvodex.daralakhbar.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import net.renvodex.daralakhbar.engine.business.services.Service;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.business.services.listener.OnServiceChangeListener;
import net.renvodex.daralakhbar.engine.controller.ServiceManager;

/**
 * Fragment counterpart of ServiceActivity, with the same abstract hooks.
 */
public abstract class ServiceFragment extends Fragment {

    @Nullable
    private Service service;
    private String serviceName;
    /** Set when cancelRunningTasks stopped service before it answered; onResume runs it again. */
    private boolean cancelled;

    protected abstract void sendDataTobeShown(Object mData, String serviceName);

    protected abstract boolean isRunning();

    @Nullable
    protected abstract ArrayMap<String, String> getUiData(String serviceName);

    protected abstract void handleException(ServiceException exception);

    /**
     * Looks up the named service and runs it with this fragment's input. An unknown name does
     * nothing. Errors are printed to the stack trace before reaching handleException. The service
     * is kept until it answers, so that cancelRunningTasks can stop it.
     */
    protected void executeService(@NonNull final String serviceName) {
        service = ServiceManager.getInstance().getService(serviceName);
        this.serviceName = serviceName;
        if (service != null) {

            final ArrayMap<String, String> data = getUiData(serviceName);
            service.executeService(data, new OnServiceChangeListener() {

                @Override
                public void onServiceExecutionError(Service service, @NonNull ServiceException exception) {
                    if (ServiceFragment.this.service == service) ServiceFragment.this.service = null;
                    exception.printStackTrace();
                    handleException(exception);
                }

                @Override
                public void onServiceDataFinish(Service service, Object object,
                                                boolean hasCache) {
                    if (ServiceFragment.this.service == service) ServiceFragment.this.service = null;
                    sendDataTobeShown(object, serviceName);
                }
            });
        }
    }

    protected boolean cancelRunningTasks() {
        cancelled = isRunning() && service != null;
        return cancelled && service.cancelRunningServices();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that a stop cancelled starts again.
        if (cancelled) {
            cancelled = false;
            executeService(serviceName);
        }
    }
}
