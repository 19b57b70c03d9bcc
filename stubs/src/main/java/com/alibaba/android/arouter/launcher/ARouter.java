// Stand-in for ARouter's launcher: init(application) reads the activities the app's manifest
// declares and records each one's @Route path; build(path).navigation(...) starts the activity
// for that path with the postcard's extras and flags. "/arouter/service/autowired" gives the
// AutowiredService that runs the generated "$$ARouter$$Autowired" classes.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ARouter {

    private static final String TAG = "ARouter::";
    private static final String AUTOWIRED_PATH = "/arouter/service/autowired";

    public static ILogger logger = new ILogger() {
        @Override
        public void warning(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }
    };

    private static final ARouter INSTANCE = new ARouter();
    private static volatile Context appContext;

    private final Map<String, Class<?>> routes = new ConcurrentHashMap<>();
    private final AutowiredService autowiredService = new SyringeAutowiredService();

    private ARouter() {
    }

    /** Records the @Route path of every activity in the application's manifest. */
    public static synchronized void init(Application application) {
        PackageInfo info;
        try {
            info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("ARouter::Init::cannot read the manifest of " + application.getPackageName(), e);
        }
        INSTANCE.routes.clear();
        if (info.activities != null) {
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> type = Class.forName(activity.name, false, application.getClassLoader());
                    Route route = type.getAnnotation(Route.class);
                    if (route != null) {
                        INSTANCE.routes.put(route.path(), type);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    logger.warning(TAG, "Cannot load activity " + activity.name + ": " + e);
                }
            }
        }
        appContext = application;
    }

    public static ARouter getInstance() {
        if (appContext == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    /** Fills the @Autowired fields of thiz from its launching intent (through the AutowiredService). */
    public void inject(Object thiz) {
        autowiredService.autowire(thiz);
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /** The service of the given type, or null when none is registered. */
    public <T> T navigation(Class<? extends T> service) {
        if (service.isInstance(autowiredService)) {
            return service.cast(autowiredService);
        }
        logger.warning(TAG, "No service registered for " + service.getName());
        return null;
    }

    /**
     * Carries out a postcard: starts the routed activity (returning null) or returns the routed
     * service; an unknown path is logged and gives null.
     */
    public Object navigation(Context context, Postcard postcard) {
        if (AUTOWIRED_PATH.equals(postcard.getPath())) {
            return autowiredService;
        }
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            logger.warning(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        Context current = context != null ? context : appContext;
        Intent intent = new Intent(current, target);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> current.startActivity(intent));
        }
        return null;
    }

    /** Runs "<Class>$$ARouter$$Autowired" for the instance's class and each app superclass that has one. */
    private static final class SyringeAutowiredService implements AutowiredService {
        private final Map<Class<?>, ISyringe> syringes = new ConcurrentHashMap<>();
        private final Map<Class<?>, Boolean> without = new ConcurrentHashMap<>();

        @Override
        public void autowire(Object instance) {
            for (Class<?> type = instance.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
                ISyringe syringe = syringeFor(type);
                if (syringe != null) {
                    syringe.inject(instance);
                }
            }
        }

        private static boolean isFrameworkClass(Class<?> type) {
            String name = type.getName();
            return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
        }

        private ISyringe syringeFor(Class<?> type) {
            ISyringe cached = syringes.get(type);
            if (cached != null || without.containsKey(type)) {
                return cached;
            }
            try {
                Class<?> generated = Class.forName(type.getName() + "$$ARouter$$Autowired", true, type.getClassLoader());
                ISyringe syringe = (ISyringe) generated.getConstructor().newInstance();
                syringes.put(type, syringe);
                return syringe;
            } catch (ClassNotFoundException e) {
                without.put(type, Boolean.TRUE);
                return null;
            } catch (ReflectiveOperationException | ClassCastException e) {
                logger.error(TAG, "Autowired failed for " + type.getName() + ": " + e);
                without.put(type, Boolean.TRUE);
                return null;
            }
        }
    }
}
