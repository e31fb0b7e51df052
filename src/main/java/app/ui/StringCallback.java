package app.ui;

/**
 * Both variants call $callback with $val, so variant does not change behaviour.
 */
public final class StringCallback implements nd.a {
    public final int variant;
    public final nd.c_2 $callback;
    public final String $val;

    public StringCallback(nd.c_2 callback, String str, int variant) {
        this.variant = variant;
        this.$callback = callback;
        this.$val = str;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$callback.invoke(this.$val);
                break;
            default:
                this.$callback.invoke(this.$val);
                break;
        }
        return ad.o_2.a;
    }
}
