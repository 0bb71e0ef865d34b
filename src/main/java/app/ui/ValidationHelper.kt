/*
 * A SmartDate counts as valid exactly when AppHelpers.isSameYear accepts it.
 */
package app.ui

class ValidationHelper {

    companion object{

        fun isValid(date: SmartDate): Boolean{
            return AppHelpers.isSameYear(date)
        }
    }
}
