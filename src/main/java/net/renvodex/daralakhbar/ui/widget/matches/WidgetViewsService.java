/*
 * Gives each widget list a WidgetViewsFactory built from the application context and the adapter
 * intent that WidgetReceiver set, carrying the tab action, widget id and click flags.
 */
package net.renvodex.daralakhbar.ui.widget.matches;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.RemoteViewsService;

import net.renvodex.daralakhbar.ui.widget.matches.adapters.WidgetViewsFactory;

public class WidgetViewsService extends RemoteViewsService {


    @Override
    public @NonNull RemoteViewsService.RemoteViewsFactory onGetViewFactory(final @NonNull Intent intent) {
        return new WidgetViewsFactory(getApplicationContext(), intent);
    }
}
