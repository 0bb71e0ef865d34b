/*
 * Pairs each federation code with a string resource holding its web address, resolved through the
 * application instance on first access and then cached per constant.
 */
package app.ui

import com.cic_prod.bad.R

enum class BankFederation(val code: Int, private val urlRes: Int) {
    UNKNOWN(0, R.string.eiURLWWWCM),
    CREDIT_MUTUEL_11(11, R.string.eiURLWWWCM11),
    CREDIT_MUTUEL_NORD_EUROPE(17, R.string.eiURLWWWCMNE),
    CREDIT_MUTUEL_OCEAN(13, R.string.eiURLWWWCMO),
    CREDIT_MUTUEL_MAINE_ANJOU_BASSE_NORMANDIE(14, R.string.eiURLWWWCMA),
    CREDIT_MUTUEL_ANTILLES_GUYANE(20, R.string.eiURLWWWCMOM),
    MONABANQ(42, R.string.eiURLWWWCM);

    val url: String by lazy { EIApplication.instance!!.getString(urlRes) }
}
