package com.cydedor.utils;

import android.content.res.AssetManager;

/**
 * The native engine's Java face. The library native-lib, loaded by GameActivity, implements these.
 */
public class JNIUtils {
    public static native void init();

    /** Hands the engine the asset manager, the doc path, the language and the package name. */
    public static native void sam(AssetManager assetManager, String docPath, String language, String packageName);

    /** A system command to the engine: its id and its argument text. */
    public static native void csc(int id, String args);

    /** The ad step info: the first value and the step. */
    public static native void sas(int key, int value);

    /** Clears the engine's promotion list. */
    public static native void cagp();

    /** Adds a game to the engine's promotion list. */
    public static native void agp(int gid, String name, int iconCount, String url);
}
