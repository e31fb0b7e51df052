/*
 * Looks up Throwable's addSuppressed(Throwable) and getSuppressed once, by reflection when the
 * object initializes, and leaves each field null if the method is absent.
 */
package throwables

import java.lang.reflect.Method

internal object ThrowableSuppression {
    // Null when the runtime's Throwable has no such method.
    @JvmField
    val addSuppressedMethod: Method?

    @JvmField
    val getSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        addSuppressedMethod = methods.find {
            // Requires exactly one parameter, of type Throwable.
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        getSuppressedMethod = methods.find {
            it.name == "getSuppressed"
        }
    }
}
