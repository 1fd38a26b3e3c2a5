/*
 * Robolectric tests that drive MainScreenActivity_ through startup, menu clicks and page
 * callbacks, and run AppRaterService_ repeatedly. Each test instance starts a fresh activity and
 * keeps its WebView shadow in fields. Some tests start a second activity to observe state that is
 * read at creation, or to have two loading timeouts pending.
 */
package com.telrolia.framework.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.googlecode.androidannotations.api.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    /**
     * JUnit builds a new instance per test method, so every test gets a newly set-up activity.
     */
    MainScreenActivity_ activity = start();
    ShadowWebView web = shadowOf(activity.mWebView);

    static MainScreenActivity_ start() {
        return Robolectric.buildActivity(MainScreenActivity_.class, MainScreenActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
    }

    @Test
    public void startLoadsGame() {
        assertEquals(30000, activity.mLoadingScreenTimeOut);
        assertSame(activity, web.getJavascriptInterface("Android"));
        assertNotNull(shadowOf(activity).getNextStartedService());
        activity.mGamePreferences.loginToken().put("t1");
        // A second activity is started because the first loaded its URL before the token was
        // stored.
        assertEquals("http://localhost/game?token=t1", shadowOf(start().mWebView).getLastLoadedUrl());
        MainScreenActivity_.intent(Robolectric.setupService(AppRaterService_.class)).startForResult(1);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuOpensPages() {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.mGamePreferences.loginToken().put("t2");
        String opened = "";
        // Clicks six menu items; only the four page openers queue activities, while home reloads
        // the game and exit finishes.
        for (int i = 0; i < 6; i++) {
            shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
        }
        for (int page = 0; page < 4; page++) {
            // Each dequeued intent's data goes in front of the text so far; the first pass gives
            // "X " + "", which leaves the trailing space the assertion expects.
            opened = shadowOf(activity).getNextStartedActivity().getDataString() + " " + opened;
        }
        assertEquals("http://localhost/support http://localhost/policy http://localhost/about market://search?q=pub:Telrolia ", opened);
        // The home click reloaded the URL with token t2, and the exit click finished the activity.
        assertTrue(web.getLastLoadedUrl().endsWith("=t2") && activity.isFinishing());
    }

    @Test
    public void pageCallbacks() {
        MainScreenActivity loading = start();
        // Background tasks run inline on the calling thread, so they complete before the next
        // line.
        BackgroundExecutor.setExecutor(Runnable::run);
        // The code and strings are arbitrary, because the client ignores them and only logs the
        // URL.
        web.getWebViewClient().onReceivedError(null, -2, "", "");
        assertTrue(ShadowLog.getLogsForTag("MainScreenActivity").get(0).msg.endsWith(web.getLastLoadedUrl()));
        activity.removeLoadingScreenOnUiThread();
        activity.onLoginSuccessful(true, "t3");
        // Fires both pending timeout tasks. The field activity's loading screen was just removed,
        // so only the second activity's screen is still visible, which gives one toast.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("t3", activity.mGamePreferences.loginToken().get());
        activity.onLoginFailed(false, "no");
        loading.onLoginCancelled();
        ShadowLooper.idleMainLooper();
        assertEquals("no", ShadowToast.getTextOfLatestToast());
        // A failure with finishGame false keeps the activity open but removes the stored token.
        assertFalse(activity.isFinishing() || activity.mGamePreferences.loginToken().exists());
        activity.onLoginFailed(true, "");
        ShadowLooper.idleMainLooper();
        // Cancelling finishes one activity, and failing with finishGame true finishes the other.
        assertTrue(activity.isFinishing() && loading.isFinishing());
    }

    @Test
    public void ratingPromptOnFifthLaunch() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        for (int launch = 1; launch <= 6; launch++) {
            // Each pass builds a fresh service that reads and bumps the persisted count, so across
            // passes it goes from 1 to 6.
            Robolectric.buildIntentService(AppRaterService_.class).create().handleIntent();
            // Only the fifth run equals the default threshold of 5. cancelAll then clears it, so
            // later runs are checked from zero.
            assertEquals(launch == 5 ? 1 : 0, shadowOf(manager).size());
            if (launch == 5) {
                assertEquals("market://details?id=com.telrolia.angelsvsdemons", shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getDataString());
            }
            manager.cancelAll();
        }
    }
}
