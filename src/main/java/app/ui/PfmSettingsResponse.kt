/*
 * An operation page that also carries a total count and optional settings.
 */
package app.ui

class PfmSettingsResponse(var totalCount: Int, operations: ArrayList<out Transaction>, pageId: String?,
                          var settings: PfmSettings?)
    : OperationPage(operations, pageId)
