package app.ui

import app.ui.UR
import app.ui.UX
import app.ui.WW

object ConfigHolder {
    @JvmStatic
    lateinit var primaryConfig: UR
        private set

    @JvmStatic
    lateinit var secondaryConfig: UR
        private set

    /**
     * Both properties stay unset until this finishes; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    fun initConfigs() {
        WW.Aux()
        val primary: UR = WW.auX()
        WW.AUx()
        val secondary: UR = UX.Aux()

        primaryConfig = primary
        secondaryConfig = secondary
    }
}
