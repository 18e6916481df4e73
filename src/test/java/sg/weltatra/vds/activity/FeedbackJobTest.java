package sg.weltatra.vds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.serverStart;
import static sg.weltatra.vds.activity.SettingsJobsTest.target;
import static sg.weltatra.vds.activity.SettingsJobsTest.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.stubserver.ReplacementServer;

/**
 * Feedback: a feedback the app sends comes back in its reply list from the server,
 * with the unread mark on the form and its clearing in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("vds.server", ReplacementServer.start());
    }

    private static JsonObject lastSent(String endpoint, int before) {
        List<JsonObject> sent = ReplacementServer.received(endpoint);
        assertTrue(endpoint + " not sent", sent.size() > before);
        return sent.get(sent.size() - 1);
    }

    private static int messageIcon(FeedbackAty form) {
        ImageView icon = form.findViewById(R.id.iv_right);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sentFeedbackComesBackInTheListWithItsReply() {
        serverStart();
        int added = ReplacementServer.received("vdsfeedback/add").size();
        FeedbackAty form = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        ((EditText) form.findViewById(R.id.et_problem)).setText("Downloads stop at 99 percent");
        TextView submit = form.findViewById(R.id.tv_feed);
        assertTrue(submit.isEnabled());
        tap(submit);
        waitUntil("feedback sent", form::isFinishing);
        JsonObject sent = lastSent("vdsfeedback/add", added);
        assertEquals("Downloads stop at 99 percent", sent.get("content").getAsString());
        assertEquals("1", sent.get("feedbackType").getAsString());
        assertEquals("2.7.1", sent.get("version").getAsString());

        // The server's reply is unread: the form's message icon shows the mark.
        int unreadChecks = ReplacementServer.received("vdsfeedback/getExistUnread/" + sent.get("equipmentNum").getAsString()).size();
        FeedbackAty again = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        waitUntil("unread checked", () -> ReplacementServer.received("vdsfeedback/getExistUnread/"
                + sent.get("equipmentNum").getAsString()).size() > unreadChecks);
        waitUntil("unread mark", () -> messageIcon(again) == R.drawable.iv_message_notify);

        tap(again.findViewById(R.id.iv_right));
        Intent open = nextStarted();
        assertEquals(MessageActivity.class.getName(), target(open));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        waitUntil("list shown", () -> list.getChildCount() > 0);
        assertSeen(list);
        View row = list.getChildAt(0);
        assertEquals("Downloads stop at 99 percent", ((TextView) row.findViewById(R.id.tv_content2)).getText().toString());
        assertEquals("Thank you, we received your feedback.", ((TextView) row.findViewById(R.id.tv_content1)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cv_dot).getVisibility());

        // Opening the reply marks it read, here and on the server.
        int edits = ReplacementServer.received("vdsfeedback/edit").size();
        tap(row.findViewById(R.id.iv_arrow));
        idle(500);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cv_dot).getVisibility());
        waitUntil("read flag sent", () -> ReplacementServer.received("vdsfeedback/edit").size() > edits);
        assertEquals("1", lastSent("vdsfeedback/edit", edits).get("readFlag").getAsString());
    }

    @Test
    public void submitNeedsSixCharactersAndInUrlModeAUrl() {
        serverStart();
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), FeedbackAty.class).putExtra("url", "http://site.example/v/1");
        FeedbackAty form = Robolectric.buildActivity(FeedbackAty.class, withUrl).setup().get();
        EditText problem = form.findViewById(R.id.et_problem);
        EditText url = form.findViewById(R.id.et_url);
        TextView submit = form.findViewById(R.id.tv_feed);
        assertEquals("http://site.example/v/1", url.getText().toString());

        problem.setText("   abc    ");
        assertFalse("3 characters after trimming", submit.isEnabled());
        problem.setText("No video found here");
        assertTrue(submit.isEnabled());
        url.setText("  ");
        assertFalse("URL mode without a URL", submit.isEnabled());
        tap(form.findViewById(R.id.tv_suggestion));
        assertTrue("problem mode needs no URL", submit.isEnabled());
        tap(form.findViewById(R.id.tv_more_web));
        assertFalse(submit.isEnabled());

        url.setText("http://site.example/v/2");
        int added = ReplacementServer.received("vdsfeedback/add").size();
        tap(submit);
        waitUntil("feedback sent", form::isFinishing);
        JsonObject sent = lastSent("vdsfeedback/add", added);
        assertEquals("2", sent.get("feedbackType").getAsString());
        assertEquals("http://site.example/v/2", sent.get("url").getAsString());
    }
}
