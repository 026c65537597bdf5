/*
 * Offers three ways to load a native library, each returning true on success and false on failure
 * instead of throwing. SYSTEM_LOADER resolves a short name through System.loadLibrary.
 * REFLECTION_LOADER calls the Runtime's own declared loading method with this interface's class
 * loader. FILE_LOADER builds an absolute path under the app's data directory and passes it to
 * System.load.
 */
package com.galrato.c.a.task;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Interface for loading sdk sharedlibrary.
 */
public interface LibraryLoader {

  /**
   * Returns true only when the library was loaded; every implementation reports failure by
   * returning false.
   */
  boolean load(Context context, String libraryName);

  /**
   * Provides a simple implementation of {@link LibraryLoader}, that uses the
   * {@link System#loadLibrary(String)} method to load the native library.
   */
  LibraryLoader SYSTEM_LOADER = new LibraryLoader() {
    @Override
    public final boolean load(Context ctx, String libraryName) {
      try {
        System.loadLibrary(libraryName);
        return true;
      } catch (Throwable e) {
        e.printStackTrace();
        return false;
      }
    }
  };

  /**
   * An implementation of {@link LibraryLoader} that uses reflection to invoke load.
   */
  LibraryLoader REFLECTION_LOADER = new LibraryLoader() {
    @Override
    public final boolean load(Context ctx, String libraryName) {
      try {
        ClassLoader cl = LibraryLoader.class.getClassLoader();

        Method symMethod;

        // Above API level 24 the method is loadLibrary0(ClassLoader, String); at 24 and below it
        // is loadLibrary(String, ClassLoader), so each invoke passes its arguments in the matching
        // order.
        if (Build.VERSION.SDK_INT > 24) {
          symMethod = Runtime.getRuntime().getClass().getDeclaredMethod("loadLibrary0",
              ClassLoader.class, String.class);
          symMethod.setAccessible(true);
          symMethod.invoke(Runtime.getRuntime(), cl, libraryName);
        } else {
          symMethod = Runtime.getRuntime().getClass().getDeclaredMethod("loadLibrary",
              String.class, ClassLoader.class);
          symMethod.setAccessible(true);
          symMethod.invoke(Runtime.getRuntime(), libraryName, cl);
        }
        return true;
      } catch (IllegalAccessException e) {
        e.printStackTrace();
        // fall through.
      } catch (InvocationTargetException e) {
        e.printStackTrace();
        // fall through.
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
        // fall through.
      }
      return false;
    }
  };

  LibraryLoader FILE_LOADER = new LibraryLoader() {
    @Override
    public final boolean load(Context ctx, String libraryName) {
      try {
        String dataPath = ctx.getFilesDir().getParent();
        // The parent of the files directory is the app data directory, so the path is that
        // directory plus "/lib/" plus the name; the name is used verbatim and must be the full
        // file name, for example "libfoo.so".
        String path = dataPath + "/lib/" + libraryName;
        System.load(path);
        return true;
      } catch (Throwable e) {
        e.printStackTrace();
        return false;
      }
    }
  };
}
