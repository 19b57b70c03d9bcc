package com.st.app.common.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds classes of one package on the context's class path (class folders and jars).
 */
public final class ClassUtils {
    private static final String TAG = "ClassUtils";

    private ClassUtils() {
    }

    /**
     * One instance of each concrete class of the package (not its sub-packages) that implements
     * type and has a public no-argument constructor, in class-name order.
     */
    public static <T> List<T> getObjectsWithInterface(Context context, Class<T> type, String packageName) {
        ClassLoader loader = context.getClassLoader();
        List<T> objects = new ArrayList<>();
        for (String className : getClassNames(loader, packageName)) {
            try {
                Class<?> clazz = Class.forName(className, false, loader);
                if (!type.isAssignableFrom(clazz) || clazz.isInterface()
                        || Modifier.isAbstract(clazz.getModifiers()) || !Modifier.isPublic(clazz.getModifiers())) {
                    continue;
                }
                Constructor<?> constructor = clazz.getConstructor();
                objects.add(type.cast(constructor.newInstance()));
            } catch (NoSuchMethodException e) {
                Log.w(TAG, className + " has no no-argument constructor");
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w(TAG, "cannot create " + className, e);
            }
        }
        return objects;
    }

    /**
     * Top-level and nested class names directly in the package.
     */
    public static TreeSet<String> getClassNames(ClassLoader loader, String packageName) {
        TreeSet<String> names = new TreeSet<>();
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> resources = loader.getResources(path);
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getFile(), StandardCharsets.UTF_8.name())).listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        String name = file.getName();
                        if (file.isFile() && name.endsWith(".class")) {
                            names.add(packageName + "." + name.substring(0, name.length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection connection = url.openConnection();
                    if (!(connection instanceof JarURLConnection)) {
                        continue;
                    }
                    JarFile jar = ((JarURLConnection) connection).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")
                                && name.indexOf('/', path.length() + 1) < 0) {
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot list package " + packageName, e);
        }
        return names;
    }
}
