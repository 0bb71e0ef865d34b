/*
 * Final FeatureLauncher subclass that declares no members, so it inherits all of its behaviour
 * unchanged.
 */
package app.ui;

public final class NavigationTargetB extends FeatureLauncher {
}
