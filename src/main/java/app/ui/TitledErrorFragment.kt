/*
 * Compact error fragment that adds a title from its arguments on top of the base ErrorFragment
 * bindings. Its create stores the title in the arguments and sets retryAction on the new instance.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.cic_prod.bad.R

/**
 * A compact error view with an optional title
 */
class TitledErrorFragment : ErrorFragment() {


    override fun getLayoutId(): Int {
        return R.layout.re_fragment_advisor_error_compact
    }

    override fun bindViews(view: View?) {
        // The base bindings run first, so the title setup here is applied after them.
        super.bindViews(view)

        val title = arguments?.getString(EXTRA_TITLE)

        view?.findViewById<TextView>(androidx.media.R.id.title)?.also {
            it.text = title
        }

        view?.findViewById<ViewGroup>(R.id.subheader)?.also {
            // The subheader shows only for a non-empty title; a null or empty title hides it.
            it.isVisible = title.isNullOrEmpty().not()
        }
    }

    companion object ErrorFragmentFactory {
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        fun create(title: String?, listener: (FailedResult) -> Unit): TitledErrorFragment {
            return BaseFragment.instantiateFragmentWithArgs(TitledErrorFragment::class.java,
                    Bundle().apply { putString(EXTRA_TITLE, title) }).apply {
                retryAction = listener
            }
        }
    }
}
