/*
 * Loads an account's characteristics and renders them as grouped list items. The account comes
 * from the host activity's intent. loadCharacteristics subscribes the account's characteristics
 * stream to characteristicsLoader, whose success handler calls populateSections; that adds
 * headers, footers and an optional retraction button, then sets loaded. Inside a
 * ReTabsFragmentActivity loading waits until the tab becomes visible, and elsewhere it starts in
 * onCreate. Errors go to an ErrorPresenter whose retry runs the same load again.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import com.ei.controls.activities.ReTabsFragmentActivity

@Suppress("unused")
@PageLayout(2131821383)
class AccountCharacteristicsFragment2 : DetailBaseFragment() {

    private val accountProvider: Account? by lazy {
        activity?.intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account?
    }

    /**
     * Built once per fragment, so every retry and visibility change reuses the same dispatcher.
     */
    private val characteristicsLoader by lazy {
        object : EventDispatcher(ErrorPresenter(this, { refresh(this) }),
                VersionGatedFragment(this, R.layout.re_fragment_account_characteristics_shimmer)) {
            override fun handleEvent(key: StreamKey, successResponse: SuccessResponse) {
                populateSections(this@AccountCharacteristicsFragment2, (successResponse.response as CharacteristicResponse).objects!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity !is ReTabsFragmentActivity) {
            // The flag is read but does not gate loading
            AccountDetailActivity2.isFeatureEnabled
            loadCharacteristics()
        }
    }

    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // loaded turns true only after a successful response, so a tab shown again before that
        // subscribes once more.
        if (isVisibleToUser && !loaded) {
            AccountDetailActivity2.isFeatureEnabled
            loadCharacteristics()
        }
    }

    private fun loadCharacteristics() {
        // With no account in the intent, nothing is requested.
        accountProvider?.let { acc ->
            val streamCache = StreamCache.instance
            streamCache.subscribeWithDefaults(CharacteristicsProvider().getCharacteristicsStream(acc), characteristicsLoader)
        }
    }

    private var loaded = false

    companion object {
        private fun refresh(fragment: AccountCharacteristicsFragment2) = fragment.loadCharacteristics()

        private fun populateSections(fragment: AccountCharacteristicsFragment2, characteristics: LoanSummary) {
            for (section in characteristics.sections) {
                val header = CharacteristicHeader(section.displayedName())
                for (entry in section.entries) {
                    // Subtitle rows carry only a key and subtitle headers carry a key and a value.
                    // Any other type becomes a cell showing typedValue, else value, else an empty
                    // string.
                    when (entry.type) {
                        RowType.SUBTITLE -> header.addChildren(CharacteristicSubtitleItem(entry.key))
                        RowType.SUBTITLE_HEADER -> header.addChildren(CharacteristicSubtitleHeader(entry.key, entry.value))
                        else -> header.addChildren(CharacteristicCell(entry.key, entry.typedValue ?: entry.value
                                ?: ""))
                    }
                }

                fragment.addElement(header, null)
            }
            characteristics.footNotes?.forEach {
                fragment.addElement(ListFooter(it), null)
            }
            AppHelpers.bindRetraction(characteristics.retractionButton, characteristics.retractionButton?.title, fragment.accountProvider) { retraction, label, account ->
                fragment.addButton(StandardButtonItem(label) {
                    retraction.startDetail(fragment.requireContext(), account)
                })
            }
            fragment.loaded = true
        }
    }
}
