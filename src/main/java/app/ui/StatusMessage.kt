/*
 * Unlocked chat item whose text is a loading string read through the application instance at
 * construction; cellViewType -5508.
 */
package app.ui

import com.cic_prod.bad.R

class StatusMessage(chat: Callback?) :LockableChatMessage (chat , EIApplication.instance!!.getString(R.string.eiLouisLoading) , -5508,false)
