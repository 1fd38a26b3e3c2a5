/*
 * Wraps MainScreenActivity with field setup and thread hand-offs around the parent's logic.
 * onCreate fills mGamePreferences before the parent's onCreate runs. Each setContentView overload
 * then looks up mDebugLog and calls afterViews, and menu selections are sent by item id to the
 * parent's handler methods. Login, loading-screen and toast callbacks are posted to a Handler, so
 * the parent's versions run later on that Handler's thread, while the Crashlytics logging call
 * runs on BackgroundExecutor. IntentBuilder_ builds and starts intents that target this class.
 */
package com.telrolia.framework.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.googlecode.androidannotations.api.BackgroundExecutor;
import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.telrolia.angelsvsdemons.R;
import com.telrolia.framework.helpers.GamePreferences_;
import com.telrolia.framework.widget.TelroliaDebugLog;

public final class MainScreenActivity_
    extends MainScreenActivity
{

    /**
     * Created during construction, so it binds to the constructing thread's Looper, and the posted
     * callbacks below run there rather than on the caller's thread.
     */
    private Handler handler_ = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        // Preferences are assigned before super.onCreate so that parent code running inside
        // onCreate can already read mGamePreferences.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        mGamePreferences = new GamePreferences_(this);
    }

    private void afterSetContentView_() {
        // Looked up only once a layout is set, since findViewById cannot find views before then;
        // it yields null if the layout has no such view, and afterViews sees that value.
        mDebugLog = ((TelroliaDebugLog) findViewById(R.id.debugLog));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair there was no platform call to onBackPressed, so a first, non-repeated Back
        // press is routed to it by hand; the event still goes on to super afterwards.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_ = true;
        // A true result from the parent wins and skips the switch; an id matching no case leaves
        // result_ false so the item is reported as not handled.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_home_item:
                onHomeMenuClicked(item);
                break;
            case R.id.menu_support_item:
                onSupportMenuClicked(item);
                break;
            case R.id.menu_policy_item:
                onPolicyMenuClicked(item);
                break;
            case R.id.menu_about_item:
                onAboutMenuClicked(item);
                break;
            case R.id.menu_exit_item:
                onExitMenuClicked(item);
                break;
            case R.id.menu_other_games_item:
                onOtherGamesMenuClicked(item);
                break;
            default:
                result_ = false;
                break;
        }
        return result_;
    }

    /**
     * Returns at once; the parent's method runs later when handler_ processes the posted Runnable.
     */
    public void onLoginFailed(final boolean finishGame, final String message) {
        handler_.post(
            new Runnable() {


                public void run() {
                    MainScreenActivity_.super.onLoginFailed(finishGame, message);
                }

            }
        );
    }

    public void removeLoadingScreenOnUiThread() {
        handler_.post(
            new Runnable() {


                public void run() {
                    MainScreenActivity_.super.removeLoadingScreenOnUiThread();
                }

            }
        );
    }

    public void onLoginSuccessful(final boolean initialLogin, final String token) {
        handler_.post(
            new Runnable() {


                public void run() {
                    // Unlike the other posted callbacks, a RuntimeException here is logged and
                    // dropped instead of propagating on the Handler's thread.
                    try {
                        MainScreenActivity_.super.onLoginSuccessful(initialLogin, token);
                    } catch (RuntimeException e) {
                        Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
                    }
                }

            }
        );
    }

    public void onLoginCancelled() {
        handler_.post(
            new Runnable() {


                public void run() {
                    MainScreenActivity_.super.onLoginCancelled();
                }

            }
        );
    }

    public void showLoadingScreenTimeOutToast() {
        handler_.post(
            new Runnable() {


                public void run() {
                    MainScreenActivity_.super.showLoadingScreenTimeOutToast();
                }

            }
        );
    }

    public void logURLLoadingFailedCrashlytics() {
        // Runs the parent's logging on BackgroundExecutor instead of handler_, so it leaves the
        // calling thread.
        BackgroundExecutor.execute(
            new Runnable() {


                public void run() {
                    MainScreenActivity_.super.logURLLoadingFailedCrashlytics();
                }

            }
        );
    }

    /**
     * Holds a single Intent aimed at MainScreenActivity_; flags replaces any earlier flags and
     * returns the builder for chaining, and get, start and startForResult all use that same Intent
     * instance.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, MainScreenActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can deliver a result; other contexts log a warning.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                // A Service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added before
                // starting; any other non-Activity context starts the intent unchanged, and
                // requestCode goes unused on both paths.
                if (context_ instanceof Service) {
                    context_.startActivity(intent_.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    context_.startActivity(intent_);
                }
                Log.w("MainScreenActivity_", "Can not start for result");
            }
        }

    }

}
