/*
 * Delivery progress of a note, as DoodleNote.deliveryState derives it.
 */
package com.solriren.shared

enum class DeliveryState {
    SENDING,
    SENT,
    DELIVERED,
    READ
}
