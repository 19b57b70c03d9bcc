/*
 * Sets up shared process state at app start. It publishes itself and its application context in
 * static fields, passes the context to AppUtil, then collects IApplicationDelegate implementations
 * from the base package through ClassUtils and runs their onCreate. After that it builds the
 * ObjectBox store under the files directory and publishes it statically. Low-memory, terminate and
 * trim-memory callbacks are forwarded to the same delegates in list order.
 */
package com.st.app.common.base;

import android.app.Application;
import android.content.Context;

import com.st.app.common.entity.MyObjectBox;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import app.common.AppUtil;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    public static Context appContext;

    public static BoxStore boxStore;

    public List<IApplicationDelegate> delegates;
    
    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (BaseApplication.class) {
            instance = this;
        }
        final Context appContext = getApplicationContext();
        synchronized (BaseApplication.class) {
            BaseApplication.appContext = appContext;
        }
        AppUtil.context = getApplicationContext();
        delegates = ClassUtils.getObjectsWithInterface(this, IApplicationDelegate.class, "com.st.app.common.base");

        // Delegates run before the store is built, so a delegate's onCreate still sees boxStore as
        // null.
        for (IApplicationDelegate delegate:delegates) {
            delegate.onCreate();
        }

        BoxStoreBuilder boxStoreBuilder = MyObjectBox.builder();
        Object context;
        try {
            // The context and the files dir are fetched by reflection, and a failure in either is
            // rethrown as a RuntimeException, which stops app start.
            context = this.getClass().getMethod("getApplicationContext").invoke(this);
        } catch (Exception e) {
            throw new RuntimeException("context must be a valid Android Context", e);
        }
        boxStoreBuilder.d = context;
        File filesDir;
        try {
            Method getFilesDirMethod = this.getClass().getMethod("getFilesDir");
            filesDir = (File) getFilesDirMethod.invoke(this);
            // One retry covers a null first result, and a second null falls through to the check
            // below and throws.
            if (filesDir == null) {
                System.err.println("getFilesDir() returned null - retrying once...");
                filesDir = (File) getFilesDirMethod.invoke(this);
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)", e);
        }
        // prepare directory for data
        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        if (!filesDir.exists()) {
            throw new IllegalStateException("Android files dir does not exist");
        }
        File externalObjectBoxDir = new File(filesDir, "objectbox");

        if (!externalObjectBoxDir.exists()) {
            // The result of mkdir is not used; instead existence is checked again, and a failure
            // throws.
            externalObjectBoxDir.mkdir();
            if (!externalObjectBoxDir.exists()) {
                throw new RuntimeException("Could not init Android base dir at " + externalObjectBoxDir.getAbsolutePath());
            }
        }
        // An existing plain file named objectbox is rejected here.
        if (!externalObjectBoxDir.isDirectory()) {
            throw new RuntimeException("Android base dir is not a dir: " + externalObjectBoxDir.getAbsolutePath());
        }

        // database directory defaults to <base dir>/<name>, name defaults to "objectbox"
        if (boxStoreBuilder.b == null) {
            // For example, with no name set, the database path becomes
            // <filesDir>/objectbox/objectbox.
            String name = boxStoreBuilder.c;
            if (name == null) {
                name = "objectbox";
            }
            boxStoreBuilder.c = name;
            boxStoreBuilder.b = new File(externalObjectBoxDir, name);
        }


        // The store is opened only after every directory check passes, and any throw above leaves
        // boxStore null.
        BoxStore boxStore = new BoxStore(boxStoreBuilder);
        synchronized (BaseApplication.class) {
            BaseApplication.boxStore = boxStore;
        }

    }

    /**
     * These forwarding callbacks are final and call super first, then each delegate collected in
     * onCreate, in order.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        for (IApplicationDelegate delegate:delegates) {
            delegate.onLowMemory();
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        for (IApplicationDelegate delegate:delegates) {
            delegate.onTerminate();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        for (IApplicationDelegate delegate:delegates) {
            delegate.onTrimMemory(level);
        }
    }
}
