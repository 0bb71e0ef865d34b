package app.ui

class ScreenNavigator : OptinFragment() {

    /**
     * Button 1 ends the session through SessionManager.disconnect.
     */
    override fun onButton1Clicked() {
        SessionManager.disconnect(false, true)
    }

}
