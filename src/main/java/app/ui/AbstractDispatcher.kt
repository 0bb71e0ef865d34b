/*
 * Declares an abstract Dispatcher subtype that adds no members of its own.
 */
package app.ui

abstract class AbstractDispatcher: Dispatcher()
