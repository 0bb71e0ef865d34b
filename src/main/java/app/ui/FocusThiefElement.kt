package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A zero-size first element of a form that takes the initial focus, so no input field gets it
 * (and opens the keyboard) when the form appears.
 */
class FocusThiefElement : BaseItem(0) {
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val focusView = View(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(0, 0)
            isFocusable = true
            isFocusableInTouchMode = true
        }
        view = focusView
        focusView.requestFocus()
        return focusView
    }
}
