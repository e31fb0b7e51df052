/*
 * A rejecting ValueEncoder singleton whose class load registers the deepest descriptor of these
 * encoders with Strings: eleven tagged layers around ProtoTag 1.
 */
package compat;

import descriptors.Descriptors;
import encoding.ValueEncoder;

/**
 * The registered tree has 12 withProperty calls and 11 tagged calls. There is one withProperty
 * above each of tags 12 through 2, plus one around ProtoTag 1, so the outermost registered value
 * is a withProperty result.
 */
public final class TwelveTagThrowingEncoder implements ValueEncoder
{
    /**
     * Static initializers run in textual order, so INSTANCE exists before the registration below;
     * touching INSTANCE first loads the class and registers once per class loader.
     */
    public static final TwelveTagThrowingEncoder INSTANCE = new TwelveTagThrowingEncoder();

    @Override
    public final void handle(Object value, Object object) {
        // Every value is rejected; handle never returns normally, whatever the registered
        // descriptor holds.
        throw Descriptors.unsupported(value);
    }

    static {
        // This runs once, when the class loads. Tags 12 down to 2 are nested around ProtoTag 1,
        // outermost first, and each is wrapped with a ProtoField property.
        Strings.register(Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(12,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(11,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(10,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(9,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(8,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(7,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(6,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(5,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(4,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(3,
                Descriptors.withProperty(ProtoField.class,
                Descriptors.tagged(2,
                Descriptors.withProperty(ProtoField.class, new ProtoTag(1)))))))))))))))))))))))));
    }
}
