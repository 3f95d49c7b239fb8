/*
 * Runs two screen tests against a stub server started before each test and stopped after closing
 * screens. One opens GlobalWebTipsActivity through its static load call and checks the URL its
 * WebView loaded, its transparent background and its back button. The other launches
 * PropagandaActivity, takes it to stopped, posts FinishConversationEvent on the default EventBus
 * and checks that the dialog fragment tagged "PropagandaActivity" is gone.
 */
package com.cybemex.lib_common.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;

import cybemex.project.common.notification.PropagandaActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppSession;
import stubserver.StubServer;

/** 13: a global notice page opens on its URL over a see-through page, and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalWebTipsJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppSession.startServer();
    }

    @After
    public void tearDown() {
        AppSession.closeScreens();
        server.stop();
    }

    @Test
    public void noticePageOpensAndBackCloses() {
        String url = server.baseUrl() + "/notice";
        GlobalWebTipsActivity.load(MainApplication.get(), url);
        GlobalWebTipsActivity page = AppSession.open(GlobalWebTipsActivity.class).get();

        WebView web = page.findViewById(R.id.webview);
        // The page loads the given URL with a query string appended; on failure the message shows
        // the WebView's own URL.
        assertTrue(web.getUrl(), shadowOf(web).getLastLoadedUrl().startsWith(url + "?"));
        // An alpha of 0 means the WebView's background is fully transparent, so the screen beneath
        // shows through.
        assertEquals(0, web.getBackground().getAlpha());

        AppSession.tap(page.findViewById(R.id.back));
        // The back tap finishes the page at once.
        assertTrue(page.isFinishing());
    }

    /** The broadcast dialog closes when the conversation ends while its screen is in the background. */
    @Test
    public void broadcastDialogClosesWhileItsScreenIsStopped() {
        PropagandaActivity.Companion.launch(MainApplication.get(), 3);
        ActivityController<PropagandaActivity> screen = AppSession.open(PropagandaActivity.class);
        // Saving state and then stopping puts the screen in the state a backgrounded activity is
        // in when the event arrives.
        screen.pause().saveInstanceState(new Bundle()).stop();
        EventBus.getDefault().post(new FinishConversationEvent());
        // Runs the main looper's pending tasks so the event's effect is applied before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the dialog fragment has been removed.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("PropagandaActivity"));
    }
}
