package net.renvodex.daralakhbar.ui.pushinbox;

import com.renvodex.pushinbox.PushInboxActivity;

import net.renvodex.daralakhbar.engine.push.CustomPushReceiver;
import net.renvodex.daralakhbar.ui.UIManager;

/**
 * The app's push inbox. PushInboxActivity marks a tapped row read; this opens it the way an opened
 * push is routed (CustomFragmentActivity.handleNotification).
 */
public class PushInboxListActivity extends PushInboxActivity {

    @Override
    public void onItemClicked(int item_type, int item_id) {
        switch (item_type) {
            case CustomPushReceiver.TYPE_NEWS:
                UIManager.startNewsDetailsActivity(this, item_id);
                break;
            case CustomPushReceiver.TYPE_VIDEO:
                UIManager.startVideoDetailsActivity(this, item_id);
                break;
            case CustomPushReceiver.TYPE_MATCH:
                UIManager.startMatchDetailsActivity(this, item_id);
                break;
            default:
                break;
        }
    }
}
