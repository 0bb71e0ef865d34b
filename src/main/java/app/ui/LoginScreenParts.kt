package app.ui

// An option entry of the login screens (icon, title, click).
typealias LoginOption = LoginMenuItem

// A message banner of the login screens (important message, compatibility warning).
internal typealias LoginBanner = MessageRow
