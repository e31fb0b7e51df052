/*
 * Turns a one-argument callback into a write to a single y0.w0_2 state, and kind chooses how the
 * argument is cast and reshaped first. Most kinds store the cast argument directly. Others first
 * pass a String through vd.f_2.z with a fixed first argument of 6, 40 or 254, sometimes after
 * vd.f_2.A or a letters-and-digits filter, and several kinds share identical code. Kind 0 and the
 * else branch instead treat state.value as a function and call it. Only the else branch returns
 * something other than Unit: the Float that function yields.
 */
package app.doodle

import android.net.Uri
import java.util.Locale

class StateUpdater(
    val state: y0.w0_2<Any?>,
    val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as u1.b_2?
                (state.value as (u1.b_2?) -> Any?)(value)
                return Unit
            }

            1 -> {
                val value = p1 as String
                // keeps only letters and digits, upper-cased
                val noSpaces = buildString {
                    for (i in 0 until value.length) {
                        val ch = value[i]
                        if (ch.isLetterOrDigit()) {
                            append(ch)
                        }
                    }
                }.uppercase(Locale.ROOT)
                // For "ab-1 c" the filter and upper-casing give "AB1C" before vd.f_2.z(6, …);
                // Locale.ROOT keeps that result the same under every default locale.
                val trimmed = vd.f_2.z(6, noSpaces)
                state.value = trimmed
                return Unit
            }

            2 -> {
                val value = p1 as String
                state.value = value
                return Unit
            }

            3 -> {
                val value = p1 as Uri?
                state.value = value
                return Unit
            }

            4 -> {
                val value = p1 as String
                val trimmed = vd.f_2.z(6, value)
                state.value = trimmed
                return Unit
            }

            5 -> {
                val value = p1 as String
                state.value = value
                return Unit
            }

            6 -> {
                val size = p1 as l3.l_2
                // the integer width and height become the float components of the packed size
                val width = (size.a shr 32).toInt().toFloat()
                val height = (size.a and 0xffffffffL).toInt().toFloat()
                // Each float's raw IEEE 754 bits fill one 32-bit half, width high and height low,
                // and the height is masked so that sign extension from toLong() does not spill
                // into the upper half.
                state.value = u1.e_2(
                    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                )
                return Unit
            }

            7 -> {
                val updated = p1 as DoodleLayer
                val doc = state.value as DoodleDocument
                // Every layer whose id equals updated.id is replaced, so duplicates all take the
                // new value; with no match, the copy holds a new list of the same layers.
                state.value = doc.copy(
                    layers = (state.value as DoodleDocument).layers.map { layer ->
                        if (layer.id == updated.id) updated else layer
                    }
                )
                return Unit
            }

            8 -> {
                val value = p1 as String
                val trimmed = vd.f_2.z(40, value)
                state.value = trimmed
                return Unit
            }

            9 -> {
                val value = p1 as String
                val trimmed = vd.f_2.z(40, value)
                state.value = trimmed
                return Unit
            }

            10 -> {
                state.value = p1 as Float
                return Unit
            }

            11 -> {
                state.value = p1 as Float
                return Unit
            }

            12 -> {
                state.value = p1 as Float
                return Unit
            }

            13 -> {
                val value = p1 as String
                val normalized = vd.f_2.A(value).toString()
                val trimmed = vd.f_2.z(254, normalized)
                state.value = trimmed
                return Unit
            }

            14 -> {
                val value = p1 as String
                val trimmed = vd.f_2.z(40, value)
                state.value = trimmed
                return Unit
            }

            15 -> {
                val value = p1 as String
                // keeps only letters and digits, upper-cased
                val noSpaces = buildString {
                    for (i in 0 until value.length) {
                        val ch = value[i]
                        if (ch.isLetterOrDigit()) {
                            append(ch)
                        }
                    }
                }.uppercase(Locale.ROOT)
                val trimmed = vd.f_2.z(6, noSpaces)
                state.value = trimmed
                return Unit
            }

            16 -> {
                val value = p1 as String
                val normalized = vd.f_2.A(value).toString()
                val trimmed = vd.f_2.z(254, normalized)
                state.value = trimmed
                return Unit
            }

            17 -> {
                state.value = p1 as m2.u_2?
                return Unit
            }

            18 -> {
                state.value = p1 as m2.u_2?
                return Unit
            }

            19 -> {
                state.value = p1 as m2.u_2?
                return Unit
            }

            else -> {
                val value = p1 as Float
                // The only branch with a result: state.value must hold a (Float) -> Any? whose
                // return value is a Number, which is converted back to Float.
                return ((state.value as (Float) -> Any?)(value) as Number).toFloat()
            }
        }
    }
}
