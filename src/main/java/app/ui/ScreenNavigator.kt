package app.ui

class ScreenNavigator : OptinFragment() {

    /**
     * Button 1 ends the session through Session2.disconnect.
     */
    override fun onButton1Clicked() {
        Session2.disconnect(false, true)
    }

}
