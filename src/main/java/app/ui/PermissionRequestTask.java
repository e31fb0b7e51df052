/*
 * Runs one of three one-shot actions as a task built on gd.i with arity 2. invoke copies the task
 * through create with the new continuation, runs invokeSuspend on the copy with ad.o_2.a, and
 * returns ad.o_2.a whatever the copy returns. Variants 0 and 1 call onRead with a note's id when
 * readNow is set, the note is not isMine and it has no readAtMillis. Variant 2 calls f on onRead
 * with the notification permission when readNow is set and t3.b_2.a returns a non-zero result for
 * it.
 */
package app.ui;

import android.content.Context;

import app.pairing.DoodleNote;

public final class PermissionRequestTask extends gd.i implements nd.e_2 {
    public final int variant;
    public final boolean readNow;
    public final Object subject;
    public final Object onRead;

    public PermissionRequestTask(int variant, ed.c_2 continuation, Object subject, Object onRead, boolean readNow) {
        super(2, continuation);
        this.variant = variant;
        this.readNow = readNow;
        this.subject = subject;
        this.onRead = onRead;
    }

    @Override
    public final ed.c_2 create(Object obj, ed.c_2 continuation) {
        switch (this.variant) {
            case 0:
                return new PermissionRequestTask(0, continuation, (DoodleNote) this.subject, (nd.c_2) this.onRead,
                        this.readNow);
            case 1:
                return new PermissionRequestTask(1, continuation, (DoodleNote) this.subject, (nd.c_2) this.onRead,
                        this.readNow);
            default:
                return new PermissionRequestTask(2, continuation, (Context) this.subject, (d.j_2) this.onRead,
                        this.readNow);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three cases do the same thing: invokeSuspend runs on the fresh copy, not on this
        // instance.
        int variant = this.variant;
        xd.b0_2 scope = (xd.b0_2) obj;
        ed.c_2 continuation = (ed.c_2) obj2;
        switch (variant) {
            case 0:
                {
                    PermissionRequestTask task = (PermissionRequestTask) create(scope, continuation);
                    ad.o_2 unit = ad.o_2.a;
                    task.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    PermissionRequestTask task = (PermissionRequestTask) create(scope, continuation);
                    ad.o_2 unit = ad.o_2.a;
                    task.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    PermissionRequestTask task = (PermissionRequestTask) create(scope, continuation);
                    ad.o_2 unit = ad.o_2.a;
                    task.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    // Cases 0 and 1 mark an incoming note as read; case 2 asks for the notification permission.
    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        ad.o_2 unit = ad.o_2.a;
        Object onRead = this.onRead;
        Object subject = this.subject;
        boolean readNow = this.readNow;
        switch (variant) {
            case 0:
                {
                    // o9.b_2.b runs on the incoming value before any check, in each case.
                    o9.b_2.b(obj);
                    if (readNow) {
                        DoodleNote doodleNote = (DoodleNote) subject;
                        // Variant 0 reads subject without a null check, so it needs a non-null
                        // note whenever readNow is true.
                        if (!doodleNote.isMine && doodleNote.readAtMillis == null) {
                            ((nd.c_2) onRead).invoke(doodleNote.id);
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    o9.b_2.b(obj);
                    if (readNow) {
                        DoodleNote doodleNote = (DoodleNote) subject;
                        // The only difference from variant 0 is that a null note is skipped
                        // instead of failing. A note with readAtMillis set, or one marked isMine,
                        // is never reported.
                        if (doodleNote != null && !doodleNote.isMine && doodleNote.readAtMillis == null) {
                            ((nd.c_2) onRead).invoke(doodleNote.id);
                        }
                    }
                    return unit;
                }
            default:
                {
                    o9.b_2.b(obj);
                    // When readNow is false the permission check is skipped entirely, so t3.b_2.a
                    // is called only when readNow is true.
                    if (readNow && t3.b_2.a((Context) subject, "android.permission.POST_NOTIFICATIONS") != 0) {
                        ((d.j_2) onRead).f("android.permission.POST_NOTIFICATIONS");
                    }
                    return unit;
                }
        }
    }
}
