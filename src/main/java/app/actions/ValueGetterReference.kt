/*
 * A no-argument property reference whose get casts the bound receiver to ReadableValue and returns
 * its value; invoke delegates to get.
 */
package app.actions

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable
import runtime.ReadableValue

class ValueGetterReference(
    flags: Int,
    val mode: Int,
    owner: Class<*>,
    target: Any?,
    name: String,
    signature: String,
) : PropertyReference0(target, owner, name, signature, flags) {

    /**
     * Builds the reflective property from this reference's owner, name and signature.
     */
    public override fun computeReflected(): KCallable<*> = Reflection.property0(this)

    /**
     * Every mode reads the same value.
     */
    override fun get(): Any? = when (mode) {
        0 -> (receiver as ReadableValue<*>).value
        1 -> (receiver as ReadableValue<*>).value
        2 -> (receiver as ReadableValue<*>).value
        else -> (receiver as ReadableValue<*>).value
    }

    override fun invoke(): Any? = get()
}
