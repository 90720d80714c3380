/*
 * Relays a tapped push notification to the app, reading its "type" and "id" string extras. If
 * GApplication has a registered current CustomFragmentActivity, the pair goes straight to its
 * handleNotification. If none is registered, the pair is stored in DataStorageManager as unread
 * and SplashActivity starts in a new task. Missing extras, or only one of the two keys, just open
 * the splash screen. This activity always finishes itself at the end of onCreate, even after an
 * error, which is only logged.
 */
package net.renvodex.daralakhbar.engine.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.renvodex.daralakhbar.GApplication;
import net.renvodex.daralakhbar.engine.model.sharedpreference.DataStorageManager;
import net.renvodex.daralakhbar.ui.CustomFragmentActivity;
import net.renvodex.daralakhbar.ui.activities.main.SplashActivity;
import net.renvodex.daralakhbar.ui.utilities.Logger;

public class OneSignalPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Bundle extrasBundle = getIntent().getExtras();
            CustomFragmentActivity currentActivity = GApplication.getCurrentActivity();
            if (extrasBundle == null) {
                startSplashScreen(false);
            } else {
                if (extrasBundle.containsKey("type") && extrasBundle.containsKey("id")) {
                    String type = extrasBundle.getString("type");
                    String id = extrasBundle.getString("id");
                    // No registered activity means no app screen has resumed and still holds the
                    // reference, so the notification is persisted with isRead false as not yet
                    // handled.
                    if (currentActivity == null) {
                        // Sets up the storage singleton from the application context before
                        // getInstance is used, since no screen may have done so in this process.
                        DataStorageManager.setUpDataStorageManager(GApplication.getAppContext());
                        DataStorageManager.getInstance().setNotificationType(type);
                        DataStorageManager.getInstance().setNotificationId(id);
                        DataStorageManager.getInstance().setNotificationIsRead(false);
                        startSplashScreen(true);
                    } else {
                        currentActivity.handleNotification(type, id);
                    }
                } else {
                    startSplashScreen(false);
                }
            }
        } catch (Throwable throwable) {
            Logger.Log_E(throwable);
        } finally {
            // Finishing in finally keeps this relay off the back stack on every path, including a
            // thrown error.
            finish();
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing SplashActivity in the task. NEW_TASK is added
     * only on the path where no app activity is current.
     */
    private void startSplashScreen(boolean isNewTask) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }
}
