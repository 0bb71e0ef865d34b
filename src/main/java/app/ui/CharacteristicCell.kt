package app.ui

/** One name/value line of a characteristics section: [AccountCharacteristicCell]. */
typealias CharacteristicCell = AccountCharacteristicCell
