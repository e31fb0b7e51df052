/*
 * The class is abstract, so it cannot be instantiated directly and serves only its static factory.
 */
package compat;

public abstract class DefaultDensityProvider
{
    /**
     * Returns a new instance with both factors at 1.0 on every call.
     */
    public static unit.ScaledDensity defaultDensity() {
        return new unit.ScaledDensity(1.0f, 1.0f);
    }
}
