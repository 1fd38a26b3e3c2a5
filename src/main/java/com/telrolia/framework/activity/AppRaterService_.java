/*
 * Subclass that supplies the preference helper the base service relies on.
 */
package com.telrolia.framework.activity;

import com.telrolia.framework.helpers.GamePreferences_;

public final class AppRaterService_
    extends AppRaterService
{

    @Override
    public void onCreate() {
        // The base service never assigns this field, and onHandleIntent dereferences it.
        mGamePreferences = new GamePreferences_(this);
        super.onCreate();
    }

}
