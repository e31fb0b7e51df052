/*
 * Describes a sent or received doodle, deriving its delivery state from timestamps and ordering
 * notes by creation time.
 */
package com.solriren.shared

data class DoodleNote(
    val id: String,
    val authorId: String,
    val authorName: String,
    val caption: String,
    val createdAtMillis: Long,
    val localImagePath: String?,
    val isMine: Boolean,
    val deliveredAtMillis: Long? = null,
    val readAtMillis: Long? = null,
    val hasPendingWrites: Boolean = false,
    val contentType: String = ProductLimits.DOODLE_CONTENT_TYPE,
    val replyToNoteId: String? = null,
    val replyToAuthorName: String? = null
) {
    /**
     * Pending writes take precedence over everything else, and a read timestamp over a delivered
     * one, so a note that has both timestamps shows READ.
     */
    val deliveryState: DeliveryState
        get() = when {
            hasPendingWrites -> DeliveryState.SENDING
            readAtMillis != null -> DeliveryState.READ
            deliveredAtMillis != null -> DeliveryState.DELIVERED
            else -> DeliveryState.SENT
        }

    /**
     * Ties on creation time fall back to comparing ids as strings, so comparing a note with itself
     * returns true.
     */
    fun isAtLeastAsNewAs(other: DoodleNote): Boolean {
        return createdAtMillis > other.createdAtMillis ||
            createdAtMillis == other.createdAtMillis && id >= other.id
    }
}
