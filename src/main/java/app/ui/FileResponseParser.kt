/*
 * Streams a downloaded response body into a file under the app's base directory and emits a
 * FileDownloadResponse holding a content URI for that file. parse picks a name from the Filename
 * header, then from the Content-Disposition filename parameter, then a random "temp" name. It cuts
 * the name to its last path segment, prefixes baseDir, adjusts the extension to the MIME type, and
 * rejects paths that resolve outside baseDir. It then copies the stream and calls
 * storeFileResponse, which sets webServiceResponse for onSuccess. Any throwable closes the open
 * streams and is emitted as a ParserException.
 */
package app.ui

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.ei.webservice.exceptions.ParserException
import org.xml.sax.InputSource
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.util.UUID
import io.reactivex.Single

open class FileResponseParser(private val linkItemClass: Class<FileDownloadResponse>) : BaseServiceResponse<FileDownloadResponse>(), XmlParser<FileDownloadResponse> {

    final override fun getResponseClass(): Class<FileDownloadResponse> = linkItemClass

    final override fun parse(input: InputSource, headers: EventType): Single<FileDownloadResponse> = Single.create { emitter ->
        var inputStream: BufferedInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val mime = headers.contentType

            var fileName = headers.get("Filename")

            if (fileName.isNullOrBlank()) {
                // Fall back to the filename parameter of the Content-Disposition header
                val header = headers.get("Content-Disposition")
                if (header != null && !TextUtils.isEmpty(header)) {
                    // A later filename parameter overrides an earlier one; for example,
                    // attachment; filename="a.pdf" yields a.pdf. A value that contains '=' splits
                    // into more than two parts and is ignored.
                    for (element in header.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                        val value = element.trim { it <= ' ' }.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                        if ("filename".equals(value[0].trim { it <= ' ' })) {
                            if (value.size == 2) {
                                fileName = value[1].trim { it <= ' ' }.removeSurrounding("\"")
                            }
                        }
                    }
                }

                if (fileName.isNullOrBlank()) {
                    fileName = "temp" + UUID.randomUUID()
                }
            }

            // Keep only the last path segment of the supplied name
            fileName = File(fileName.orEmpty()).name
            // A blank name, "." or ".." would name the directory itself or its parent, so each is
            // replaced with a random name.
            if (fileName.isBlank() || fileName == "." || fileName == "..") {
                fileName = "temp" + UUID.randomUUID()
            }

            // Joins baseDir and the name with exactly one slash.
            var newFileName = if (AppContext.instance.baseDir.endsWith("/")) {
                AppContext.instance.baseDir + fileName
            } else {
                AppContext.instance.baseDir + "/" + fileName
            }

            // Make sure the file extension matches the MIME type of the response
            val posOfLastDot = newFileName.indexOf(".")
            val lastDot: String
            // The dot position is taken on the full path including baseDir; a leading dot at index
            // 0 counts as no extension.
            if (posOfLastDot > 0) {
                lastDot = newFileName.substring(newFileName.lastIndexOf(".") + 1)
            } else {
                lastDot = ""
            }

            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mime)

            // With application/pdf, "report" and "report." both become "report.pdf", and
            // "report.txt" becomes "report.txt.pdf". An extension that already maps to the
            // response MIME type is kept.
            if (!TextUtils.isEmpty(extension) && lastDot != extension) {
                if (TextUtils.isEmpty(lastDot) && newFileName.endsWith(".")) {
                    newFileName += extension
                } else if (TextUtils.isEmpty(lastDot)) {
                    newFileName += "." + extension
                } else {
                    val currentMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lastDot)
                    if (currentMime == null || currentMime != mime) {
                        newFileName += "." + extension
                    }
                }
            }

            val downloadedFile = File(AppContext.instance.filesDir, newFileName)

            val targetDir = File(AppContext.instance.filesDir, AppContext.instance.baseDir).canonicalFile
            // The separator is appended so that a sibling folder sharing baseDir as a prefix fails
            // the check, and the canonical path resolves any remaining ".." or links.
            if (!downloadedFile.canonicalPath.startsWith(targetDir.path + File.separator)) {
                throw IOException("Invalid file name")
            }

            // The mkdirs result is ignored; a failure shows up when FileOutputStream opens the
            // file.
            downloadedFile.parentFile?.mkdirs()

            inputStream = BufferedInputStream(input.byteStream)
            outputStream = FileOutputStream(downloadedFile)
            // PreviewPolicy.maxBytes only sets the chunk size and does not limit the file size.
            val buffer = ByteArray(PreviewPolicy.maxBytes)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                outputStream.write(buffer, 0, read)
                // Interruption is checked after each chunk; the partial file is deleted and the
                // error reaches the catch.
                if (Thread.interrupted()) {
                    downloadedFile.delete()
                    throw InterruptedIOException("download thread interrupted")
                }
            }
            try {
                outputStream.close()
            } catch (e: IOException) {
            }

            // The authority is the package name, so the file must lie under a path configured for
            // that FileProvider, or the call throws.
            val pdfUri = FileProvider.getUriForFile(AppContext.instance, AppContext.instance.packageName, downloadedFile)
            storeFileResponse(pdfUri, mime)
            try {
                inputStream.close()
            } catch (e: IOException) {
            }
            try {
                outputStream.close()
            } catch (e: IOException) {
            }
            emitter.onSuccess(this.webServiceResponse)
        } catch (t: Throwable) {
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
            try {
                outputStream?.close()
            } catch (e: IOException) {
            }

            emitter.onError(ParserException(t))
        }

    }

    /**
     * A null URI throws IOException, which parse turns into a ParserException; title carries the
     * MIME type.
     */
    fun storeFileResponse(pdfUri: Uri?, mime: String?) {
        if (pdfUri == null) throw IOException()

        val pu = FileDownloadResponse()
        pu.returnCode = 0
        pu.uri = pdfUri
        pu.title = mime

        this.webServiceResponse = pu
    }

    companion object {
        fun create(): FileResponseParser = FileResponseParser(FileDownloadResponse::class.java)
    }
}
