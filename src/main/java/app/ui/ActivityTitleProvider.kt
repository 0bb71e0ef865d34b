package app.ui

import androidx.appcompat.app.AppCompatActivity

import com.ei.controls.activities.ReTabsFragmentActivity

/**
 * Gets a tabbed activity's title through AppHelpers; the cast throws if the activity is not an
 * AppCompatActivity.
 */
internal object ActivityTitleProvider : (ReTabsFragmentActivity) -> String {
    override fun invoke(activity: ReTabsFragmentActivity): String {
        return AppHelpers.activityTitle(activity as AppCompatActivity)
    }
}
