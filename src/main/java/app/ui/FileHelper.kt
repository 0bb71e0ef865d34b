package app.ui

import java.io.File

object FileHelper {
    /** Deletes the file when there is one; a missing file or null is ignored. */
    @JvmStatic
    fun delete(file: File?): Boolean = file != null && file.exists() && file.delete()
}
