package app.ui

import io.reactivex.Single

/**
 * The virtual assistant's availability, for the contact sheet (ContactHolder): the user's chat platform
 * (platforms/me), then the assistant of that platform, whose answer is an AvailabilityStatus.
 */
object AvailabilityLambda : (ChatApi) -> Single<*> {
    override fun invoke(api: ChatApi): Single<AvailabilityStatus> =
        api.getPlatform().flatMap { platform -> api.getVirtualAssistant(platform.id.orEmpty()) }
}
