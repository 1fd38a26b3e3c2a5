/*
 * Builds one Dagger object graph when the application starts, from the modules a subclass adds,
 * and lets activities and services fill their @Inject fields from it.
 */
package com.telrolia.framework;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;

public abstract class TelroliaApplication extends Application {

    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        List<Object> modules = new ArrayList<>();
        addApplicationModules(modules);
        mObjectGraph = ObjectGraph.create(modules.toArray());
    }

    protected abstract void addApplicationModules(List<Object> modules);

    public void inject(Object object) {
        // Valid only after onCreate has run, since the graph is null until then.
        mObjectGraph.inject(object);
    }
}
