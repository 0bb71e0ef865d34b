/*
 * Base REST client that adds its token as an Authorization header and requires subclasses to
 * supply a request Single.
 */
package app.ui

import io.reactivex.Single
import okhttp3.Headers

abstract class TokenServiceBase(baseUrl: String, @JvmField val token: String) : BaseRestClient(baseUrl), ServiceCall {

    override fun createHeaders(): Headers.Builder = super.createHeaders().add("Authorization", token)

    abstract fun createSource(): Single<*>

}
