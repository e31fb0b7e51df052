/*
 * A rejecting ValueEncoder singleton whose class load registers one ProtoField-wrapped ProtoTag 1
 * with Strings, with no tagged layers around it.
 */
package compat;

import descriptors.Descriptors;
import encoding.ValueEncoder;

public final class OneTagThrowingEncoder implements ValueEncoder
{
    public static final OneTagThrowingEncoder INSTANCE = new OneTagThrowingEncoder();

    /**
     * The second argument is never read; only value reaches the exception.
     */
    @Override
    public final void handle(Object value, Object object) {
        // Every value is rejected; handle never returns normally.
        throw Descriptors.unsupported(value);
    }

    static {
        // This runs once, when the class loads, and registers only ProtoTag 1.
        Strings.register(Descriptors.withProperty(ProtoField.class, new ProtoTag(1)));
    }
}
