/*
 * Overrides two Scope.ScopeDefaults getters to return a FlowActivityCallbacks and a
 * FormLifecycleCallbacks, each created once per provider and returned unchanged on every call.
 */
package app.ui;

public final class DualProvider extends Scope.ScopeDefaults {

	private ToolbarNavigationSetup primary = (ToolbarNavigationSetup)new FlowActivityCallbacks();

	private FragmentCallbackRegistrar secondary = (FragmentCallbackRegistrar)new FormLifecycleCallbacks();

	@Override
	public final ToolbarNavigationSetup getLifecycleDispatcher() {
		return this.primary;
	}

	@Override
	public final FragmentCallbackRegistrar getActivityTracker() {
		return this.secondary;
	}
}
