package app.ui;

import com.solriren.app.ui.QuickDrawActivity;

/** Helpers for the lock-screen window flag and a delegate-last class loader. */
public abstract class ActivityHelpers {

    /**
     * Lets the activity show above the lock screen. Needs API level 27 or later.
     */
    public static void showWhenLocked(QuickDrawActivity activity) {
        activity.setShowWhenLocked(true);
    }

    /**
     * The loader looks in dexPath first and asks parent only for classes not found there.
     */
    public static dalvik.system.DelegateLastClassLoader createClassLoader(ClassLoader parent,
                                                                          String dexPath) {
        return new dalvik.system.DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {
    }
}
