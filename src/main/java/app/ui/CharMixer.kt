package app.ui

/** The app-wide helpers under the name some callers use (CharMixer.log, CharMixer.pendingTaskCount). */
typealias CharMixer = AppHelpers
