/*
 * Shows the details of one bank branch: a header with name, address and manager, the opening and
 * appointment hours, contact rows and action buttons. The arguments hold either a whole Branch or
 * three code strings. onCreate calls loadBranch, which shows a supplied Branch at once or else
 * opens a branch stream through AppHelpers. The callback from that stream subscribes a cached
 * stream with BranchDetailsLoader, which hands the result back to showBranch. The show methods
 * append elements in call order, so the header, hours, contact rows and buttons appear in that
 * sequence.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import com.cic_prod.bad.R
import java.util.Locale

class BranchDetailsFragment: DetailFragment() {

  companion object BranchDetailsArgs {
    /**
     * Builds arguments for the stream path. Any code may be null and is stored as given;
     * loadBranch passes all three on unchanged.
     */
    fun createArgs(bankCode: String?, branchCode: String?, officeCode: String?): Bundle {
      return Bundle().apply {
        putString(BANK_CODE_EXTRA, bankCode)
        putString(BRANCH_CODE_EXTRA, branchCode)
        putString(OFFICE_CODE_EXTRA, officeCode)
      }
    }

    /**
     * Builds arguments for the direct path: when BRANCH_EXTRA holds a Branch, loadBranch shows it
     * without opening any stream.
     */
    fun createBranchArgs(branch: Branch): Bundle {
      return Bundle().apply {
        putSerializable(BRANCH_EXTRA, branch)
      }
    }

    private const val BRANCH_DETAIL_STREAM_ID = "BRANCH_DETAIL_STREAM_ID"
    @VisibleForTesting const val BANK_CODE_EXTRA = "BANK_CODE_EXTRA"
    @VisibleForTesting const val BRANCH_CODE_EXTRA = "BRANCH_CODE_EXTRA"
    @VisibleForTesting const val OFFICE_CODE_EXTRA = "OFFICE_CODE_EXTRA"
    @VisibleForTesting const val BRANCH_EXTRA = "BRANCH_EXTRA"
  }

  /**
   * This is null when there are no arguments or the stored value is not a Branch, and a null value
   * sends loadBranch down the stream path.
   */
  private val branchLazy = lazy { arguments?.getSerializable(BRANCH_EXTRA) as? Branch }
  private val branchCodeArg = lazy { arguments?.getString(BRANCH_CODE_EXTRA) }
  private val officeCodeArg = lazy { arguments?.getString(OFFICE_CODE_EXTRA) }
  private val bankCodeArg = lazy { arguments?.getString(BANK_CODE_EXTRA) }
  /**
   * Built on first use in subscribeToBranch. Its error presenter retries by running loadBranch
   * again, and the shimmer layout resource is handed to VersionGatedFragment.
   */
  private val loader = lazy {
    BranchDetailsLoader(
        this,
        ErrorPresenter(this, { loadBranch() }),
        VersionGatedFragment(this, R.layout.re_fragment_branch_details_shimmer)
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    loadBranch()
  }

  /**
   * A null branch leaves the screen unchanged. Once every section is added, the first top element
   * has its divider hidden.
   */
  internal fun showBranch(branch: Branch?) {
    branch?.let {
      showManagerSection(it)
      showOpeningHours(it)
      showContact(it)
      showActions(it)
      topElements.firstOrNull()?.apply {
        dividerVisible = false
        divider?.visibility = View.GONE
      }
    }
  }

  /**
   * Street and city are filled into the accountFrozenStreet template, and the manager title and
   * name into branchDetailsDirector. Tapping the header opens a map only when the branch has
   * coordinates.
   */
  private fun showManagerSection(it: Branch) {
    addElementAt(RichHeader(
        title = it.name?.toTitleCase(),
        text = StringFormatter(BankApplication.instance.getText(R.string.accountFrozenStreet))
            .put("street", it.location?.address?.toTitleCase())
            .put("city", it.location?.city?.toTitleCase())
            .format()
            .toString(),
        subtitle = StringFormatter(BankApplication.instance.getText(R.string.branchDetailsDirector))
            .put("manager_title", it.manager?.title)
            .put("manager_name", it.manager?.name?.toTitleCase())
            .format()
            .toString(),
        iconRes = R.drawable.re_ic_myadvisor_bank,
        imageDescription = getString(R.string.branchDetailsPictureDescription),
        action = View.OnClickListener { _ ->
          it.coordinates?.let { coordinates ->
            IntentUtils.openMap(context, coordinates.latitude, coordinates.longitude, it.name)
          }
        }
    ), null)
  }

  private fun showOpeningHours(it: Branch) {
    // Days without any hours get a placeholder entry
    for (day in 1..6) {
      val openingHours = it.openingHours?.filter { it.day == day } as ArrayList<OpeningHour>?
      val appointmentsHours = it.appointmentsHours?.filter { it.day == day } as ArrayList<OpeningHour>?
      if (openingHours.isNullOrEmpty() && appointmentsHours.isNullOrEmpty()) {
        val closedDay = OpeningHour(BankApplication.instance.getString(R.string.branchDetailsEmpty), day = day)
        // The closed-day placeholder goes into appointmentsHours only when that list is already
        // non-empty. An empty appointment list therefore stays empty, and the single-list layout
        // below is still chosen.
        it.openingHours?.add(closedDay)
        (it.appointmentsHours?.takeIf(MutableList<OpeningHour>::isNotEmpty))?.add(closedDay)
      } else if (openingHours.isNullOrEmpty() && !appointmentsHours.isNullOrEmpty()) {
        it.openingHours?.add(OpeningHour(BankApplication.instance.getString(R.string.branchDetailsEmptyAppDispo), day = day))
      }
    }
    // With no appointment hours, each day gets one WeekdayHoursItem holding at most its first two
    // entries; for example, day 3 with entries A, B and C shows A and B. Otherwise both lists go
    // into two embedded OpeningHoursFragment tabs.
    if (it.appointmentsHours.isNullOrEmpty()) {
      resources
      addElementAt(ListSubheader("Horaires d'ouverture"), null)
      for (day in 1..6) {
        val openingHours = it.openingHours?.filter { it.day == day }
        addElementAt(WeekdayHoursItem(
            day,
            openingHours?.getOrNull(0),
            openingHours?.getOrNull(1)
        ), null)
      }
      topElements.firstOrNull()?.apply {
        dividerVisible = false
        divider?.visibility = View.GONE
      }
    } else {
      resources
      val openingHoursFragment = OpeningHoursFragment.newInstance(it.openingHours)
      resources
      val appontmentsHoursFragment = OpeningHoursFragment.newInstance(it.appointmentsHours)
      addElementAt(EmbeddedTabs(childFragmentManager,
          arrayOf(
              Pair("Horaires d'ouverture", openingHoursFragment),
              Pair("Rendez-vous", appontmentsHoursFragment)
          ).asList()), null)
    }
  }

  /**
   * The Contact subheader is always added. The email and phone rows appear only when those fields
   * are non-null, and the email is lowercased using the default locale.
   */
  private fun showContact(it: Branch) {
    resources
    addElementAt(ListSubheader("Contact"), null)
    it.email?.let {
      resources
      addElementAt(BranchTimeTableView("Email", it.lowercase(Locale.getDefault())), null)
    }
    it.phone?.let {
      resources
      addElementAt(BranchTimeTableView("Num\u00e9ro de t\u00e9l\u00e9phone", it), null)
    }
  }

  /**
   * A button is added only for a non-null email or phone, after the contact rows.
   */
  private fun showActions(it: Branch) {
    it.email?.let {
      resources
      addButton(ActionButton("Envoyer un email") {
        IntentUtils.sendEmail(activity, it, null, null)
      })
    }
    it.phone?.let {
      resources
      addButton(ActionButton("Appel") {
        IntentUtils.dialNumber(context, it)
      })
    }
  }

  /**
   * This runs from onCreate and again from the error presenter's retry.
   */
  private fun loadBranch() {
    if (branchLazy.value == null) {
      AppHelpers.openBranchStream(bankCodeArg.value, branchCodeArg.value, officeCodeArg.value,
          { bank, office, branch -> subscribeToBranch(bank, office, branch) })
    } else {
      showBranch(branchLazy.value)
    }
  }

  private fun subscribeToBranch(bankCode: String, branchCode: String, officeCode: String) {
    val request = BankOfficeRequest(bankCode, officeCode, branchCode)
    // For example, bank "1", branch "2" and office "3" give the key "BRANCH_DETAIL_STREAM_ID 1 2
    // 3". Note that the request takes the office code before the branch code.
    val key = StreamKey(BRANCH_DETAIL_STREAM_ID + " " + bankCode + " " + branchCode + " " + officeCode)
    val branchStream = CachedStream(key, BranchDetailsStreamProvider().withCache(key, request.asObservable()))
    StreamCache.subscribeWithDefaults(branchStream, loader.value)
  }
}
