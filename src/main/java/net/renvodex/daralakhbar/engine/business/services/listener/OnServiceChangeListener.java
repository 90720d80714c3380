package net.renvodex.daralakhbar.engine.business.services.listener;

import net.renvodex.daralakhbar.engine.business.services.Service;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;

/**
 * Service state changing listener
 */
public interface OnServiceChangeListener {
    /**
     * Service data completion
     *
     * @param service     The handler service
     * @param data        The resulting data
     * @param isCachedData Whether the data came from a cache
     */
    void onServiceDataFinish(Service service, Object data, boolean isCachedData);

    /**
     * Service execution error
     *
     * @param service           handler service
     * @param serviceException  The occurred exception
     */
    void onServiceExecutionError(Service service, ServiceException serviceException);
}
