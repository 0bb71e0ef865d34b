/*
 * Turns a brokerage destination and its bundle into an Intent, trying these in order: the
 * portfolio destination, then link parameters chosen by the base URI host, then the first path
 * segment of the link URL, and finally BourseActivity. The "detail" branch stages the chosen
 * security in AlertFormState before returning its intent, and "create" also stages the account and
 * order there, so the target screens read that shared state. callFeatureProcess clears the cached
 * alert list on CLEAN_CACHE.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

class BrokerageDeepLinkResolver : FeatureLauncher() {

	override fun getFeatureIntent(destination: Destination?, args: Bundle?): Intent? {
		if (Destination.BROKERAGE_PORTFOLIO == destination) {
			return Intent(AppHelpers.applicationContext(), BrokeragePortfolioActivity::class.java)
		}

		var spidLinkItem: LinkItem? = null
		var baseUri: Uri? = null

		if (args == null) {
			spidLinkItem = null
		} else {
			spidLinkItem = args.getSerializable("SPID_LINK_EXTRA") as? LinkItem
			baseUri = args.getParcelable<Uri>("URI_EXTRA")
		}

		val context = AppHelpers.applicationContext()

		var result: Intent? = null


		// Null parameters, an unmatched host or missing values leave result null, so the URL path
		// matching below decides.
		if (spidLinkItem != null) {
			spidLinkItem.parameters?.let {
				val categryLoc: Uri? = baseUri
				val category= categryLoc?.host

					when(category){
					     "detail" -> {
							 val isinCode = it["isinCode"]as?String
							 val tradingPlace = it["tradingPlace"]as?String
							val d = {isinCodez :String,tradingPlacez:String ->
								AlertFormState.getInstance()
								val sav = ListedSecurity ()
								sav.isinCode = isinCodez;sav.trading_place = tradingPlacez
								AlertFormState.setSelectedItem(sav)
								Intent(context,QuoteDetailActivity::class.java)
							}
							 // Both values must be strings; otherwise nothing is staged and the
							 // URL matching below runs.
							 if(isinCode!=null && tradingPlace!=null)result = d(isinCode,tradingPlace)
						}
						"create" -> {
							val accountNumber = it["accountNumber"]as?String
							val accountName = it["accountName"]as?String
							val isinCode = it["isinCode"]as?String
							val tradingPlace = it["tradingPlace"]as?String
							val orderStyle = it["direction"]as?String
							val j = {cpte:String,name:String,isin:String,trading:String,dir:String->
								AlertFormState.getInstance()
								AlertFormState.setCurrentAlert(PhoneRecord(name, Iban(cpte), cpte,0))
								val sav = ListedSecurity();
								sav.isinCode = isin
								sav.trading_place = trading
								AlertFormState.setSelectedItem(sav)
								AlertFormState.setDetail(TradeOrder(isin,trading,"",dir))
								Intent(context, RouterActivity::class.java )
							}

							
							// All five values must be present strings, and a single missing one
							// skips the state staging entirely.
							result =     if(accountNumber!=null && accountName!=null && isinCode!=null && tradingPlace!=null && orderStyle!=null)j(accountNumber,accountName,isinCode,tradingPlace,orderStyle) else null
						
							}
					}


				}
			}
		if (result == null ){
			// This drops as many leading characters as the scheme's length and keeps the text up
			// to the first "/". A url made of the scheme followed by "news/today" yields "news",
			// and without a "/" the whole remainder is used.
			val urlUnemum = spidLinkItem?.url?.substring(Destination.BROKERAGE.scheme.length)
			var sp = urlUnemum ?.substringBefore("/")
			result =   when(sp){
						"followOrders"-> Intent(context, AccountChoiceRedirectActivity::class.java)
						"orderMarket" -> (Intent(context, RouterActivity::class.java))
							"indices"->   Intent(context, app.ui.IndicesListActivity::class.java)

							"assistance"-> Intent(context,AssistanceMessageActivity::class.java)
							"palmares"-> Intent(context,PalmaresMenuActivity::class.java)
							"videos"-> Intent(context,VideosMenuActivity::class.java)
							"news" -> Intent(context, DepechesTabActivity::class.java)
						else ->null
			}

		}


		return result ?: Intent(context, BourseActivity::class.java)
	}

	override fun callFeatureProcess(analyticsEvent: AccountAnalyticsEvent, args: Bundle?) {
		when(analyticsEvent){
			AccountAnalyticsEvent.CLEAN_CACHE -> {
				AlertFormState.getInstance().apply {
					this.alertList  = null
				}
			}
			else -> super.callFeatureProcess(analyticsEvent, args)
		}
	}
}
