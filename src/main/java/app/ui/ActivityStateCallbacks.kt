package app.ui

/**
 * One of the activity lifecycle callbacks the application registers (Scope.ScopeDefaults). No
 * code reads a state from it, so it reacts to none of the hooks.
 */
class ActivityStateCallbacks : LifecycleCallbacks
