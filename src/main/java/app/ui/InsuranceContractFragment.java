/*
 * Shows the detail rows of one insurance contract for a chosen care type and beneficiary. The base
 * class adds the common rows and then calls buildItems, which appends rows based on pending
 * coverage and on which web-service answer has arrived. updateEmptyView sends one of two requests,
 * both registered with id 32. The answers come back through onEvent (reimbursement) or onList
 * (summary); each stores its result and rebuilds the whole list through populateDetails. bindItem2
 * runs an action chosen by the item's view-type code: dialing, emailing, opening a web page, or
 * opening the statement chart screen with the reimbursement's per-line data.
 */
package app.ui;

import android.content.ContextWrapper;
import android.content.Intent;
import android.view.MenuItem;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public class InsuranceContractFragment extends InsuranceDetailBaseFragment implements EventCallback, ListCallback {

    /**
     * Set by onEvent and never cleared. While it is non-null and coverage isn't pending,
     * buildItems uses it, and bindItem2 reads its URL and chart lines.
     */
    private RbtInfo reimbursement = null;

    /**
     * Set by onList, but buildItems uses it only while reimbursement is still null.
     */
    private SectionData summary = null;

    public InsuranceContractFragment() {
        SessionHolder.getInstance();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The call action dials the settings phone number with spaces removed, so "01 23 45"
        // becomes "012345". Any other item goes to the superclass.
        if (item.getItemId() == R.id.action_call) {
            final ContextWrapper context = getActivity() != null ? getActivity() : EIApplication.instance;
            IntentUtils.dialNumber(context, SessionHolder.getInstance().getSettings().getNumtelsan().replace(" ", ""));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void buildItems(final ArrayList<PagingItem> items) {
        // Branch order decides the content. Pending coverage wins over any stored answer, then
        // reimbursement, then summary. With none of them, a single -1503 placeholder row is added,
        // which the base class renders with the superclass view.
        if (isPendingCoverage()) {
            final PagingItem item;
            // isPendingCoverage only allows OPQ or DNE here. OPQ gets a -5503 phone row; the else
            // branch (DNE) gets a -5504 email row.
            if ("OPQ".equals(insuranceType)) {
                final String phoneTitle = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                        .getResources()).getString(2131821712);

                item = new PagingItem(-5503,
                        new ColoredKeyValueItem(phoneTitle,
                                (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                        .getResources()).getString(2131821713),
                                R.drawable.ic_phone),
                        true);
            } else {
                final CharSequence emailFormat = EIApplication.instance.getText(2131821697);
                // The settings email address is handed to StringFormatter under the key "email" to
                // fill the resource template.
                final String message = new StringFormatter(emailFormat).format("email", SessionHolder.getSettings().getEmatelsan())
                                                                       .toString();

                item = new PagingItem(-5504,
                        new ColoredKeyValueItem((getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                .getResources()).getString(2131821696),
                                message,
                                R.drawable.ic_mail),
                        true);
            }

            // The pending case adds exactly one contact row and nothing else.
            items.add(item);
        } else if (reimbursement != null) {
            // Rows are collected in a separate list and appended in one go after the type-specific
            // branch.
            final ArrayList<PagingItem> carnetItems = new ArrayList<PagingItem>();
            // PHA gets notices plus a -5509 row, which bindItem2 turns into a web page for the
            // reimbursement URL. Every other type gets the amount row, the footnote and optional
            // contact rows.
            if ("PHA".equals(insuranceType)) {
                PagingItem tinyNoticeItem = new PagingItem(-5501, (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                        .getResources()).getString(2131821718),
                        false);
                carnetItems.add(tinyNoticeItem);

                // Only when the flag from getPhanonrbt equals "O" are the total line and the -5505
                // footnote added after the first notice.
                if ("O".equals(reimbursement.getPhanonrbt())) {
                    // The total is appended raw after a space, so label L and total "12,50" give
                    // "L 12,50".
                    String opposabilityNoticeTemplate = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                            .getResources()).getString(2131821709) + " " + reimbursement.getMntrbttot();
                    tinyNoticeItem = new PagingItem(-5501, opposabilityNoticeTemplate, false);
                    carnetItems.add(tinyNoticeItem);

                    tinyNoticeItem = new PagingItem(-5505, reimbursement.getMeo(), false);
                    carnetItems.add(tinyNoticeItem);
                }

                final PagingItem smallMessageHolder = new PagingItem(-5509,
                        (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                .getResources()).getString(2131821710),
                        true);
                carnetItems.add(smallMessageHolder);
            } else {
                // The -5502 payment button appears only for OPQ when the settings flag allows it.
                // The base class maps that code to IntegralOpticActivity.
                if (isOpqPaymentAllowed()) {
                    final PagingItem button = new PagingItem(-5502,
                            (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                    .getResources()).getString(2131821708),
                            true);
                    carnetItems.add(button);
                }

                final String amountTemplate = (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                        .getResources()).getString(2131821721) + " " + reimbursement.getMntrbttot();
                // This -5506 row is what bindItem2 uses to open the chart screen with the per-line
                // values.
                final PagingItem expenseSummaryItem = new PagingItem(-5506,
                        new ColoredKeyValueItem(amountTemplate,
                                (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                        .getResources()).getString(2131821722),
                                R.drawable.ic_chart),
                        true);
                carnetItems.add(expenseSummaryItem);

                // The footnote text comes from the reimbursement's getMeo and renders as a
                // FootnoteCell.
                final PagingItem rbtNoticeItem = new PagingItem(-5505, reimbursement.getMeo(), false);
                carnetItems.add(rbtNoticeItem);

                // CSU and OPQ add a -5507 row with no value text, which the base class maps to
                // ConseillerActivity. DNE adds a -5508 row showing the settings email address.
                // Other types add neither.
                if ("CSU".equals(insuranceType) || "OPQ".equals(insuranceType)) {
                    final PagingItem copay = new PagingItem(-5507,
                            new ColoredKeyValueItem((getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                    .getResources()).getString(2131821693),
                                    null,
                                    R.drawable.ic_person),
                            true);

                    carnetItems.add(copay);
                } else if ("DNE".equals(insuranceType)) {
                    final PagingItem emailItem = new PagingItem(-5508,
                            new ColoredKeyValueItem((getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                    .getResources()).getString(2131821703),
                                    SessionHolder.getSettings().getEmatelsan(),
                                    R.drawable.ic_mail),
                            true);
                    carnetItems.add(emailItem);
                }
            }

            items.addAll(carnetItems);
        } else if (summary != null) {
            // Used only when no reimbursement has arrived.
            items.addAll(buildSummaryItems());
        } else {
            items.add(new PagingItem(-1503, null, false));
        }
    }

    /**
     * Builds the summary block in a fixed order. First a -5510 header, which bindItem2 uses to
     * open HospitalCareActivity, then the title row, one key/value row per entry, and the -5505
     * footnote. An empty entry list still yields header, title and footnote.
     */
    private ArrayList<PagingItem> buildSummaryItems() {
        final ArrayList<PagingItem> items = new ArrayList<PagingItem>();

        final PagingItem summaryHeaderItem = new PagingItem(-5510,
                (getActivity() != null ? getActivity().getResources() : EIApplication.instance
                        .getResources()).getString(2131821720),
                true);
        items.add(summaryHeaderItem);

        final PagingItem summaryTitleItem = new PagingItem(-1500, summary.getTit(), false);
        items.add(summaryTitleItem);

        final ArrayList<PagingItem> summaryDetailItems = new ArrayList<PagingItem>();
        for (final RefundSummaryEntry summaryItem : summary.getTabson()) {
            // Entries reuse -5501, which has no case in buildViewHolder, so they render as the
            // default KeyValueRowView.
            final PagingItem item = new PagingItem(-5501, new BasicKeyValueItem(summaryItem.getLibson(),
                                                                                summaryItem.getValson()),
                                                   false);
            summaryDetailItems.add(item);
        }
        items.addAll(summaryDetailItems);

        final PagingItem summaryNoticeItem = new PagingItem(-5505, summary.getMeo(), false);
        items.add(summaryNoticeItem);

        return items;
    }

    @Override
    public final void bindItem2(Object view, PagingViewHolder holder, PagingItem item) {
        // The base class handles -5507 and -5502 first. The codes below belong to this subclass,
        // and any other code causes no action.
        super.bindItem2(view, holder, item);

        Intent intent;
        switch (item.viewType) {
        case -5503: {
            final ContextWrapper context = getActivity() != null ? getActivity() : EIApplication.instance;
            // Same dialing as the call menu action: the settings number with spaces stripped.
            IntentUtils.dialNumber(context, SessionHolder.getInstance().getSettings().getNumtelsan().replace(" ", ""));

            break;
        }
        case -5504: {
            // -5504 (pending email row) and -5508 (DNE email row) both send the same contract
            // email.
            emailContractDocument();
            break;
        }
        case -5509: {
            final WebViewActivity.Companion companion = WebViewActivity.Companion;
            // The view argument serves as the page title only when it is a String; otherwise null
            // is passed.
            final String title = view instanceof String ? (String) view : null;
            // A -5509 row is only built from a reimbursement, and reimbursement is never reset, so
            // it is set whenever this case runs.
            intent = companion.createUrlIntent(this.getHostActivity(), reimbursement.getUrlcyb(), title);
            startActivity(intent);
            break;
        }
        case -5508: {
            emailContractDocument();
            break;
        }
        case -5506: {
            if (!"PHA".equals(insuranceType)) {
                // The arrays are sized to the line count and filled in list order, so index i of
                // values, labels and amounts describes the same line.
                final int size = reimbursement.getTabrbt().size();
                final Intent statementIntent = new Intent(getHostActivity(), DetailsActivity.class);

                final float[] values = new float[size];
                final String[] labels = new String[size];
                final String[] amounts = new String[size];
                int i = 0;
                for (final RingbackTone expenseItem : reimbursement.getTabrbt()) {
                    // A decimal comma is swapped for a point before parsing, so "12,5" becomes
                    // 12.5f. A non-numeric value throws NumberFormatException.
                    values[i] = Float.parseFloat(expenseItem.getValrbt().replace(',', '.'));
                    labels[i] = expenseItem.getLibrbt();
                    amounts[i] = expenseItem.getMntrbt();
                    i++;
                }

                // InsuranceRefundChartFragment reads tabValeurs, tabLibelles and tabMnt under
                // these same keys. Its AmountValueFormatter maps each value back to the amount
                // string at the same index.
                statementIntent.putExtra("typeSoins", insuranceType);
                statementIntent.putExtra("tabValeurs", values);
                statementIntent.putExtra("tabLibelles", labels);
                statementIntent.putExtra("tabMnt", amounts);
                statementIntent.putExtra("meo", reimbursement.getMeo());

                getActivity().startActivity(statementIntent);
            }

            break;
        }
        case -5510: {
            intent = new Intent(getHostActivity(), HospitalCareActivity.class);
            startActivity(intent);
            break;
        }
        }
    }

    /**
     * Passes IntentUtils.sendEmail three things: the settings email address, the product code
     * joined directly to the contract number ("ABC" and "123" give "ABC123"), and an empty string.
     */
    private void emailContractDocument() {
        final Contract contract = SessionHolder.getProfile();
        final String productCode = contract.getCod_prd();
        final String contractNumber = contract.getNum_pol();
        IntentUtils.sendEmail(getHostActivity(), SessionHolder.getSettings().getEmatelsan(), String.format("%s%s", productCode, contractNumber), "");
    }

    /**
     * Sends this screen's data request, with this fragment as listener and id 32 in both cases.
     * Non-HOS types send a SonRequest built from the selected beneficiary and intent extras. HOS
     * sends a RefundHospitalRequest built from the first beneficiary.
     */
    @Override
    protected final void updateEmptyView() {
        final Contract contract = SessionHolder.getProfile();
        final String productCode = contract.getCod_prd();
        final String contractNumber = contract.getNum_pol();

        if (!"HOS".equals(insuranceType)) {
            // This is the same intent index, defaulting to 0, that populateDetails uses for the
            // beneficiary row.
            final int beneficiaryIndex = requestIntent.getIntExtra("beneficiaire", 0);
            final SmartDate borndate = beneficiaries.get(beneficiaryIndex)
                                                            .getDatnai();
            final String insuredId = beneficiaries.get(beneficiaryIndex)
                                                         .getPrn();
            final String insuredName = beneficiaries.get(beneficiaryIndex)
                                                           .getRel();
            final String rank = beneficiaries.get(beneficiaryIndex)
                                                      .getRng();
            // The rank is parsed and turned back into text, so "01" is sent as "1". A non-numeric
            // rank throws NumberFormatException.
            final int index = Integer.parseInt(rank);
            final String totalContributionValue = requestIntent.getStringExtra("Montant");
            final String healthFilterCode = requestIntent.getStringExtra("TypeSoinsOption");
            final String genesisMapping = beneficiaries.get(beneficiaryIndex)
                                                       .getRgm();
            // Only the beneficiary's first guarantee is used. An empty guarantee list makes get(0)
            // throw IndexOutOfBoundsException.
            final String guaranteeCode = beneficiaries.get(beneficiaryIndex)
                                                      .getGarlis()
                                                      .get(0)
                                                      .getCod();
            final String optionNumber = beneficiaries.get(beneficiaryIndex)
                                                     .getGarlis()
                                                     .get(0)
                                                     .getOpn();

            WebServiceRequest request = new SonRequest((getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                                               .getResources()).getString(2131821657),
                                                       productCode,
                                                       contractNumber,
                                                       insuredId,
                                                       insuredName,
                                                       genesisMapping,
                                                       borndate,
                                                       String.valueOf(index),
                                                       guaranteeCode,
                                                       optionNumber,
                                                       insuranceType,
                                                       healthFilterCode,
                                                       totalContributionValue,
                                                       this);
            registerWithId(request, 32);
        } else {
            // HOS ignores the selected beneficiary index and always reads the first beneficiary.
            final String guaranteeCode = beneficiaries.get(0)
                                                      .getGarlis()
                                                      .get(0)
                                                      .getCod();
            final String optionNumber = beneficiaries.get(0)
                                                     .getGarlis()
                                                     .get(0)
                                                     .getOpn();
            final String genesisMapping = beneficiaries.get(0)
                                                       .getRgm();
            WebServiceRequest request = new RefundHospitalRequest((getActivity() != null ? getActivity().getResources() : EIApplication.instance
                                                                          .getResources()).getString(2131821658),
                                                                  productCode,
                                                                  contractNumber,
                                                                  guaranteeCode,
                                                                  optionNumber,
                                                                  genesisMapping,
                                                                  this);
            registerWithId(request, 32);
        }
    }

    @Override
    public final void onEvent(final RbtInfo resp) {
        // Each answer replaces the previous one and rebuilds the full list. buildItems prefers the
        // reimbursement when both answers are stored.
        reimbursement = resp;

        populateDetails();
    }

    @Override
    public final void onList(final SectionData item) {
        summary = item;

        populateDetails();
    }

    @Override
    public final void onError(final WebServiceException error, final WebServiceRequest request) {
        // The host activity turns the error into a message for showError. Answers received earlier
        // are kept.
        final String message = getHostActivity().getErrorMessage(error);
        showError(message);
    }
}
