/*
 * Opens the loading screen for a chosen link by building its intent from the given activity and
 * starting it through the fragment.
 */
package app.ui

import androidx.fragment.app.FragmentActivity

class SpidLoadingLinkHandler(
    private val fragment: AuthFragment
) : (FragmentActivity, LinkItem) -> Unit {

    override fun invoke(activity: FragmentActivity, link: LinkItem) {

        val intent = SpidLoadingActivity3.LAUNCHER.newIntent(
            context = activity,
            link = link
        )

        fragment.startActivity(intent)
    }
}
