/*
 * Wraps a one-argument callback and a fixed string into a no-argument call that passes text to
 * callback and returns ad.o_2.a, whatever the variant is.
 */
package app.ui;

/**
 * Both variants call callback with text, so variant does not change behaviour.
 */
public final class StringCallback implements nd.a {
    public final int variant;
    public final nd.c_2 callback;
    public final String text;

    public StringCallback(nd.c_2 callback, String text, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // A null callback throws NullPointerException here on invoke, not at construction.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.text);
                break;
            default:
                this.callback.invoke(this.text);
                break;
        }
        return ad.o_2.a;
    }
}
