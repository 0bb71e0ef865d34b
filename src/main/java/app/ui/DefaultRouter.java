/*
 * Adds nothing to FeatureLauncher, so every request gets the inherited routing behavior.
 */
package app.ui;

public final class DefaultRouter extends FeatureLauncher {
}
