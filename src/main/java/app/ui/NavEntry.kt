package app.ui

/**
 * A menu entry (bottom tab or "Menu" list item): the name the menu code gives [ImageItem], which
 * holds its title, image, link, type, feature id and built intent.
 */
typealias NavEntry = ImageItem
