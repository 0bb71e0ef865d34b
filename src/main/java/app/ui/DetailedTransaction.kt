/*
 * Transaction carrying an ordered list of typed detail fields, empty by default.
 */
package app.ui

class DetailedTransaction : Transaction() {
  var details: ArrayList<DetailField> = ArrayList()
}
