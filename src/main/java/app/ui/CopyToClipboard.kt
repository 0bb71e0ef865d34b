package app.ui

import com.cic_prod.bad.R

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * When the copy link is selected, the [invoke] function copies the content in the
 * Clipboard and displays a toast with the outcome.
 */
class CopyToClipboard(private val context: Context, private val spidLink:LinkItem?): () -> Unit{
    override fun invoke() {
        var copied = false
        // Only links using the COPY scheme are copied; a null link or any other scheme shows the
        // error toast.
        if(spidLink != null && spidLink.url?.startsWith(LinkItem.LinkScheme.COPY.scheme) == true){
            val content = getLinkParameter("content", spidLink)
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("content", content))
            copied = true
        }
        // A toast is always shown, reporting either success or failure.
        Toast.makeText(context, context.getString(if (copied) R.string.spid_copied else R.string.spid_copying_error), Toast.LENGTH_LONG).show()
    }
}
