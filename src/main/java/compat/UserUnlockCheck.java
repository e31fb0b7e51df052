/*
 * Reports whether the current user is unlocked, as given by the system UserManager.
 */
package compat;

import android.content.Context;
import android.os.UserManager;

public abstract class UserUnlockCheck
{
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
