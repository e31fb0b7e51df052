/*
 * Reads pairId from a PairSession in get, whose cast makes any other receiver throw
 * ClassCastException; instance is the one shared object.
 */
package app.ui

import app.pairing.PairSession

class PairIdProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.q_2(owner, name, signature) {

    override fun get(receiver: Any?): Any? = (receiver as PairSession).pairId

    companion object {
        @JvmField
        val instance: PairIdProperty =
            PairIdProperty(PairSession::class.java, "pairId", "getPairId()Ljava/lang/String;")
    }
}
