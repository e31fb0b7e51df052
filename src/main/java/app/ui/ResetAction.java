/*
 * Sets a Boolean state holder to false and then calls the next callback. Both variants run these
 * same two steps, so the variant number changes nothing.
 */
package app.ui;

public final class ResetAction implements nd.a {
    public final int variant;
    public final nd.a next;
    public final y0.w0_2 flag;

    public ResetAction(nd.a next, y0.w0_2 flag, int variant) {
        this.variant = variant;
        this.next = next;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                this.next.invoke();
                break;
            default:
                this.flag.setValue(Boolean.FALSE);
                this.next.invoke();
                break;
        }
        return ad.o_2.a;
    }
}
