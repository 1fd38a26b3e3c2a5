/*
 * Supplies this game's Dagger module to the base application, which gathers its modules through
 * addApplicationModules.
 */
package com.telrolia.angelsvsdemons;

import com.telrolia.framework.TelroliaApplication;
import com.telrolia.framework.activity.AppRaterService_;
import com.telrolia.framework.activity.MainScreenActivity_;
import com.telrolia.framework.inject.DefaultBindingsModule;

import java.util.List;

import dagger.Module;

public class AngelsvsdemonsApplication extends TelroliaApplication {

    @Override
    protected void addApplicationModules(List<Object> modules) {
        modules.add(new AngelsvsdemonsModule());
    }

    /**
     * complete = true makes Dagger require that every dependency of the two injected classes is
     * met by this module or DefaultBindingsModule.
     */
    @Module(complete = true,
            injects = { MainScreenActivity_.class,
                            AppRaterService_.class },
            includes = DefaultBindingsModule.class)
    static class AngelsvsdemonsModule {
    }
}
