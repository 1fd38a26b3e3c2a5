/*
 * Dagger module supplying two named constants for injection.
 */
package com.telrolia.framework.inject;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

@Module
public class DefaultBindingsModule {

    @Provides @Named("loadingScreenTimeOut")
    long provideLoadingScreenTimeOut() {
        // Milliseconds, used as the postDelayed delay for the loading-timeout toast.
        return 30000;
    }

    @Provides @Named("appRaterLaunch")
    int provideAppRaterLaunch() {
        // The launch number on which the rating prompt fires.
        return 5;
    }
}
