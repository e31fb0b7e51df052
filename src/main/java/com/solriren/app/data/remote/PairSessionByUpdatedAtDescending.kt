package com.solriren.app.data.remote

import app.pairing.PairSession

class PairSessionByUpdatedAtDescending : Comparator<PairSession> {
    override fun compare(first: PairSession, second: PairSession): Int {
        // Arguments are swapped so newer sessions come first; updatedAtMillis 200 sorts before
        // 100.
        return compareValues(second.updatedAtMillis, first.updatedAtMillis)
    }
}
