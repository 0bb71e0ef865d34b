package app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream

public interface StreamParser<S : Any> : CoroutineContext.Element {

    fun accept(value: S)


    open class MessageReader : Application.ActivityLifecycleCallbacks {

        constructor()

        /**
         * Creates a [MessageReader] over the given stream.
         *
         * @param stream the input stream to read messages from
         */
        constructor(stream: InputStream?) {
            mIn = BufferedInputStream(stream, BUF_CAPACITY)
        }

        private lateinit var mIn: BufferedInputStream

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        /**
         * Reads a response line. A line ending in a {size} field is followed by that many bytes,
         * after which reading goes on with the next line.
         */
        @Throws(IOException::class)
        fun readMessage(buffer: Buffer?): Buffer {
            var buf = buffer ?: Buffer(ByteArray(128), 0, 128)
            var buffer = buf.matches
            var curPos = 0

            readLoop@ while (true) {
                // try to find end of line
                var newLineFound = false

                var r = -1
                while (!newLineFound && mIn.read().also { r = it } != -1) {
                    // read till end of line

                    if (r == '\n'.code && curPos > 0 && buffer[curPos - 1] == '\r'.code.toByte()) {
                        newLineFound = true
                    }

                    if (curPos >= buffer.size) {
                        // increase the buffer size if needed
                        var increment = buffer.size
                        if (increment > BUF_MAX_INCREMENT) {
                            increment = BUF_MAX_INCREMENT
                        }
                        val grown = ByteArray(buf.matches.size + increment)
                        System.arraycopy(buf.matches, 0, grown, 0, buf.matches.size)
                        buf.matches = grown
                        buffer = buf.matches
                    }

                    buffer[curPos] = r.toByte()
                    curPos++
                }
                if (r == -1) {
                    throw IOException("Connection dropped by server?")
                }

                // too short to end in a size field
                if (curPos <= 4) {
                    break
                }


                // check for closing }
                if (buffer[curPos - 3] != '}'.code.toByte()) {
                    break
                }

                var sizeField = curPos - 4
                // find beginning of size
                while (sizeField >= 0) {
                    if (buffer[sizeField] == '{'.code.toByte()) {
                        // break when found
                        break
                    }
                    sizeField--
                }
                if (sizeField < 0) {
                    // No opening {
                    break
                }
                ++sizeField

                val msgSize: Int
                msgSize = try {
                    AsciiNumbers.parseInt(buffer, sizeField, curPos - 3,
                            DIGITS
                    )
                } catch (e: NumberFormatException) {
                    // not a number: the line is complete
                    break
                }
                if (msgSize > 0) {
                    if (msgSize > Int.MAX_VALUE - BUF_MIN_INCREMENT - 16 - curPos) {
                        throw IOException("Message size out of range: $msgSize")
                    }

                    // read the message
                    var bytesToRead = msgSize
                    while (bytesToRead > 0) {
                        // expand size of buffer if needed, growing as the bytes arrive
                        val bytesLeft = buffer.size - curPos
                        val sizeNeeded = bytesToRead + 16
                        if (bytesLeft < minOf(sizeNeeded, BUF_MIN_INCREMENT)) {
                            var increment = sizeNeeded - bytesLeft
                            if (BUF_MIN_INCREMENT > increment) {
                                increment = BUF_MIN_INCREMENT
                            }
                            if (increment > BUF_MAX_INCREMENT) {
                                increment = BUF_MAX_INCREMENT
                            }
                            val grown = ByteArray(buf.matches.size + increment)
                            System.arraycopy(buf.matches, 0, grown, 0, buf.matches.size)
                            buf.matches = grown
                            buffer = buf.matches
                        }

                        val read = mIn.read(buffer, curPos, minOf(bytesToRead, buffer.size - curPos))
                        if (read == -1) {
                            throw IOException("Connection dropped by server?")
                        }
                        bytesToRead -= read
                        curPos += read
                    }
                }
            }
            buf.size = curPos
            return buf
        }

        companion object {


            // largest single growth step of the line buffer (256 KB)
            private const val BUF_MAX_INCREMENT = 262144

            // smallest growth step when room for a message body is needed
            private const val BUF_MIN_INCREMENT = 256

            private const val DIGITS= (10.toByte()).toInt()
            private const val BUF_CAPACITY = 2048
        }
    }


    fun parse(context: CoroutineContext): S
}
