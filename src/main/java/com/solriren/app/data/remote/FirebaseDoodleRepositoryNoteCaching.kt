package com.solriren.app.data.remote

import ia.h_2

// Failures while caching are reported to the listener error handler instead of being thrown.
internal suspend fun FirebaseDoodleRepository.cacheLatestNoteSafely(
    document: h_2,
    uid: String
) {
    runCatching {
        cacheLatestRemoteNote(document, uid)
    }.onFailure(::handleListenerError)
}

internal suspend fun FirebaseDoodleRepository.cacheHistoryNoteSafely(
    document: h_2?,
    uid: String
) {
    runCatching {
        // A null document throws inside runCatching, so it goes to handleListenerError rather than
        // the caller.
        cacheHistoryNote(document!!, uid)
    }.onFailure(::handleListenerError)
}
