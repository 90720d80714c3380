/*
 * Receives two pushes without opening them and then checks the push inbox, whose rows come from
 * the saved PushInboxModel records. The helper `openInbox` receives the pushes and opens the inbox
 * from the side menu. The tests act on rows by their titles and read the records back with Select.
 * The checks assume the records come back in the order the pushes arrived.
 */
package net.renvodex.daralakhbar.ui.pushinbox;

import com.orm.query.Select;
import com.renvodex.pushinbox.model.PushInboxModel;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.ui.activities.matches.details.MatchDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Received pushes are saved for later and listed in the push inbox from the side menu: a tap opens
 * one and marks it read, a long press selects one for the menu's mark-read and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushInboxListActivityTest {

    private final Phone phone = new Phone();

    private void openInbox() throws Exception {
        phone.home();
        // The false argument keeps each push from opening at once, so both only reach the saved
        // inbox.
        phone.push("1", "101", false);
        phone.push("3", "501", false);
        phone.menu("home");
        phone.tap("الإشعارات");
        assertEquals(PushInboxListActivity.class, phone.top().getClass());
    }

    @Test
    public void receivedPushesAreListedAndATapOpensOneAndMarksItRead() throws Exception {
        openInbox();
        assertTrue(phone.texts().containsAll(Arrays.asList("خبر جديد 101", "خبر جديد 501")));
        phone.tap("خبر جديد 501");
        // The push sent with "3" opens MatchDetailsActivity.
        assertEquals(MatchDetailsActivity.class, phone.top().getClass());
        List<PushInboxModel> saved = Select.from(PushInboxModel.class).list();
        // Index 0 is the first push, 101, which was not tapped and stays unread. Index 1, the
        // tapped 501, is now read.
        assertFalse(saved.get(0).getIsRead());
        assertTrue(saved.get(1).getIsRead());
        // saved with the time it came
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(saved.get(0).getDate())) < 60 * 60 * 1000);
    }

    @Test
    public void longPressThenMenuMarksReadAndDeletes() throws Exception {
        openInbox();
        phone.longTap("خبر جديد 101");
        phone.menu("action_mark_read");
        // Index 0 is 101, the row that was long-pressed.
        assertTrue(Select.from(PushInboxModel.class).list().get(0).getIsRead());
        phone.longTap("خبر جديد 501");
        phone.menu("action_delete");
        // Only 101 remains after the delete.
        assertEquals(1, Select.from(PushInboxModel.class).list().size());
        assertFalse(phone.texts().contains("خبر جديد 501"));
        phone.longTap("خبر جديد 101");
        phone.menu("action_delete");
        // Deleting the last row shows the empty message in place of the list.
        assertTrue(phone.texts().contains("لا توجد إشعارات محفوظة"));
    }
}
