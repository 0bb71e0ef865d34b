/*
 * Hosts AccountCharacteristicsFragment, taking the title from AppHelpers for the host activity.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity

class ListActivityFactory: SingleFragmentActivity4(AccountCharacteristicsFragment::class.java, { activity -> AppHelpers.getActivityTitle(activity as AppCompatActivity) })
{
    companion object
}
