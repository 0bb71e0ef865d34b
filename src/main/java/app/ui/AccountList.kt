/*
 * Model holding a nullable list of OperationsCount entries.
 */
package app.ui

class AccountList : BaseModel() {

    var accounts : ArrayList<OperationsCount>? = null

}
