package app.ui

// bindSectionItem / bindSubItem live in AppHelpersItems.kt (same helpers, written twice).
