/*
 * Wraps a handler so that invoking it starts a SuspendTask on the stored scope through xd.d0_2.y
 * and then calls the handler. The variant picks the task tag: 0 gives 0, 1 gives 3, 2 gives 4, and
 * any other value gives 5.
 */
package app.ui;

public final class DialogAction implements nd.a {
    public final int variant;
    public final xd.b0_2 scope;
    public final nd.a next;
    public final v0.m0_2 drawerState;

    public DialogAction(xd.b0_2 scope, nd.a next, v0.m0_2 drawerState, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.next = next;
        this.drawerState = drawerState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                SuspendTask task = new SuspendTask(this.drawerState, null, 0);
                // Every branch passes the same null and 3; only the task tag differs.
                xd.d0_2.y(this.scope, null, task, 3);
                this.next.invoke();
                break;
            }
            case 1: {
                SuspendTask task = new SuspendTask(this.drawerState, null, 3);
                xd.d0_2.y(this.scope, null, task, 3);
                this.next.invoke();
                break;
            }
            case 2: {
                SuspendTask task = new SuspendTask(this.drawerState, null, 4);
                xd.d0_2.y(this.scope, null, task, 3);
                this.next.invoke();
                break;
            }
            default: {
                SuspendTask task = new SuspendTask(this.drawerState, null, 5);
                xd.d0_2.y(this.scope, null, task, 3);
                this.next.invoke();
                break;
            }
        }
        return ad.o_2.a;
    }
}
