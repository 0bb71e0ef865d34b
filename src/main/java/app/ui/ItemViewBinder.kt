package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import com.squareup.picasso.Picasso

/**
 * Puts a SPID item's outputs into a row or page view: each output goes to the child view whose
 * id name is the output's position (text for labels and amounts, a picture for images).
 */
object ItemViewBinder {

    /** Binds a content item's outputs into its view, then hands both to the app's item handlers (e.g. a chart). */
    @JvmStatic
    fun bind(fragment: Fragment?, view: View?, item: ContentItem) {
        bind(view, item.outputs, fragment)
        if (view != null) (Spid.instance.configuration.ui.resourceHolderRef as? AssetResolver.Base)?.dispatchEvent(view, item)
    }

    @JvmStatic
    fun bind(view: View?, outputs: List<SpidOutput>?, fragment: Fragment?) {
        if (view == null || outputs == null) return
        for (output in outputs) {
            val name = output.position ?: continue
            val id = view.resources.getIdentifier(name, "id", view.context.packageName)
            if (id == 0) continue
            when (val target = view.findViewById<View>(id)) {
                is ImageView -> if (output.type == SpidOutput.ItemType.IMAGE) loadImage(target, output.value, true)
                is TextView -> bindText(target, output.value)
            }
        }
    }

    @JvmStatic
    fun bindText(view: TextView?, text: CharSequence?) {
        if (view == null) return
        view.text = text
        view.visibility = View.VISIBLE
    }

    /**
     * "local://name" is a drawable of the app, anything else a URL (kept as the view's
     * spid_technical_image_url tag). A missing image hides the view when hideWhenEmpty.
     */
    @JvmStatic
    fun loadImage(view: ImageView?, image: String?, hideWhenEmpty: Boolean) {
        if (view == null) return
        view.setTag(R.id.spid_technical_image_url, null)
        Picasso.with(view.context).cancelRequest(view)
        if (image.isNullOrEmpty()) {
            view.setImageDrawable(null)
            if (hideWhenEmpty) view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        if (image.startsWith("local://")) {
            val res = view.resources.getIdentifier(image.removePrefix("local://"), "drawable", view.context.packageName)
            if (res != 0) view.setImageResource(res) else view.setImageDrawable(null)
        } else {
            view.setTag(R.id.spid_technical_image_url, image)
            Picasso.with(view.context).load(image).into(view)
        }
    }
}
