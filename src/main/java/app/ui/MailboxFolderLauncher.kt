/*
 * Activity that hosts FolderSearchFragment under the fixed title Recherche. createIntent packs the
 * folder type, folder, user and context id into a bundle under fixed string keys.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class MailboxFolderLauncher : SingleFragmentActivity4(FolderSearchFragment::class.java, { "Recherche" }) {

    companion object {
        fun createIntent(
            context: Context,
            currentFolderType: FileListPage.FolderType,
            currentFolder: Folder2?,
            currentUser: Folder?,
            currentContextId: String? ): Intent {
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_CURRENT_FOLDER_TYPE", currentFolderType)
            bundle.putSerializable("EXTRA_CURRENT_FOLDER", currentFolder)
            bundle.putSerializable("EXTRA_CURRENT_USER", currentUser)
            bundle.putString("EXTRA_CURRENT_CONTEXT_ID", currentContextId)
            // The same bundle fills both bundle arguments. Null folder, user or context id values
            // are stored as null entries.
            return SingleFragmentActivity.buildIntent(context, MailboxFolderLauncher::class.java,
                null, bundle, bundle)
        }
    }

}
