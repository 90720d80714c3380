package net.renvodex.daralakhbar.ui.pushinbox;

import android.app.IntentService;
import android.content.Intent;

import com.renvodex.pushinbox.model.PushInboxModel;

import net.renvodex.daralakhbar.ui.utilities.Logger;

/**
 * A service despite its name: UIManager.saveNotificationForLater starts it with the push's "id",
 * "type", "image" and "netmera_push_data" extras, and it stores them as an inbox row.
 */
public class DaralakhbarPushInboxInteractiveActivity extends IntentService {

    public DaralakhbarPushInboxInteractiveActivity() {
        super("DaralakhbarPushInboxInteractiveActivity");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            new PushInboxModel(intent.getExtras()).save();
        } catch (Throwable e) {
            Logger.Log_E(e);
        }
    }
}
