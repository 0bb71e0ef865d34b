/*
 * Turns a successful PfmAccountInfoXmlResponse into an AccountList2 built from its accounts list.
 * Non-success results pass through unchanged.
 */
package app.ui

import io.reactivex.functions.Function

object MapAccountsList : Function<StreamResult, StreamResult> {
    override fun apply(t: StreamResult): StreamResult {
        if (t is SuccessResponse) {
            return SuccessResponse(
                AccountList2(
                (t.response as PfmAccountInfoXmlResponse).objects!!.accountsList as ArrayList<CCompte>))
        }
        else return t
    }
}
