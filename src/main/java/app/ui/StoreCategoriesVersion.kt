/*
 * On a successful PfmInitResponse, stores its categoryVersion in the current user's preferences
 * under PFM_INIT_CATEGORIES_VERSION. Other results are ignored.
 */
package app.ui

import io.reactivex.functions.Consumer

object StoreCategoriesVersion : Consumer<StreamResult> {
    override fun accept(t: StreamResult) {
        if (t is SuccessResponse) {
            LanguagePreferences.putForCurrentUser("PFM_INIT_CATEGORIES_VERSION",
                (t.response as PfmInitResponse).objects!!.categoryVersion)
        }
    }
}
