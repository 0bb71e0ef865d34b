/*
 * Transaction detail whose type can be set only while it is unset or DEFAULT; once the type holds
 * any other value, later assignments keep the existing type.
 */
package app.ui

import java.io.Serializable

class TransactionDetail : Serializable {
  var type: DetailType? = null
    set(value) {
      field = if (field == null || field == DetailType.DEFAULT) {
        value
      } else {
        field
      }
    }
  var value: String? = null
}
