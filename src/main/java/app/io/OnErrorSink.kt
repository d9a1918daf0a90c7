/*
 * Wraps a DataSink so that an I/O failure in close, flush or write is caught and handed to a
 * callback instead of being thrown to the caller.
 */
package app.io

import java.io.IOException

import stream.DataBuffer
import stream.DataSink
import stream.DelegatingSink

/**
 * Sink, который после первой IOException перестаёт писать в delegate и сообщает об ошибке через onError
 */
class OnErrorSink(delegate: DataSink, private val onError: (IOException) -> Unit) : DelegatingSink(delegate) {

    /**
     * Once true it stays true, so onError runs at most once and close and flush do nothing
     * afterwards, including not closing the delegate.
     */
    private var failed = false

    override fun close() {
        if (failed) return
        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    override fun flush() {
        if (failed) return
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    override fun write(source: DataBuffer, byteCount: Long) {
        if (failed) {
            // The bytes are still consumed from source, so the caller sees the write as complete
            // even though nothing reaches the delegate.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }
}
