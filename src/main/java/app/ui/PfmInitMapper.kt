package app.ui

import io.reactivex.functions.Function

internal object PfmInitMapper : Function<LinkResponse, LinkResponse> {
    override fun apply(request: LinkResponse) = toInit(request)

    fun toInit(response: LinkResponse) =
        when(response) {
            is LinkResponseSuccess -> {
                // Rewraps the init objects as a PfmInitHolder. A success holding another type
                // throws on the cast.
                LinkResponseSuccess(PfmInitHolder((response.response as PfmInitResponse).objects!!))
            }
            else -> response
        }
}
