/*
 * Runs the services the way the screens do and checks the entities or errors their listeners
 * receive. Each call goes through run(), which builds the parameter map, captures the listener's
 * result in a shared array and lets the phone settle before returning it. The first test depends
 * on order: the app-info answer supplies the base URL, which must be applied before the section,
 * page and details calls. The second test empties the app-info answer and restores it before
 * turning the network off.
 */
package net.renvodex.daralakhbar.engine.controller;

import android.support.v4.util.ArrayMap;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.engine.business.services.Service;
import net.renvodex.daralakhbar.engine.business.services.exception.ServiceException;
import net.renvodex.daralakhbar.engine.business.services.listener.OnServiceChangeListener;
import net.renvodex.daralakhbar.engine.constants.ServicesUrl;
import net.renvodex.daralakhbar.engine.model.entities.InAppNotification;
import net.renvodex.daralakhbar.engine.model.entities.MetaData;
import net.renvodex.daralakhbar.engine.model.entities.News;
import net.renvodex.daralakhbar.engine.utilities.GeneralUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The services as the screens call them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceManagerTest {

    private final Phone phone = new Phone();

    /** Runs a service as a screen does and returns what its listener got: the data or the ServiceException. */
    private Object run(String id, String... params) {
        // With no parameters, uiData stays null rather than an empty map, so run("20") passes null
        // to the service.
        ArrayMap<String, String> uiData = null;
        if (params.length > 0) {
            uiData = new ArrayMap<>();
            // Parameters come in key/value pairs, so ("sectionId","2","page","1") gives two
            // entries; an odd count would reach past the array at params[i + 1].
            for (int i = 0; i < params.length; i += 2) {
                uiData.put(params[i], params[i + 1]);
            }
        }
        // The "no answer" value stays if neither callback fires, so a later cast or assertNull
        // fails instead of passing.
        final Object[] result = {"no answer"};
        ServiceManager.getInstance().getService(id).executeService(uiData, new OnServiceChangeListener() {
            @Override
            public void onServiceDataFinish(Service service, Object data, boolean isCachedData) {
                result[0] = data;
            }

            @Override
            public void onServiceExecutionError(Service service, ServiceException serviceException) {
                result[0] = serviceException;
            }
        });
        // The result is read only after settling, so callbacks delivered while the phone settles
        // are captured.
        phone.settle();
        return result[0];
    }

    @Test
    public void appInfoThenSectionsNewsPageAndDetailsComeBackAsEntities() {
        Phone.server();
        InAppNotification info = (InAppNotification) run("20");
        // This must run before the section call, because the asserted SectionList URL is built
        // from the base_url in the app-info answer.
        GeneralUtilities.updateBaseUrl(info.getApp().getBase_url());
        assertEquals("http://api.newsfiles.example/api/legacy/news/SectionList", ServicesUrl.SectionListServiceUrl);

        MetaData metaData = (MetaData) run("1", "countryid", "1");
        assertEquals(4, metaData.getAllSections().size());
        assertEquals("رياضة", metaData.getAllSections().get(1).getSection_name());
        assertEquals("كرة السلة", metaData.getAllSections().get(1).getSubSections().get(1).getSection_name());

        @SuppressWarnings("unchecked")
        ArrayList<News> page = (ArrayList<News>) run("3", "sectionId", "2", "page", "1", "pageSize", "3");
        assertEquals(3, page.size());
        assertEquals(101, page.get(0).getNews_id());

        News details = (News) run("5", "id", "101");
        assertEquals("الصقور يتصدرون الدوري بعد فوز مثير على النجوم", details.getNews_title());
        assertEquals(3, details.getRelated_news().size());
    }

    @Test
    public void noNetworkGivesCode4AndAnEmptyBodyGivesNull() {
        // set returns the earlier value, which is kept so the finally block can restore it for the
        // calls and tests that follow.
        Object appInfo = Phone.server().set("appInfo", new LinkedHashMap<String, Object>());
        try {
            assertNull(run("20"));
        } finally {
            Phone.server().set("appInfo", appInfo);
        }

        // The network is turned off only after app info has been restored, so this call fails on
        // the network alone.
        phone.network(false);
        assertEquals(4, ((ServiceException) run("1", "countryid", "1")).getErrorCode());
    }
}
