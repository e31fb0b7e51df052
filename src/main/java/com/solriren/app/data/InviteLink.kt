/*
 * Builds and parses invite links that carry a normalized invite code in the URL fragment. New
 * links always use the current host, but parsing also accepts the legacy host. Scanned values may
 * also be bare codes.
 */
package com.solriren.app.data

import com.solriren.shared.InviteCode

import java.net.URI

object InviteLink {
    private const val HOST = "app-host.example"

    private const val LEGACY_HOST = "legacy-host.example"

    private const val PATH = "/invite"

    private const val ORIGIN = "https://$HOST$PATH"

    fun create(inviteCode: String): String {
        val code = InviteCode.normalize(inviteCode)
        require(InviteCode.isValid(code)) { "Invalid invite code" }
        return "$ORIGIN#$code"
    }

    fun extractCode(link: String?): String? {
        // A null link or an unparseable URI returns null instead of throwing.
        val uri = runCatching { URI(link ?: return null) }.getOrNull() ?: return null
        if (
            uri.scheme != "https" ||
            uri.host !in setOf(HOST, LEGACY_HOST) ||
            uri.path != PATH
        ) {
            return null
        }
        // A missing fragment becomes an empty string, so the result depends only on whether it
        // passes isValid.
        return InviteCode.normalize(uri.fragment.orEmpty()).takeIf(InviteCode::isValid)
    }

    // Accepts either a full invite link or a bare invite code.
    fun extractScannedCode(value: String?): String? {
        return extractCode(value)
            ?: value?.let(InviteCode::normalize)?.takeIf(InviteCode::isValid)
    }
}
