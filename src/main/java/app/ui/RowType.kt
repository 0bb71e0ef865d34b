package app.ui

/**
 * Types de rendu de ligne dans une section.
 * Si type = SUBTITLE, la ligne ne contient qu'un sous-titre (key != null)
 *  - Supporte les retours à la ligne "\n"
 * si type = SUBTITLE_HEADER, la ligne est une ligne "header" d'un tableau multi lignes (header 1 key, header 2 value)
 * sinon, ligne key: value
 */
enum class RowType { SUBTITLE, SUBTITLE_HEADER, KEY_VALUE }
