/*
 * Holds a doodle the user is about to send, with an optional caption and reply target. Equality
 * and hashing are written by hand because the data class defaults would compare the byte array by
 * reference.
 */
package com.solriren.shared

data class DoodleDraft(
    val imageBytes: ByteArray,
    val caption: String = "",
    val contentType: String = ProductLimits.DOODLE_CONTENT_TYPE,
    val replyToNoteId: String? = null,
    val replyToAuthorName: String? = null
) {
    // Image bytes are compared by content rather than by array identity.
    override fun equals(other: Any?): Boolean =
        other is DoodleDraft &&
            imageBytes.contentEquals(other.imageBytes) &&
            caption == other.caption &&
            contentType == other.contentType &&
            replyToNoteId == other.replyToNoteId &&
            replyToAuthorName == other.replyToAuthorName

    /**
     * Uses the content hash of the bytes, so drafts that are equal under equals also hash equally.
     */
    override fun hashCode(): Int {
        var result = imageBytes.contentHashCode()
        result = result * 31 + caption.hashCode()
        result = result * 31 + contentType.hashCode()
        result = result * 31 + (replyToNoteId?.hashCode() ?: 0)
        return result * 31 + (replyToAuthorName?.hashCode() ?: 0)
    }
}
