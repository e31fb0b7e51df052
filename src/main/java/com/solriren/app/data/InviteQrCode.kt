/*
 * Renders a string as a square QR code in a size × size ARGB pixel array, using medium error
 * correction and a two-module margin.
 */
package com.solriren.app.data

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object InviteQrCode {
    const val SIZE = 512

    /**
     * Written as Long literals and narrowed, because these opaque ARGB values exceed
     * Int.MAX_VALUE.
     */
    private const val BLACK = 0xFF000000L.toInt()

    private const val WHITE = 0xFFFFFFFFL.toInt()

    fun pixels(
        value: String,
        size: Int = SIZE,
    ): IntArray {
        require(value.isNotBlank())
        require(size >= 64)
        val matrix = QRCodeWriter().encode(
            value,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                EncodeHintType.MARGIN to 2,
            ),
        )
        // Row-major layout with the matrix indexed as (x, y). With size 512, index 513 maps to
        // x=1, y=1.
        return IntArray(size * size) { index ->
            if (matrix[index % size, index / size]) BLACK else WHITE
        }
    }
}
