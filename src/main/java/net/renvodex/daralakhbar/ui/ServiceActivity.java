package net.renvodex.daralakhbar.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import net.renvodex.daralakhbar.engine.business.services.Service;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.business.services.listener.OnServiceChangeListener;
import net.renvodex.daralakhbar.engine.controller.ServiceManager;

public abstract class ServiceActivity extends CustomFragmentActivity {
    @Nullable
    private Service service;

    protected abstract void sendDataTobeShown(Object mData, String serviceName);

    protected abstract boolean isRunning();

    @Nullable
    protected abstract ArrayMap<String, String> getUiData(String serviceName);

    protected abstract void handleException(ServiceException exception);

    /**
     * Looks up the named service and runs it with this screen's input. Errors go to
     * handleException and results go to sendDataTobeShown, tagged with the same service name. An
     * unknown name does nothing. The service is kept until it answers, so that cancelRunningTasks can
     * stop it.
     */
    protected void executeService(@NonNull final String serviceName) {
        service = ServiceManager.getInstance().getService(serviceName);
        if (service != null) {

            final ArrayMap<String, String> data = getUiData(serviceName);
            service.executeService(data, new OnServiceChangeListener() {

                @Override
                public void onServiceExecutionError(Service service, ServiceException exception) {
                    if (ServiceActivity.this.service == service) ServiceActivity.this.service = null;
                    handleException(exception);
                }

                @Override
                public void onServiceDataFinish(Service service, Object object, boolean hasCache) {
                    if (ServiceActivity.this.service == service) ServiceActivity.this.service = null;
                    sendDataTobeShown(object, serviceName);
                }
            });
        }
    }

    protected boolean cancelRunningTasks() {
        return isRunning() && service != null && service.cancelRunningServices();
    }
}
