/*
 * Keeps two ordered lists of BaseItem: a top list shown in one container of the inflated layout,
 * and a bottom list of buttons shown in another. Every list change is mirrored onto those
 * containers. Items added before createView are only stored, and they are inflated when the view
 * is built. After that, each add, replace or clear changes the list at once and applies the view
 * change on the main thread, posting it when called from another thread. Every change ends in
 * onElementsChanged, which subclasses override to react.
 */
package app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R

abstract class DetailFragment: BaseFragment() {
    private val layoutId = R.layout.re_lisa_detail_layout

    private var elementHolder: ViewGroup? = null
    private var buttonHolder: ViewGroup? = null

    /**
     * Order here matches the child order in the top container, which addElement and replaceElement
     * rely on when they insert views by index.
     */
    val topElements = ArrayList<BaseItem>()
    var bottomElements = ArrayList<BaseItem>()


    /**
     * A subclass may return another layout, but it must still contain the two holder ids looked up
     * in createView, or the elements are kept only in the lists.
     */
    open fun getLayoutId(): Int {
        return R.layout.re_lisa_detail_layout
    }

    open fun onElementsChanged() {}

    /** The server-driven view this fragment shows; none by default. */
    open fun getContentView(): SpidView? = null

    /**
     * When inflater is null nothing is inflated, the holders stay null and an empty View is
     * returned, so later element changes touch only the lists.
     */
    override fun createView(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val elementRoot = inflater?.inflate(getLayoutId(), parent, false)
        elementHolder = elementRoot?.findViewById(R.id.lisa_holder)
        buttonHolder = elementRoot?.findViewById(R.id.lisa_button_holder)


        // Prevent automatic view state saving
        elementRoot?.isSaveEnabled = false
        elementRoot?.isSaveFromParentEnabled = false
        elementHolder?.isSaveFromParentEnabled = false
        buttonHolder?.isSaveFromParentEnabled = false

        // Inflates, in list order, the elements queued before the view existed.
        inflater?.let { layoutInflater ->
            elementHolder?.let { holder ->
                topElements.forEach {
                    holder.addView(it.inflateView(layoutInflater, holder))
                }
            }
            buttonHolder?.let { holder ->
                bottomElements.forEach {
                    holder.addView(it.inflateView(layoutInflater, holder))
                }
            }
        }
        return elementRoot ?: View(AppContext.instance)
    }


    /**
     * Iterates over copies so that removing from the live lists doesn't disturb the iteration.
     * onElementsChanged runs once per removed element and once more at the end; for example, 2 top
     * and 1 bottom element give 4 calls. Off the main thread, the view removals may still be
     * pending when those calls run.
     */
    open fun clearElements() {
        val ite = topElements.toList()
        ite.forEach {
            topElements.remove(it)
            elementHolder?.let { holder ->
                // Views are only touched on the main thread
                val runnable = Runnable {
                    holder.removeView(it.view)
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run()
                } else {
                    if (UiThread.handler == null) {
                        UiThread.handler = Handler(Looper.getMainLooper())
                    }
                    UiThread.handler?.post(runnable)
                }
            }
            onElementsChanged()
        }
        val bte = bottomElements.toList()
        bte.forEach {
            bottomElements.remove(it)
            buttonHolder?.let { holder ->
                val runnable = Runnable {
                    holder.removeView(it.view)
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run()
                } else {
                    if (UiThread.handler == null) {
                        UiThread.handler = Handler(Looper.getMainLooper())
                    }
                    UiThread.handler?.post(runnable)
                }
            }
            onElementsChanged()
        }
        onElementsChanged()
    }


    /**
     * position must be between 0 and the list size, or add throws. The same index is used for the
     * view, so the holder's children have to line up with topElements. With no position, the
     * element goes last.
     */
    open fun <T : BaseItem> addElement(element: T, position: Int? = null): T {
        position?.let {
            topElements.add(it, element)
        } ?: run {
            topElements.add(element)
        }
        // Off the main thread the inflation is posted, so onElementsChanged below can run before
        // the view exists.
        elementHolder?.let { holder ->
            val runnable = Runnable {
                position?.let {
                    holder.addView(element.inflateView(LayoutInflater.from(holder.context), holder), it)
                } ?: run {
                    holder.addView(element.inflateView(LayoutInflater.from(holder.context), holder))
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                if (UiThread.handler == null) {
                    UiThread.handler = Handler(Looper.getMainLooper())
                }
                UiThread.handler?.post(runnable)
            }
        }
        onElementsChanged()
        return element
    }


    /** The form ConfigurableDetailFragment and AccountCharacteristicsFragment2 call addElement under. */
    open fun <T : BaseItem> addElementAt(element: T, position: Int? = null): T? = addElement(element, position)

    /** Shows [newElement] in place of the first top element, or adds it when there is none yet. */
    fun <T : BaseItem> replaceElement(newElement: T): T =
        topElements.firstOrNull()?.let { replaceElement(it, newElement) } ?: addElement(newElement)

    /**
     * oldElement must be in topElements; otherwise indexOf gives -1 and add throws. The new view
     * takes the old view's child index, which is looked up when the runnable runs.
     */
    fun <T: BaseItem> replaceElement(oldElement: BaseItem, newElement: T): T {
        val position = topElements.indexOf(oldElement)
        topElements.remove(oldElement)
        topElements.add(position, newElement)
        elementHolder?.let { holder ->
            val runnable = Runnable {
                val idx = holder.indexOfChild(oldElement.view)
                holder.removeView(oldElement.view)
                holder.addView(newElement.inflateView(LayoutInflater.from(holder.context), holder), idx)
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                if (UiThread.handler == null) {
                    UiThread.handler = Handler(Looper.getMainLooper())
                }
                UiThread.handler?.post(runnable)
            }
        }
        onElementsChanged()
        return newElement
    }


    fun <T : BaseItem> addButton(button: T): T {
        bottomElements.add(button)
        buttonHolder?.let { holder ->
            val runnable = Runnable {
                holder.addView(button.inflateView(LayoutInflater.from(holder.context), holder))
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run()
            } else {
                if (UiThread.handler == null) {
                    UiThread.handler = Handler(Looper.getMainLooper())
                }
                UiThread.handler?.post(runnable)
            }
        }
        onElementsChanged()
        return button
    }

    /**
     * Walks depth-first, placing each node before its children: A with children [B, C] followed by
     * D gives [A, B, C, D].
     */
    protected fun flattenElements(nodes: List<BaseItem>): ArrayList<BaseItem> {
        val result = arrayListOf<BaseItem>()
        for (node in nodes) {
            result.add(node)
            result.addAll(flattenElements(node.children))
        }
        return result
    }


    /**
     * Includes the nested children of top elements but none of the bottom buttons.
     */
    open fun getAllElements(): ArrayList<BaseItem> {
        return flattenElements(topElements)
    }

}
