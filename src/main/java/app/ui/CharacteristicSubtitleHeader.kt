package app.ui

/** A title with its value heading a group of lines inside a characteristics section: [CharacteristicHeader]. */
typealias CharacteristicSubtitleHeader = CharacteristicHeader
