/*
 * Gathers fixed size, length, count and time limits shared across the app.
 */
package com.solriren.shared

object ProductLimits {
    const val MAX_IMAGE_BYTES = 512_000
    const val MAX_CAPTION_LENGTH = 160
    const val MIN_DISPLAY_NAME_LENGTH = 2
    const val MAX_DISPLAY_NAME_LENGTH = 40
    const val MAX_SPACE_NAME_LENGTH = 40
    const val MAX_HISTORY_NOTES = 30
    /**
     * 90 days is 90 × 86,400,000 = 7,776,000,000 ms, beyond Int range, hence the Long factors.
     */
    const val CLOUD_NOTE_RETENTION_MILLIS = 90L * 24L * 60L * 60L * 1000L
    const val INVITE_LIFETIME_MILLIS = 24L * 60L * 60L * 1000L
    const val DOODLE_CONTENT_TYPE = "image/webp"
}
