/*
 * Tests the comment screen and the single-post screen using two new accounts per test. A poster
 * acts on the server only through its own client, while a reader is also signed into the app, so
 * every screen acts as the reader. Results are checked both on the screen's fields and by reading
 * comments back through the poster's client, so a test passes only when the app's request actually
 * reached the server. The server returns comments newest first, while the screen keeps them oldest
 * first.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.ixberel.server.GatewayClient;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What one post offers outside the feed: its comments (HomeCommentActivity) and its own screen (PhotoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {
    static int run;
    GatewayClient poster;
    GatewayClient me;
    String posterID;
    String myID;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void users() throws Exception {
        run++;
        poster = AppTestSupport.device();
        // register returns the new account's user id, which is kept for intent extras and for
        // lookups.
        posterID = poster.register("writer" + run, "pw");
        me = AppTestSupport.device();
        myID = me.register("reader" + run, "pw");
        // Signs the reader into the app itself, whereas the poster and me are only separate
        // clients.
        AppTestSupport.signIn("reader" + run, "pw");
    }

    JsonArray serverComments(String postID) throws Exception {
        // A beforeTime of Integer.MAX_VALUE is later than any real time, so with a count of 100
        // the whole thread of these small posts comes back.
        return poster.call("getComments", "postID", postID, "beforeTime", Integer.MAX_VALUE, "count", 100).getAsJsonArray();
    }

    HomeCommentActivity comments(String postID) throws Exception {
        // user_id carries the post owner's id, not the signed-in reader's.
        Intent intent = new Intent().putExtra("post_id", postID).putExtra("user_id", posterID);
        HomeCommentActivity screen = Robolectric.buildActivity(HomeCommentActivity.class, intent).setup().get();
        // An adapter appears only after the first load of comments has finished.
        idleUntil(() -> screen.commentList.getAdapter() != null);
        return screen;
    }

    @Test
    public void aCommentIsAddedToThePost() throws Exception {
        String postID = HomeFeedTest.publish(poster, "say something");
        poster.call("commentPost", "postID", postID, "comment", "first", "userTags", "[]");
        HomeCommentActivity screen = comments(postID);
        assertEquals(1, screen.comments.size());
        screen.editText.setText("nice one");
        screen.findViewById(R.id.send).performClick();
        // The new row can show before its id is set, so waiting for the id means the server's
        // reply has come back.
        idleUntil(() -> screen.comments.size() == 2 && screen.comments.get(1).getCommentID() != null);
        // The screen appends a trailing space to the typed text, and the server stores that same
        // string.
        assertEquals("nice one ", screen.comments.get(1).getComment());
        // Index 0 is the new comment because the server lists newest first, while the screen holds
        // it at index 1.
        assertEquals("nice one ", serverComments(postID).get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        String postID = HomeFeedTest.publish(poster, "quiet");
        HomeCommentActivity screen = comments(postID);
        // The edit text is still empty, so the click must be refused before any request is sent.
        screen.findViewById(R.id.send).performClick();
        assertEquals("Type something first", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.comments.isEmpty());
        // Gives any stray request time to arrive, since idleUntil cannot wait for something that
        // should never happen.
        Thread.sleep(200);
        assertEquals(0, serverComments(postID).size());
    }

    @Test
    public void ownCommentIsDeletedByALongPress() throws Exception {
        String postID = HomeFeedTest.publish(poster, "oops");
        poster.call("commentPost", "postID", postID, "comment", "theirs", "userTags", "[]");
        me.call("commentPost", "postID", postID, "comment", "mine", "userTags", "[]");
        HomeCommentActivity screen = comments(postID);
        idleUntil(() -> screen.comments.size() == 2);
        // Position 0 is the poster's comment, and a long press on someone else's comment must open
        // no dialog.
        screen.commentList.getOnItemLongClickListener().onItemLongClick(screen.commentList, null, 0, 0);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Position 1 is the reader's own comment, which offers deletion.
        screen.commentList.getOnItemLongClickListener().onItemLongClick(screen.commentList, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request is asynchronous, so the server is polled, and the checked exception
        // is wrapped because the lambda cannot throw it.
        idleUntil(() -> {
            try {
                return serverComments(postID).size() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("theirs", serverComments(postID).get(0).getAsJsonObject().get("comment").getAsString());
    }

    Intent photoIntent(String postID, String ownerID, String openID) {
        // Fills every extra PhotoActivity reads, using fixed values except for the post id, the
        // owner id and the open id.
        return new Intent().putExtra("photo", "p.jpg").putExtra("open", openID).putExtra("picture", "")
                .putExtra("day", "now").putExtra("dio", "a post").putExtra("postid", postID).putExtra("userid", ownerID)
                .putExtra("goto", true).putExtra("name", openID).putExtra("type", "image").putExtra("video", "");
    }

    @Test
    public void onePostShowsAndItsOwnersNameOpensTheirPage() throws Exception {
        String postID = HomeFeedTest.publish(poster, "a post");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoIntent(postID, posterID, "writer" + run))
                .setup().get();
        assertEquals("a post", ((TextView) photo.findViewById(R.id.dio)).getText().toString());
        // A click on the name must open the owner's page, keyed by user id rather than open id.
        photo.findViewById(R.id.name).performClick();
        Intent next = shadowOf(photo).getNextStartedActivity();
        assertEquals(HomeUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(posterID, next.getStringExtra("targetUserID"));
    }

    @Test
    public void ownPostIsDeletedFromItsScreen() throws Exception {
        // Published by the reader, so the screen shows a post owned by the signed-in user.
        String postID = HomeFeedTest.publish(me, "gone soon");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, photoIntent(postID, myID, "reader" + run))
                .setup().get();
        photo.findViewById(R.id.btn_more).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the more menu is chosen, and the test expects that to delete the post.
        shadowOf(dialog).clickOnItem(0);
        // The activity finishes once the deletion has finished.
        idleUntil(photo::isFinishing);
        // serverPost returns null once the post is gone from the server.
        assertEquals(null, HomeFeedTest.serverPost(poster, myID, postID));
    }
}
