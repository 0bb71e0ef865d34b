/*
 * Gives AppInfoBase this app's title from a string resource, a fixed version string, the session's
 * base URL as the only permission entry, and a ContractWrapper for each link.
 */
package app.ui

import com.cic_prod.bad.R

class AppInfo : AppInfoBase()
{
    private val title = AppContext.instance.getString(R.string.data_token_app_name)

    private val version = "6.1.1"

    override fun getTitle() = title

    override fun getVersion() = version

    override fun getPermissions() : Array<String>
    {
        return arrayListOf(CurrentSession.baseUrl).toTypedArray()
    }

    override fun createDelegate(lm: LinkItem): SpidRequest
    {
        return ContractWrapper(lm)
    }
}
