/*
 * Single-method callback that receives each result together with its stream's key.
 */
package app.ui

fun interface StreamResultListener {
  fun onResult(
      key: StreamKey,
      streamResult: StreamResult
  )
}
