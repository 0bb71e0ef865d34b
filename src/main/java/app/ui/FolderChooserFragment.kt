/*
 * Hosts FolderPickerFragment in a single-fragment activity, with a fixed label supplied by the
 * lambda, and builds the intent that opens it.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class FolderChooserFragment() : app.ui.SingleFragmentActivity4(FolderPickerFragment::class.java,
        { "Choix du dossier" }
){


    companion object {

        /**
         * Packs the folder type, folder, subfolder, user and context id into one Bundle under
         * EXTRA_ keys. Null values are stored as null entries, and the same bundle is passed twice
         * to buildIntent.
         */
        fun createIntent(context: Context, currentFolderType: FileListPage.FolderType, currentFolder: Folder2? = null, currentSubFolder: SubFolder? = null, currentUser: User? = null, currentContextId: String?): Intent {

            val bundle = Bundle()
            bundle.putSerializable("EXTRA_CURRENT_FOLDER_TYPE", currentFolderType)
            bundle.putSerializable("EXTRA_CURRENT_FOLDER", currentFolder)
            bundle.putSerializable("EXTRA_CURRENT_SUB_FOLDER", currentSubFolder)
            bundle.putSerializable("EXTRA_CURRENT_USER", currentUser)
            bundle.putString("EXTRA_CURRENT_CONTEXT_ID", currentContextId)

            return SingleFragmentActivity.buildIntent(context, FolderChooserFragment::class.java, null, bundle, bundle)
        }
    }
}
