/*
 * Gives ACRA a sender that delivers encrypted reports for the current environment over the shared
 * HTTP client after the application configures it. The factory reports itself as always enabled.
 */
package com.ei.utils.acra

import android.content.Context
import app.ui.EIApplication
import app.ui.EncryptedReportSender
import app.ui.HttpClientFactory
import org.acra.config.CoreConfiguration
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory

class LogcrashSenderFactory : ReportSenderFactory {
    override fun create(context: Context, configuration: CoreConfiguration): ReportSender {
        val environment = EIApplication.instance.getEnvironment()
        // The shared client is created on first use
        if (HttpClientFactory.defaultClient == null) {
            // createClient is called with null; later calls reuse this instance because the null
            // check then sees it set.
            HttpClientFactory.defaultClient = HttpClientFactory.createClient(null)
        }
        return EncryptedReportSender(
            environment,
            EIApplication.instance.applyConfig(HttpClientFactory.defaultClient)
        )
    }

    override fun enabled(configuration: CoreConfiguration): Boolean = true
}
