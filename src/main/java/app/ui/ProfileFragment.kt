/*
 * Shows the profile menu as a list: a header with the cached authenticated user, then a title row
 * for each navigation section followed by that section's entries. On creation it requests the
 * profile stream. SectionsCallback then passes the sections to loadSections, and ErrorHandler
 * retries through reloadSections. Tapping an entry runs its analytics callback and then opens its
 * intent or its fragment class.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class ProfileFragment : RecyclerFabFragment() {
    /**
     * An intent takes priority over a fragment class. An entry with neither only runs its
     * analytics callback.
     */
    override fun bindItem3(item: Any?, holder: CellData, target: PagingItem) {
        if (item is ProfileMenuEntry) {
            item.analytics?.invoke()
            if (item.intent != null) {
                // Open the desired link
                requireContext().startActivity(item.intent)
            } else if (item.fragmentClass != null) {
                // With bottom navigation tabs, the fragment opens in a separate
                // SingleFragmentActivity4. Otherwise it is shown in this activity and added to the
                // back stack.
                if (BottomNavigationCallbacks.hasNavigationTabs(requireActivity())) {
                    // With navigation tabs, the fragment is opened in its own activity
                    startActivity(SingleFragmentActivity.createIntentWithFragment(context,
                            SingleFragmentActivity4::class.java, item.fragmentClass))
                } else {
                    AppHelpers.showFragment(activity as? AppCompatActivity, instantiateFragment(item.fragmentClass) as androidx.fragment.app.Fragment,
                            addToBackStack = true)
                }
            }
        }
    }

    override fun createHolder(viewType: Int): ItemViewHolder {
        // View types must match those set in loadSections: -5600 is the user header and -1500 a
        // section title. Entries use -5501 and fall to the else branch, as does any other type.
        return when (viewType) {
            -5600 -> AdvisorHeaderView(context)
            -1500 -> BadTextViewHolder(context)
            else -> TitleIconCell(context)
        }
    }

    private val sectionsCallback = SectionsCallback(
            this,
            ErrorHandler(this, { reloadSections() }),
            LoadingDialogController(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ApiRequests.doRequest(
                ProfileRepository()
                        .getProfileStream(),
                sectionsCallback
        )
    }

    override fun onResume() {
        super.onResume()
        (activity as FragmentActivity?)?.title = getString(R.string.menu_my_profile)

        // Up navigation is turned off when any visible entry feature links to a URL starting with
        // the profile scheme.
        val hasProfileLink = FeatureTabView.FeatureState.visibleEntryFeatures().any {
            it.link?.url?.startsWith(Destination.PROFILE.scheme) == true
        }

        if (hasProfileLink) {
            (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    class SectionsCallback(private val profile: ProfileFragment,
                           input: PresenterInput,
                           repository: PresenterRepository) :
            Presenter(input, repository) {
        override fun handleEvent(id: StreamKey, response: SuccessResponse) {
            this.profile.loadSections(response.response as List<NavigationSection>)
        }
    }

    fun reloadSections() {
        ApiRequests.doRequest(
                ProfileRepository()
                        .getProfileStream(),
                sectionsCallback)
    }

    fun loadSections(sections: List<NavigationSection>) {
        // The header holds the AuthenticatedUser cached under AUTHENTICATED_USER_CACHE_ID, or null
        // if none is cached. The third argument is false for the header and section titles, and
        // true only for entries.
        val items = mutableListOf(
                ListItem(
                        -5600,
                        UserRepository().getCacheEntry(StreamKey("AUTHENTICATED_USER_CACHE_ID")) as? AuthenticatedUser,
                        false
                )
        )

        // For example, two sections with 3 and 2 entries give 1 + 2 + 5 = 8 rows.
        for (section in sections) {
            items += ListItem(
                    -1500,
                    section.title,
                    false
            )

            for (entry in section.entries) {
                items += ListItem(
                        -5501,
                        entry,
                        true
                )
            }
        }

        replaceItems(ArrayList(items), true)
    }
}
