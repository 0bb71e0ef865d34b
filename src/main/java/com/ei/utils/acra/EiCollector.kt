/*
 * Adds app and device fields to each crash report that ACRA collects, reading the values from the
 * running application instance. Each value is stored under the name of a DeviceInfoKey constant.
 * Some values are fixed literals rather than values read from the app.
 */
package com.ei.utils.acra

import android.content.Context
import android.os.Build
import app.ui.DeviceInfoKey
import app.ui.EIApplication
import app.ui.SectionFormatter
import org.acra.builder.ReportBuilder
import org.acra.collector.Collector
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData

class EiCollector : Collector {
    override fun collect(
        context: Context,
        configuration: CoreConfiguration,
        reportBuilder: ReportBuilder,
        crashReportData: CrashReportData,
    ) {
        EIApplication.instance.apply {
            // Example: appId "x" and package "y" give "x(y)".
            crashReportData.put(
                DeviceInfoKey.APP_NAME.name, "$appId($packageName)"
            )
            // A null baseUrl or altId is recorded as "N/A" instead.
            crashReportData.put(DeviceInfoKey.USER_ID.name, baseUrl ?: "N/A")
            crashReportData.put(DeviceInfoKey.USER_NAME.name, altId ?: "N/A")
            crashReportData.put(DeviceInfoKey.OS_VERSION.name, Build.VERSION.RELEASE)
            // The OS and enrollment status entries are fixed strings and are not read from the
            // device or the app.
            crashReportData.put(DeviceInfoKey.OS.name, "AN")
            crashReportData.put(DeviceInfoKey.MANUFACTURER.name, Build.MANUFACTURER)
            crashReportData.put(DeviceInfoKey.USER_AUTHENTICATED.name, defaultVersion)
            crashReportData.put(DeviceInfoKey.USER_AUTHENTICATION_MODE.name, storeId)
            crashReportData.put(DeviceInfoKey.USER_IS_ROOT.name, channelId)
            crashReportData.put(
                DeviceInfoKey.CONFIRMATION_MOBILE_ENROLLMENT_STATUS.name,
                "1"
            )
            crashReportData.put(DeviceInfoKey.USER_PREFERENCES.name, altName)
            // Each section from a newly created services object is formatted by SectionFormatter,
            // and the results are joined with the default ", " separator, for example "a, b".
            crashReportData.put(
                DeviceInfoKey.DIAGNOSIS_DATA.name,
                createServices().sections().joinToString(transform = SectionFormatter)
            )
        }
    }
}
