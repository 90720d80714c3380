/*
 * Opens the comments screen from a news item and from a video and reads what the comments list
 * shows. message(row) reads the comment title of one row from the list adapter of the top screen,
 * so it works only once the comments screen is on top. The news test then goes back, swipes to
 * another item and opens its comments to see the no-comments message.
 */
package net.renvodex.daralakhbar.ui.activities.comments;

import android.widget.ListView;

import net.renvodex.daralakhbar.Phone;
import net.renvodex.daralakhbar.R;
import net.renvodex.daralakhbar.engine.model.entities.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Disqus comments from the reading tools' comments button: the item's thread, then its posts,
 * each reply under its parent; a message when the item has no thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentsTest {
    private final Phone phone = new Phone();

    private String message(int row) {
        ListView list = (ListView) phone.top().findViewById(R.id.comments_listview);
        return ((Comment) list.getAdapter().getItem(row)).getComment_title();
    }

    @Test
    public void newsPageCommentsListThePostsAndAnItemWithoutThreadSaysSo() {
        phone.home();
        phone.tap("الصقور يتصدرون الدوري بعد فوز مثير على النجوم");
        phone.tap("ibShowComments");
        assertEquals(CommentsActivity.class, phone.top().getClass());
        // Three rows are expected: a first post, then rows 1 and 2 holding a post and its reply.
        assertEquals(3, ((ListView) phone.top().findViewById(R.id.comments_listview)).getAdapter().getCount());
        assertTrue(phone.texts().contains("علي"));
        // the reply follows its parent
        assertTrue(message(1).contains("مباراة رائعة والصقور يستحقون الصدارة"));
        assertTrue(message(2).contains("أتفق معك، الأداء كان ممتازا في الشوط الثاني"));

        phone.back();
        // Swiping moves to the neighbouring item, whose comments must show the no-comments
        // message.
        phone.swipe(true);
        phone.tap("ibShowComments");
        assertEquals(CommentsActivity.class, phone.top().getClass());
        assertTrue(phone.texts().contains(phone.top().getString(R.string.no_comments)));
    }

    @Test
    public void videoPageCommentsListItsPosts() {
        phone.home();
        phone.menu("home");
        phone.tap("الفيديو");
        phone.tap("ملخص مباراة الصقور والنجوم في الدوري");
        phone.tap("ibShowComments");
        assertEquals(CommentsActivity.class, phone.top().getClass());
        // Row 0 holds the video's post and row 1 the reply to it.
        assertTrue(message(0).contains("أجمل هدف هذا الموسم"));
        assertTrue(message(1).contains("بل الهدف الثاني أجمل"));
    }
}
