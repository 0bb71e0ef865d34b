/*
 * Singleton log category for session events; each log method puts the reason after a fixed text
 * naming a session call and records it through logInfo, which timestamps it and keeps only the
 * latest 60.
 */
package app.ui

object SessionCategory : LogCategory() {
    override fun getName(): String {
        return "Session tracking"
    }

    fun logExpired(reason: String) {
        val messageReason = "\"EISessionManager.setExpired is called because of $reason"
        logInfo(messageReason)
    }

    /**
     * Example: logCleanup("timeout") records a timestamped "EISessionManager.cleanSession is
     * called because of timeout".
     */
    fun logCleanup(reason: String) {
        val messageReason = "EISessionManager.cleanSession is called because of $reason"
        logInfo(messageReason)
    }

    fun logDisconnect(reason: String) {
        val messageReason = "EISessionManager.disconnect is called because of $reason"
        logInfo(messageReason)
    }

    fun logInit(reason: String) {
        val messageReason = "EIApplication.initSession is called because of $reason"
        logInfo(messageReason)
    }
}
