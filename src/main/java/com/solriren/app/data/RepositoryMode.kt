/*
 * Names the two modes that RepositoryState records in its mode field.
 */
package com.solriren.app.data

enum class RepositoryMode {
    CLOUD,
    DEVICE_PREVIEW,
}
