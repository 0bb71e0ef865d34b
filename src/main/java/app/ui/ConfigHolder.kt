/*
 * Holds two RxJava schedulers that initConfigs must set before either is read, since reading an
 * unset lateinit property throws.
 */
package app.ui

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object ConfigHolder {
    @JvmStatic
    lateinit var primaryConfig: Scheduler
        private set

    @JvmStatic
    lateinit var secondaryConfig: Scheduler
        private set

    @JvmStatic
    fun initConfigs() {
        Schedulers.computation()
        val primary: Scheduler = Schedulers.io()
        Schedulers.newThread()
        val secondary: Scheduler = Schedulers.io()

        // Both properties end up holding the same io() scheduler.
        primaryConfig = primary
        secondaryConfig = secondary
    }
}
