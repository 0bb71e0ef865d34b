/*
 * How a navigation item is placed; NavigationItem.isRoot checks ROOT.
 */
package app.ui

enum class NavigationType {
	ADD,
	REPLACE,
	ROOT
}
