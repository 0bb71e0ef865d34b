package app.ui

import io.reactivex.functions.Consumer

/**
 * On a SuccessResponse it disposes AppLaunchObserver's subscription but leaves the field set, so
 * no new load starts.
 */
object ResultDisposer : Consumer<StreamResult> {

    override fun accept(result: StreamResult) {

        if (result is SuccessResponse) {
            if (AppLaunchObserver.subscription != null) {
                AppLaunchObserver.subscription!!.dispose()
            }
        }
    }

}
