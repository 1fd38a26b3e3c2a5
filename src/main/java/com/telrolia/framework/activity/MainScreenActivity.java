/*
 * Hosts the game as a web page. onCreate injects the timeout, starts the launch-counting service
 * and sets the layout. afterViews then wires a WebView that loads the game URL with the stored
 * login token appended, and it expects mWebView's layout, mDebugLog and mGamePreferences to be in
 * place. The page calls back through a JavaScript bridge named Android into the public login and
 * loading-screen methods, which update the stored token, show toasts or finish the activity. Menu
 * handlers either reload the game URL or open fixed pages in another app.
 */
package com.telrolia.framework.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telrolia.angelsvsdemons.R;
import com.telrolia.framework.TelroliaApplication;
import com.telrolia.framework.helpers.GamePreferences_;
import com.telrolia.framework.widget.TelroliaDebugLog;

import javax.inject.Inject;
import javax.inject.Named;

public class MainScreenActivity extends SherlockActivity {

    @Inject @Named("loadingScreenTimeOut") long mLoadingScreenTimeOut;
    GamePreferences_ mGamePreferences;
    TelroliaDebugLog mDebugLog;
    WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TelroliaApplication) getApplication()).inject(this);
        startService(new Intent(this, AppRaterService_.class));
        setContentView(R.layout.main_screen);
    }

    void afterViews() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's public methods to page scripts under the name Android.
        mWebView.addJavascriptInterface(this, "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error is only logged with the URL that getGameUrl builds; nothing is
                // retried.
                logURLLoadingFailedCrashlytics();
            }
        });
        mDebugLog.append("Loading game\n");
        // After the delay (30000 ms under the default binding), a toast appears only if the
        // loading screen is still visible.
        mWebView.postDelayed(this::showLoadingScreenTimeOutToast, mLoadingScreenTimeOut);
        mWebView.loadUrl(getGameUrl());
    }

    private String getGameUrl() {
        // The token is appended as-is: a game_url ending in "token=" plus a stored "t1" gives
        // "...game?token=t1". With no stored token the empty default is appended.
        return getString(R.string.game_url) + mGamePreferences.loginToken().get();
    }

    private void openPage(int urlResId) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlResId))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main_screen, menu);
        return true;
    }

    void onHomeMenuClicked(MenuItem item) {
        // Rebuilds the URL, so a token stored since the first load is picked up.
        mWebView.loadUrl(getGameUrl());
    }

    void onSupportMenuClicked(MenuItem item) {
        openPage(R.string.support_url);
    }

    void onPolicyMenuClicked(MenuItem item) {
        openPage(R.string.policy_url);
    }

    void onAboutMenuClicked(MenuItem item) {
        openPage(R.string.about_url);
    }

    void onExitMenuClicked(MenuItem item) {
        finish();
    }

    void onOtherGamesMenuClicked(MenuItem item) {
        openPage(R.string.other_games_url);
    }

    public void onLoginSuccessful(boolean initialLogin, String token) {
        // Later calls to getGameUrl, such as the home menu reload, use this token.
        mGamePreferences.loginToken().put(token);
        mDebugLog.append(initialLogin ? "Initial login\n" : "Login renewed\n");
    }

    public void onLoginFailed(boolean finishGame, String message) {
        // Clears the token so the next load sends none; the activity stays open unless finishGame
        // is true.
        mGamePreferences.loginToken().remove();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        if (finishGame) {
            finish();
        }
    }

    public void onLoginCancelled() {
        finish();
    }

    public void removeLoadingScreenOnUiThread() {
        findViewById(R.id.loadingScreen).setVisibility(View.GONE);
    }

    public void showLoadingScreenTimeOutToast() {
        // Checks the view itself, so an earlier removeLoadingScreenOnUiThread suppresses the
        // toast.
        if (findViewById(R.id.loadingScreen).getVisibility() == View.VISIBLE) {
            Toast.makeText(this, R.string.loading_timeout, Toast.LENGTH_LONG).show();
        }
    }

    public void logURLLoadingFailedCrashlytics() {
        Log.e("MainScreenActivity", "Failed: " + getGameUrl());
    }
}
