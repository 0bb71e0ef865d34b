/*
 * Builds a GET request whose URL comes from a string resource and whose response Gson parses into
 * PaylibState.
 */
package app.ui

import com.cic_prod.bad.R

class ContactListRequest private constructor(url: String) : SimpleRequest(url) {

  constructor() : this(EIApplication.instance.getString(R.string.contact_list_endpoint))

  override fun getParser(): XmlResponseParser<*> {
    return GsonResponseParser(PaylibState::class.java)
  }

  override fun getMethod(): HttpMethod {
    return HttpMethod.GET
  }
}
