package app.fs

import app.io.ByteSink
import app.io.ByteSource
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Accesses read and write methods on a file system.
 */
interface FileSystem {

    /** Opens a source reading from `file`. */
    fun openSource(file: File): ByteSource

    /** Opens a sink writing to `file`. */
    @Throws(FileNotFoundException::class)
    fun openSink(file: File): ByteSink

    /** Opens a sink appending to `file`. */
    @Throws(FileNotFoundException::class)
    fun openAppendSink(file: File): ByteSink

    /** Delete the file at path `file`. */
    @Throws(IOException::class)
    fun deleteFile(file: File)

    /** Returns true if there is a file at path `file`. */
    fun exists(file: File): Boolean

    /** Returns the size of the file at path `file`. */
    fun size(file: File): Long

    fun clear(file: File)

    /** Move the src to dst  */
    fun move(src: File, dst: File)

    companion object {

        /** Default implementation. */
        @JvmField
        val SYSTEM: FileSystem = SystemFileSystem()
    }
}
