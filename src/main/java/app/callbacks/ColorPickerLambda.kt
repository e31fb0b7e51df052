/*
 * Packs several composable bodies into one two-argument function object. The constructors store an
 * int, a selector and three untyped slots, and invoke switches on the selector, casts the slots
 * and its first argument to the types that branch expects, and forwards them. Only selector 3 runs
 * its body here: an outer node holding a colour swatch row with a hex label, then labelled
 * controls for hue, saturation and brightness, each with its own cached change callback. The three
 * state objects are read again on every run to build labels and gradient end colours. If a
 * selector is paired with the wrong slot types, its casts fail at run time.
 */
package app.callbacks

import android.graphics.Color

// Shared body for several composable lambdas; selector picks which one runs.
class ColorPickerLambda(
    @JvmField val color: Int,
    @JvmField val selector: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : nd.e_2 {
    /**
     * Uses selector 3 and puts hue, saturation and value into first, second and third, in the
     * order that branch 3 casts them back.
     */
    constructor(color: Int, hue: y0.w0_2, saturation: y0.w0_2, value: y0.w0_2) :
            this(color, 3, hue, saturation, value)
    /**
     * Uses selector 0 and puts items into first, so that branch 0 can cast it back to b0.k_2.
     */
    constructor(items: b0.k_2, second: Any?, color: Int, third: Any?, flags: Int) :
            this(color, 0, items, second, third)
    /**
     * Uses selector 8. The trailing color argument becomes the color field, which branch 8 passes
     * last and unchanged instead of through y0.p_2.D.
     */
    constructor(modifier: o1.p_2, chip: u.c_2, callback: nd.c_2, flags: Int, color: Int) :
            this(color, 8, modifier, chip, callback)

    /**
     * Every branch casts p1 to y0.e0_2, and only branch 3 reads p2 as an Int. Each branch's own
     * result is thrown away.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any selector outside 0 to 8, such as 9 or -1, takes the else branch.
        when (selector) {
            0 -> n_2.d(first as b0.k_2, second, color, third, p1 as y0.e0_2, y0.p_2.D(1))
            1 -> (first as u0_2).a(second, third as i1.h_2, p1 as y0.e0_2, y0.p_2.D(color or 1))
            // Unlike the other branches, this one applies or 1 to the result of y0.p_2.D instead
            // of to color before the call.
            2 -> (first as i1.h_2).f(second, third, p1 as y0.e0_2, y0.p_2.D(color) or 1)
            3 -> {
                val hue = first as y0.w0_2
                val saturation = second as y0.w0_2
                val value = third as y0.w0_2
                val composer = p1 as y0.e0_2
                val changed = p2 as Int
                // When the low two bits of changed equal 2, the second argument is false, and
                // R() runs instead of the picker body.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // The outer node is filled at full fraction and gets its policy, locals, key
                    // hash, update and modifier in a fixed order.
                    val outerFill = z.i1_2.b(o1.m_2.a, 1f)
                    val outerPolicy = z.s_2.a(z.h_2.c, o1.b_2.u, composer, 0)
                    val outerKeyHash = composer.T.hashCode()
                    val outerLocals = composer.l()
                    val outerModifier = o1.a.c(outerFill, composer)
                    val nodeFactory = o2.f_2.b
                    composer.a0()
                    if (composer.S) composer.k(nodeFactory) else composer.k0()
                    val setMeasurePolicy = o2.f_2.e
                    y0.p_2.B(outerPolicy, setMeasurePolicy, composer)
                    val setLocals = o2.f_2.d
                    y0.p_2.B(outerLocals, setLocals, composer)
                    val setKeyHash = o2.f_2.f
                    y0.p_2.B(outerKeyHash, setKeyHash, composer)
                    val nodeUpdate = o2.f_2.g
                    y0.p_2.x(composer, nodeUpdate)
                    val setModifier = o2.f_2.c
                    y0.p_2.B(outerModifier, setModifier, composer)
                    // The inner row reuses the outer node's factory and setter values, so both
                    // nodes are configured by the same sequence of calls.
                    val innerFill = z.i1_2.b(o1.m_2.a, 1f)
                    val padding = z.b_2.w(innerFill, 0f, 0f, 0f, 12f, 7)
                    val center = o1.b_2.t
                    val innerPolicy = z.e1_2.a(z.h_2.a, center, composer, 0x0030)
                    val innerKeyHash = composer.T.hashCode()
                    val innerLocals = composer.l()
                    val innerModifier = o1.a.c(padding, composer)
                    composer.a0()
                    if (composer.S) composer.k(nodeFactory) else composer.k0()
                    y0.p_2.B(innerPolicy, setMeasurePolicy, composer)
                    y0.p_2.B(innerLocals, setLocals, composer)
                    y0.p_2.B(innerKeyHash, setKeyHash, composer)
                    y0.p_2.x(composer, nodeUpdate)
                    y0.p_2.B(innerModifier, setModifier, composer)
                    // Color swatch
                    val width = z.i1_2.g(o1.m_2.a, 48f)
                    val shape = f0.e_2.a
                    z.n_2.a(
                        t.m_2.g(
                            t.m_2.f(s1.g_2.a(width, shape), v1.x_2.c(color), v1.x_2.b),
                            1f,
                            (composer.j(v0.v_2.a) as v0.u_2).A,
                            shape
                        ), composer, 0
                    )
                    w8.d8_2.a(16)
                    // The mask drops the alpha byte. For example, 0xFF00A0FF becomes 0x00A0FF, and
                    // Integer.toString turns that into "a0ff" with no leading zeros.
                    val rgb = color.and(0xffffff)
                    val hex = Integer.toString(rgb, 16)
                    val paddedHex = vd.f_2.r(6, hex).uppercase()
                    // The label is the uppercased hex with a leading "#".
                    v0.x4_2.b(
                        "#$paddedHex",
                        z.b_2.w(o1.m_2.a, 12f, 0f, 0f, 0f, 14),
                        0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 48, 0, 262140
                    )
                    // This pairs with the second a0() and closes the inner node that holds the
                    // swatch and hex text.
                    composer.p(true)
                    val textStyle = v0.c5_2.a
                    // The hue label truncates instead of rounding, so 359.9 is shown from 359.
                    v0.x4_2.b(
                        w8.o0_2.a((hue.getValue() as Number).toFloat().toInt(), "Hue ", "°"), null,
                        0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, (composer.j(textStyle) as v0.b5_2).n, composer, 0, 0, 131070
                    )
                    val hueValue = (hue.getValue() as Number).toFloat()
                    // The 0 to 360 range matches the hue in degrees that Color.HSVToColor takes
                    // elsewhere in this branch.
                    val hueRange = sd.d_2(0f, 360f)
                    val hueColors = jc.r3_2.c
                    val hueTint = v1.x_2.c(color)
                    // Cached change callbacks, recreated only when their state changes
                    val hueChanged = composer.f(hue)
                    // The stored callback is kept only while hue is reported unchanged and the
                    // slot does not hold the empty marker. Otherwise a new one is built and
                    // written back with h0.
                    var onHue = composer.L()
                    val empty = y0.j_2.a
                    if (hueChanged || onHue == empty) {
                        onHue = g0.n1_2(hue, 10)
                        composer.h0(onHue)
                    }
                    jc.r3_2.q(hueValue, onHue as nd.c_2, hueColors, hueTint, "Hue", hueRange, composer, 24576, 0)
                    // Saturation is scaled to a percentage and truncated, so 0.456 becomes 45.
                    v0.x4_2.b(
                        w8.o0_2.a(((saturation.getValue() as Number).toFloat() * 100f).toInt(), "Saturation ", "%"), null,
                        0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, (composer.j(textStyle) as v0.b5_2).n, composer, 0, 0, 131070
                    )
                    val saturationValue = (saturation.getValue() as Number).toFloat()
                    val saturationChanged = composer.f(saturation)
                    var onSaturation = composer.L()
                    if (saturationChanged || onSaturation == empty) {
                        onSaturation = g0.n1_2(saturation, 11)
                        composer.h0(onSaturation)
                    }
                    // The gradient runs from saturation 0 to saturation 1 at the current hue and
                    // value. At hue 200 and value 1 it runs from white to fully saturated blue.
                    jc.r3_2.q(
                        saturationValue,
                        onSaturation as nd.c_2,
                        bd.m_2.b(
                            v1.r_2(v1.x_2.c(Color.HSVToColor(floatArrayOf((hue.getValue() as Number).toFloat(), 0f, (value.getValue() as Number).toFloat())))),
                            v1.r_2(v1.x_2.c(Color.HSVToColor(floatArrayOf((hue.getValue() as Number).toFloat(), 1f, (value.getValue() as Number).toFloat()))))
                        ),
                        v1.x_2.c(color), "Saturation", null, composer, 24576, 32
                    )
                    // Brightness uses the same percentage truncation as saturation, so 0.999 shows
                    // 99.
                    v0.x4_2.b(
                        w8.o0_2.a(((value.getValue() as Number).toFloat() * 100f).toInt(), "Brightness ", "%"), null,
                        0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, (composer.j(textStyle) as v0.b5_2).n, composer, 0, 0, 131070
                    )
                    val brightnessValue = (value.getValue() as Number).toFloat()
                    val valueChanged = composer.f(value)
                    var onValue = composer.L()
                    if (valueChanged || onValue == empty) {
                        onValue = g0.n1_2(value, 12)
                        composer.h0(onValue)
                    }
                    // The upper gradient end is the current hue and saturation at full value, so
                    // the control shows what raising brightness would reach.
                    jc.r3_2.q(
                        brightnessValue,
                        onValue as nd.c_2,
                        bd.m_2.b(
                            v1.r_2(v1.r_2.b),
                            v1.r_2(v1.x_2.c(Color.HSVToColor(floatArrayOf((hue.getValue() as Number).toFloat(), (saturation.getValue() as Number).toFloat(), 1f))))
                        ),
                        v1.x_2.c(color), "Brightness", null, composer, 24576, 32
                    )
                    // This pairs with the first a0() and closes the outer node. Both closes must
                    // stay in step with the two opens.
                    composer.p(true)
                } else composer.R()
            }
            // Branches 4 to 7 follow the same pattern as branch 1: three casts, the composer, and
            // color or-ed with 1 before y0.p_2.D.
            4 -> l0.m_2.c(first as j0.g_2, second as n0.d_2, third as nd.a, p1 as y0.e0_2, y0.p_2.D(color or 1))
            5 -> (first as l1.d_2).a(second, third as i1.h_2, p1 as y0.e0_2, y0.p_2.D(color or 1))
            6 -> w8.lb_2.a(first as o1.p_2, second as y0.m1_2, third as i1.h_2, p1 as y0.e0_2, y0.p_2.D(color or 1))
            7 -> t6.r_2.a(first as r0.m_2, second as o1.c_2, third as i1.h_2, p1 as y0.e0_2, y0.p_2.D(color or 1))
            // Branch 8 passes y0.p_2.D(1) and the raw color as separate arguments, which matches
            // the secondary constructor that puts color last.
            8 -> u.g_2.b(first as o1.p_2, second as u.c_2, third as nd.c_2, p1 as y0.e0_2, y0.p_2.D(1), color)
            else -> u.g_2.a(first as u.c_2, second as o1.p_2, third as i1.h_2, p1 as y0.e0_2, y0.p_2.D(color or 1))
        }
        // Every selector returns this same value, whatever its branch produced.
        return ad.o_2.a
    }
}
