package app.ui

import java.util.concurrent.Callable

/**
 * Implementation of {@link Callable} that executes a security check and returns the computed result.
 */
internal object ScanCallable : Callable<CustomDataHolder> {
    override fun call(): CustomDataHolder {
        return scan()
    }

    /**
     * Builds a fresh DeviceIntegrityChecker on every call.
     */
    fun scan() : CustomDataHolder { return  DeviceIntegrityChecker().runChecks()}

}
