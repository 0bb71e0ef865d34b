package app.ui

// The shared-element transition set of animated screens is built by TransitionSupport's companion.
typealias SharedTransitions = TransitionSupport.Factory
