/*
 * A rejecting ValueEncoder singleton whose class load registers a three-level descriptor:
 * ProtoField-wrapped tags 3 and 2 around ProtoTag 1.
 */
package compat;

import descriptors.Descriptors;
import encoding.ValueEncoder;

public final class ThreeTagThrowingEncoder1 implements ValueEncoder
{
    /**
     * Created before registration, because static initializers run top to bottom; the first use of
     * the class does both.
     */
    public static final ThreeTagThrowingEncoder1 INSTANCE = new ThreeTagThrowingEncoder1();

    @Override
    public final void handle(Object value, Object object) {
        // Every value is rejected; handle never returns normally.
        throw Descriptors.unsupported(value);
    }

    static {
        // This runs once, when the class loads. It nests tags 3 and 2 around ProtoTag 1.
        Strings.register(Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(3,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(2,
                Descriptors.withProperty(ProtoField.class, new ProtoTag(1)))))));
    }
}
