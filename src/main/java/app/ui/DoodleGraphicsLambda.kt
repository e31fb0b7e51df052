/*
 * Holds one of two behaviours, picked by `kind` and set by the constructor that ran. With kind 0
 * it reads a layer's center, scale and rotation and passes derived values to the callback scope.
 * With any other kind it reads a float from the getter and passes it, with the packed long, to a
 * static drawing call.
 */
package app.ui

import doodle.DoodleLayer

class DoodleGraphicsLambda : nd.c_2 {
    val kind: Int
    val first: Long
    val second: Any

    constructor(packedValues: Long, getter: nd.a) {
        kind = 1
        first = packedValues
        second = getter
    }

    constructor(layer: DoodleLayer, packedValues: Long) {
        kind = 0
        second = layer
        first = packedValues
    }

    override operator fun invoke(callback: Any?): Any? {
        when (kind) {
            0 -> {
                val layer = second as DoodleLayer
                val graphicsScope = callback as v1.i0_2

                // The center is shifted by 0.5, so a centered layer gives zero offset. For
                // example, centerX 0.75 with a high float of 400 gives 400 × 0.25 = 100.
                val xRatio = layer.centerX - 0.5f

                // The packed long holds two floats: the high 32 bits and the low 32 bits.
                val offsetX = Float.fromBits((first shr 32).toInt()) * xRatio
                graphicsScope.r(offsetX)

                val yRatio = layer.centerY - 0.5f

                // The low 32 bits are masked off and read as the second float; it is scaled the
                // same way by centerY minus 0.5.
                val offsetY = Float.fromBits((first and 0xFFFFFFFFL).toInt()) * yRatio
                graphicsScope.x(offsetY)

                val scale = layer.scale
                graphicsScope.h(scale)
                graphicsScope.j(scale)
                graphicsScope.g(layer.rotationDegrees)
            }
            else -> {
                val getter = second as nd.a
                val drawScope = callback as x1.d_2

                // The getter must return a `Number`; anything else fails the cast here.
                val value = (getter.invoke() as Number).toFloat()

                x1.d_2.K(drawScope, first, 0L, value, 118)
            }
        }
        return ad.o_2.a
    }
}
