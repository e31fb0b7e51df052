/*
 * Unit tests for invite handling. InviteCode generates, validates and normalizes codes, and
 * InviteLink builds and parses the invite link. InviteQrCode renders a link as pixels that a zxing
 * reader decodes back.
 */
package com.solriren.app.data

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solriren.shared.InviteCode
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class InviteLinkTest {
    @Test
    fun createAndExtractRoundTrip() {
        // A seeded Random makes the generated code the same on every run.
        val code = InviteCode.generate(Random(7))
        assertTrue(InviteCode.isValid(code))
        // Passing the code in lower case checks that create normalizes it to upper case.
        val link = InviteLink.create(code.lowercase())
        assertEquals("https://app-host.example/invite#$code", link)
        assertEquals(code, InviteLink.extractCode(link))
        assertEquals("ABC234", InviteLink.extractCode("https://legacy-host.example/invite#abc234"))
    }

    @Test
    fun rejectsOtherLinksAndMalformedCodes() {
        assertNull(InviteLink.extractCode(null))
        // Each rejected case differs from a valid link in one way: plain http, another host,
        // another path, disallowed characters, or seven characters.
        assertNull(InviteLink.extractCode("http://app-host.example/invite#ABC234"))
        assertNull(InviteLink.extractCode("https://elsewhere.example/invite#ABC234"))
        assertNull(InviteLink.extractCode("https://app-host.example/join#ABC234"))
        assertNull(InviteLink.extractCode("https://app-host.example/invite#ABC10I"))
        assertNull(InviteLink.extractCode("https://app-host.example/invite#ABC2345"))
        assertNull(InviteLink.extractCode("not a link at all"))
        assertFalse(InviteCode.isValid("AB12"))
        // create throws on an invalid code rather than returning a link; runCatching turns that
        // into null.
        assertNull(runCatching { InviteLink.create("O0O0O0") }.getOrNull())
    }

    @Test
    fun scannedValueMayBeALinkOrABareCode() {
        // A bare code is trimmed and upper-cased, while hello is neither a link nor a valid code.
        assertEquals("XYZ789", InviteLink.extractScannedCode(" xyz789 "))
        assertEquals("XYZ789", InviteLink.extractScannedCode("https://app-host.example/invite#XYZ789"))
        assertNull(InviteLink.extractScannedCode("hello"))
        assertEquals("  ab23cd ".trim().uppercase(), InviteCode.normalize("  ab23cd "))
    }

    @Test
    fun qrPixelsDecodeBackToTheLink() {
        val link = InviteLink.create("QRS234")
        val pixels = InviteQrCode.pixels(link)
        // pixels holds SIZE × SIZE ARGB ints in the row layout that RGBLuminanceSource reads.
        val source = RGBLuminanceSource(InviteQrCode.SIZE, InviteQrCode.SIZE, pixels)
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        assertEquals(link, result.text)
    }
}
