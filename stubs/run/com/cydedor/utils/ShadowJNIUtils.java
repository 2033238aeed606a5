/*
 * Stand-in for the native engine (native-lib), which is not part of this project: a Robolectric
 * shadow of JNIUtils' native methods. It keeps every call, in order, for tests to read, and
 * prints each as one line: "engine <method> <args>".
 */
package com.cydedor.utils;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.cydedor.utils.JNIUtils")
public class ShadowJNIUtils {
    /** The calls received, each as "<method> <args>"; tests clear it. */
    public static final List<String> calls = new ArrayList<>();

    static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg instanceof AssetManager ? "AssetManager" : arg);
        }
        calls.add(line.toString());
        System.out.println("engine " + line);
    }

    @Implementation
    protected static void init() {
        record("init");
    }

    @Implementation
    protected static void sam(AssetManager assetManager, String docPath, String language, String packageName) {
        record("sam", assetManager, docPath, language, packageName);
    }

    @Implementation
    protected static void csc(int id, String args) {
        record("csc", id, args);
    }

    @Implementation
    protected static void sas(int key, int value) {
        record("sas", key, value);
    }

    @Implementation
    protected static void cagp() {
        record("cagp");
    }

    @Implementation
    protected static void agp(int gid, String name, int iconCount, String url) {
        record("agp", gid, name, iconCount, url);
    }
}
