package app.ui

/** Resource lookups by name, under the name the form screens use (Layouts.getLayoutId). */
typealias Layouts = ResourceLookup
