/*
 * Continuation for AccountSections.validate. On each resume it stores the result, sets label's top
 * bit, and re-enters validate with a null first argument, returning its value as is, including the
 * suspend marker.
 */
package app.ui;

import android.content.pm.PackageManager;

public final class ValidateContinuation extends gd.c_2 {
    public Object result;
    public int label;

    public ValidateContinuation(ed.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws PackageManager.NameNotFoundException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AccountSections.validate(null, this);
    }
}
