package app.ui

import android.content.Context
import java.io.Serializable

class Retraction : Serializable {

    var title: String? = null

    var mno: String? = null

    var act: String? = null

    /**
     * Show web page
     *
     * @param context the context to open from
     * @param account the account whose web id is sent to the page
     */
    fun startDetail(context: Context, account: Account) {
        context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.intentWithDefaults(context,
                                                                               "DBAD_Souscriptions_SPID.aspx",
                                                                               hashMapOf("mno" to mno.orEmpty(),
                                                                                         "act" to act.orEmpty(),
                                                                                         "webId" to account.webid),
                                                                               title,
                                                                               WebServiceRequest.HttpMethod.GET))
    }
}
