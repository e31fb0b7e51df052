/*
 * Adapts a Buffer to one of two targets fixed by the constructor: a raw OutputStream (mode 1), or
 * another OutputSink wrapped in the timeout (mode 0). write, flush and close each branch on mode.
 * Mode 0 sends every delegated call through timed, so the timeout is entered and exited around it.
 * Mode 1 checks the timeout between segment copies and consumes the buffer itself.
 */
package sinks

import compat.Checks
import java.io.IOException
import java.io.OutputStream

class OutputSink : Sink {
    // 0: wraps another sink under the timeout; 1: writes to an OutputStream.
    val mode: Int
    val timeout: Timeout
    val target: Any

    constructor(target: OutputStream, timeout: Timeout) {
        mode = 1
        this.target = target
        this.timeout = timeout
    }

    constructor(timeout: Timeout, target: OutputSink) {
        mode = 0
        this.timeout = timeout
        this.target = target
    }

    // Enters the timeout and runs the block, turning failures into timeout exceptions once the
    // timeout has fired.
    private inline fun timed(block: () -> Unit) {
        timeout.enter()
        try {
            try {
                block()
            } catch (e: IOException) {
                // On an IOException, exit() decides whether the failure is reported as a timeout
                // wrapping it or rethrown unchanged.
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            }
        } catch (e: Throwable) {
            timeout.exit()
            throw e
        }
        // A block that finished normally still fails with a cause-less timeout exception if the
        // timeout fired while it ran.
        if (timeout.exit()) {
            throw timeout.newTimeoutException(null)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        when (mode) {
            0 -> {
                Checks.checkOffsetAndCount(source.size, 0L, byteCount)
                var remaining = byteCount
                while (remaining > 0L) {
                    // Write at most about 64 KiB at a time, ending on a segment boundary.
                    var toWrite = 0L
                    var segment = source.head!!
                    while (toWrite < 65536L) {
                        toWrite += (segment.limit - segment.pos).toLong()
                        if (toWrite >= remaining) {
                            toWrite = remaining
                            break
                        }
                        segment = segment.next!!
                    }
                    // The wrapped sink is expected to consume toWrite bytes, so the next pass
                    // starts at the new head segment.
                    timed { (target as OutputSink).write(source, toWrite) }
                    remaining -= toWrite
                }
            }
            else -> {
                Checks.checkOffsetAndCount(source.size, 0L, byteCount)
                var remaining = byteCount
                while (remaining > 0) {
                    // Checked once per segment, so a reached timeout stops the copy between
                    // segments, not in the middle of a write.
                    timeout.throwIfReached()
                    val head = source.head!!
                    val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
                    (target as OutputStream).write(head.data, head.pos, toCopy)
                    head.pos += toCopy
                    remaining -= toCopy
                    source.size -= toCopy.toLong()
                    if (head.pos == head.limit) {
                        // A fully drained head segment is unlinked and returned to SegmentPool; a
                        // partly written one stays for the next pass.
                        source.head = head.pop()
                        SegmentPool.recycle(head)
                    }
                }
            }
        }
    }

    override fun flush() {
        when (mode) {
            0 -> timed { (target as OutputSink).flush() }
            else -> (target as OutputStream).flush()
        }
    }

    override fun close() {
        when (mode) {
            0 -> timed { (target as OutputSink).close() }
            else -> (target as OutputStream).close()
        }
    }

    override fun toString(): String = when (mode) {
        0 -> "AsyncTimeout.sink($target)"
        else -> "sink($target)"
    }
}
