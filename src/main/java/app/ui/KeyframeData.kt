/*
 * Mutable holder for an optional float array and an optional int array.
 */
package app.ui

class KeyframeData(var floats: FloatArray? = null, var ints: IntArray? = null)
