/*
 * Turns deep-link destinations into Android intents and resets shared session state.
 * getFeatureIntent reads an optional LinkItem and URI from the bundle and builds an intent for
 * E_ACCIDENT_REPORT or ACM. Whenever its own branches leave the result null, it falls back to the
 * FeatureLauncher implementation. For ACM, the URI host picks a group (contact or health) and the
 * path picks the screen, with resolveHealthIntent handling the health paths. callFeatureProcess
 * checks only that the event is non-null, then clears the SessionHolder fields and the
 * SearchHolder query.
 */
package app.ui;

import com.cic_prod.bad.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.AbstractMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkIntentFactory extends FeatureLauncher {
    @Override
    public final Intent getFeatureIntent(Destination destination, Bundle bundle) {
        Intent result = null;
        Intent intent = null;
        // A missing bundle, a missing extra or an extra of another type all leave linkItem null,
        // so the parameter lookups below yield null.
        Serializable serializable = bundle != null ? bundle.getSerializable("SPID_LINK_EXTRA") : null;
        LinkItem linkItem = serializable instanceof LinkItem ? (LinkItem) serializable : null;
        LinkItem linkItem2 = linkItem;
        Destination destination2 = destination;
        if (destination2 != null) {
            switch (destination2) {
                case E_ACCIDENT_REPORT:
                    // Both this case and the health links read contractNumber from the link
                    // parameters under the same non-blank rule.
                    AbstractMap value = linkItem2 != null ? linkItem2.getParameters() : null;
                    Object obj = value != null ? value.get("contractNumber") : null;
                    // A contract number counts only when it is a String that is not blank
                    // (StringsKt.isBlank). Anything else is treated as absent.
                    if (!(obj instanceof String) || StringsKt.isBlank((CharSequence) obj)) {
                        obj = null;
                    }
                    String str = (String) obj;
                    CharSequence charSequence = str;
                    // str is already either null or non-blank here, so this check only separates
                    // present from absent. A present number yields a ContractDriverActivity intent
                    // carrying a Contract whose refext is that number.
                    if (!(charSequence == null || charSequence.length() == 0)) {
                        Contract productData = new Contract();
                        productData.setRefext(str);
                        intent = ContractDriverActivity.createIntent((Context) AppHelpers.getContext(), productData);
                        result = intent;
                        break;
                    } else {
                        // With no usable contract number, a warning event is logged and an
                        // error-screen intent is built from a FailedResult holding the localized
                        // message.
                        AnalyticsTracker3.reportErrorById(R.string.event_problem_contract_id_not_found, LogLevel.WARNING);
                        FragmentLauncher.Factory factory = FragmentLauncher.FACTORY;
                        String string = MainApplication.instance.getString(R.string.error_msg_contract_problem);
                        // Throws if getString returned null, so FailedResult never receives a null
                        // message.
                        Intrinsics.checkNotNullExpressionValue(string, "");
                        intent = factory.createIntent(new FailedResult(null, 0, string));
                        result = intent;
                        break;
                    }
                case ACM:
                    // A missing bundle or URI leaves host null; then no ACM branch sets result,
                    // and the parent handles the request.
                    Uri uri = bundle != null ? (Uri) bundle.getParcelable("URI_EXTRA") : null;
                    Context context = (Context) AppHelpers.getContext();
                    String host = uri != null ? uri.getHost() : null;
                    if (host != null) {
                        // The hash comparison is only a prefilter. Each branch still requires an
                        // exact equals match on the host or path, and an unmatched host or path
                        // leaves result null.
                        int hashCode = host.hashCode();
                        if (hashCode != -1221262756) {
                            if (hashCode == 951526432 && host.equals("contact")) {
                                String path = uri.getPath();
                                if (path != null) {
                                    int hashCode2 = path.hashCode();
                                    if (hashCode2 != -2024253607) {
                                        if (hashCode2 != -1833409847) {
                                            if (hashCode2 == -1310208913 && path.equals("/tel_health")) {
                                                // Builds a dial intent from the session settings'
                                                // phone number with every space removed, e.g. "01 23
                                                // 45" becomes "tel:012345". Each Intrinsics check
                                                // throws if the session, the settings or the number
                                                // is null.
                                                Intent intent2 = new Intent("android.intent.action.DIAL");
                                                StringBuilder sb = new StringBuilder("tel:");
                                                SessionHolder instance = SessionHolder.getInstance();
                                                Intrinsics.checkNotNullExpressionValue(instance, "");
                                                InsuranceContract settings = instance.getSettings();
                                                Intrinsics.checkNotNullExpressionValue(settings, "");
                                                String numtelsan = settings.getNumtelsan();
                                                Intrinsics.checkNotNullExpressionValue(numtelsan, "");
                                                sb.append(StringsKt.replace(numtelsan, " ", "", false));
                                                intent = intent2.setData(Uri.parse(sb.toString()));
                                                result = intent;
                                                break;
                                            }
                                        } else if (path.equals("/bankteller")) {
                                            intent = new Intent(context, ConseillerActivity.class);
                                            result = intent;
                                            break;
                                        }
                                    } else if (path.equals("/find_branch")) {
                                        // Takes the locator intent from IntentFactory rather than
                                        // building it here. If that returns null, the fallback to
                                        // the parent still applies.
                                        intent = new IntentFactory().getFeatureIntent(Destination.LOCATOR, null);
                                        result = intent;
                                        break;
                                    }
                                }
                            }
                        } else if (host.equals("health")) {
                            // The base intent from resolveHealthIntent is null for unknown paths.
                            // When the link carries a non-blank contract number, the base intent
                            // and the number are handed to
                            // InsuranceHealthContractActivity.newIntent. Otherwise the base intent
                            // is returned as is, and a null base falls through to the parent.
                            intent = resolveHealthIntent(context, uri.getPath());
                            AbstractMap parameters = linkItem2 != null ? linkItem2.getParameters() : null;
                            Object obj3 = parameters != null ? parameters.get("contractNumber") : null;
                            if (!(obj3 instanceof String) || StringsKt.isBlank((CharSequence) obj3)) {
                                obj3 = null;
                            }
                            String str2 = (String) obj3;
                            if (str2 == null) {
                                result = intent;
                                break;
                            } else {
                                intent = InsuranceHealthContractActivity.newIntent(context, str2, intent);
                                result = intent;
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // A null destination, any destination other than the two handled, and any branch that
        // produced no intent all defer to FeatureLauncher.
        return result == null ? super.getFeatureIntent(destination, bundle) : result;
    }

    @Override
    public final void callFeatureProcess(AccountAnalyticsEvent accountAnalyticsEvent, Bundle bundle) {
        // Throws on a null event; beyond that check, the event value does not affect what is
        // cleared.
        Intrinsics.checkNotNullParameter(accountAnalyticsEvent, "");
        SessionHolder sessionHolder = SessionHolder.getInstance();
        sessionHolder.user = null;
        sessionHolder.profile = null;
        sessionHolder.settings = null;
        sessionHolder.cache.clear();
        // SearchHolder is created on first use, so the query reset below never dereferences a null
        // instance.
        if (SearchHolder.instance == null) {
            SearchHolder.instance = new SearchHolder();
        }
        SearchHolder.instance.query = null;
    }

    /**
     * Maps a health path to its activity intent. Only /refund_examples and /ask_medical_care are
     * recognised; a null path or any other path returns null, which the caller treats as no match.
     */
    private static Intent resolveHealthIntent(Context context, String str) {
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != -973256140) {
                if (hashCode == -163966687 && str.equals("/refund_examples")) {
                    return new Intent(context, RefundExamplesActivity.class);
                }
            } else if (str.equals("/ask_medical_care")) {
                return new Intent(context, HospitalCareActivity.class);
            }
        }
        return null;
    }
}
