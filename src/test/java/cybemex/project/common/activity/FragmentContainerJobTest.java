package cybemex.project.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.R;

import cybemex.project.common.architecture.intent.LimitRenderIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppSession;
import stubserver.StubServer;

/** 79: the container shows the fragment named in its intent, and closes when the name is not a fragment. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainerJobTest {

    @Test
    public void hostsTheNamedFragmentOrCloses() throws Exception {
        // The app's start-up calls reach the stand-in rather than the code's own server address.
        StubServer server = AppSession.startServer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentContainerActivity.Launch(host, Fragment.class.getName());
        FragmentContainerActivity container = AppSession.open(FragmentContainerActivity.class).get();
        Fragment shown = container.getSupportFragmentManager().findFragmentById(R.id.root);
        assertEquals(Fragment.class, shown.getClass());
        assertFalse(container.isFinishing());

        FragmentContainerActivity.Launch(host, String.class.getName());
        assertTrue(AppSession.open(FragmentContainerActivity.class).get().isFinishing());
        server.stop();
    }

    /** A time-limited render value drops a set that follows the last one within its interval and shows one set after a pause. */
    @Test
    public void limitedRenderValueDropsRapidSetsAndShowsOneAfterAPause() throws Exception {
        LimitRenderIntent<String> value = new LimitRenderIntent<>(200);
        value.setValue("first");
        value.setValue("rapid");
        assertEquals("first", value.getValue());
        Thread.sleep(400);
        value.setValue("after a pause");
        assertEquals("after a pause", value.getValue());
    }
}
