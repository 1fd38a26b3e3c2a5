/*
 * Counts app launches in stored preferences and, on exactly the launch number bound as
 * appRaterLaunch, posts a notification that opens the app's store page. Each handled intent adds
 * one to the stored count. The threshold is injected from the application's graph, but the
 * preference helper is not injected and must be set by a subclass before an intent is handled.
 */
package com.telrolia.framework.activity;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.telrolia.angelsvsdemons.R;
import com.telrolia.framework.TelroliaApplication;
import com.telrolia.framework.helpers.GamePreferences_;

import javax.inject.Inject;
import javax.inject.Named;

public class AppRaterService extends IntentService {

    @Inject @Named("appRaterLaunch") int mAppRaterLaunch;
    GamePreferences_ mGamePreferences;

    public AppRaterService() {
        super("AppRaterService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((TelroliaApplication) getApplication()).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read, add one, write back: a stored 4 becomes 5, which equals the default threshold of 5
        // and shows the prompt; runs 6 and later never match again, so the prompt appears once.
        int launch = mGamePreferences.launchCount().get() + 1;
        mGamePreferences.launchCount().put(launch);
        if (launch == mAppRaterLaunch) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(getString(R.string.rate_title))
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())), 0))
                .getNotification());
        }
    }
}
