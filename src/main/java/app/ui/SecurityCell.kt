package app.ui

import com.cic_prod.bad.R

/**
 * Passes R.id.root_clickable_content as containerId. The title may be null.
 */
class SecurityCell(title: String? = null) : TitledElement(
		R.layout.re_element_security_cell,
		title = title,
		containerId = R.id.root_clickable_content
)
