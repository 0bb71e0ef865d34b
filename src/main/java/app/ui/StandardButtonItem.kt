/*
 * ButtonItem fixed to the standard button layout, carrying its text and click action.
 */
package app.ui

import com.cic_prod.bad.R

class StandardButtonItem(text: String, action: () -> Unit) : ButtonItem(R.layout.re_element_button, text, action)
