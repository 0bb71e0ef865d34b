/*
 * Two jobs share this class. Instances evaluate form conditions: the constructor parses the input
 * group's own condition and collects ConditionParsers for the form items that have conditions, and
 * areConditionsMet requires all of them plus the group's own condition to hold. The static methods
 * drive fingerprint-protected storage of a secret: decryptPassword starts enrolment with a fresh
 * Keystore key, and retrievePassword starts a read using the stored IV. Both hand a cipher to
 * FingerprintManager together with a listener that does the crypto once the finger is accepted,
 * and each start cancels the previous one through the shared cancellationSignal.
 */
package app.ui;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class FingerprintAuthenticator {
    /**
     * Shared by all starts; it is replaced on each start and the old one cancelled, so only the
     * latest prompt stays live.
     */
    public static CancellationSignal cancellationSignal;
    private ConditionParser currentCondition;
    /**
     * Filled only by buildConditionItems; it holds one entry per matching input, so the same item
     * can appear more than once.
     */
    private ArrayList<ConditionParser> conditionItems;
    private ConfigurableFormFragment host;

    public FingerprintAuthenticator() {
    }

    public FingerprintAuthenticator(InputGroupElement inputGroupElement, ConfigurableFormFragment formFragment3) {
        this.host = formFragment3;
        this.currentCondition = new ConditionParser(inputGroupElement.getItem());
        this.conditionItems = new ArrayList<>();
        // host must be non-null; a missing form controller or view leaves conditionItems empty.
        SpidResponse formResponse = this.host.getFormController();
        SpidView spidView = formResponse != null ? formResponse.getView() : null;
        if (spidView != null) {
            spidView.getAllSpidItemsWithSubItems();
        }
        buildConditionItems();
    }

    private void buildConditionItems() {
        SpidResponse formResponse = host.getFormController();
        SpidView spidView = formResponse != null ? formResponse.getView() : null;
        if (spidView == null) {
            return;
        }
        Iterable<ContentItem> allItems = (Iterable) spidView.getAllSpidItemsWithSubItems();
        List<ContentItem> conditionElements = new ArrayList<>();
        for (ContentItem contentItem : allItems) {
            if (contentItem.hasCondition()) {
                conditionElements.add(contentItem);
            }
        }

        List<ConditionParser> conditionParsers = new ArrayList<>(conditionElements.size());
        for (ContentItem contentItem : conditionElements) {
            conditionParsers.add(new ConditionParser(contentItem));
        }

        // For each conditional item, one new parser is added per input whose name equals the
        // condition's left operand. An item with two such inputs is added twice, and an item with
        // none is skipped.
        for (ConditionParser parser : conditionParsers) {
            ArrayList<SpidInput> inputs = parser.getConditionItem().getInputs();
            if (inputs != null) {
                List<SpidInput> matchingInputs = new ArrayList<>();
                for (SpidInput input : inputs) {
                    if (Objects.equals(input.getName(), parser.getLeftOperand())) {
                        matchingInputs.add(input);
                    }
                }

                for (SpidInput matchingInput : matchingInputs) {
                    ConditionParser newParser = new ConditionParser(parser.getConditionItem());
                    conditionItems.add(newParser);
                }
            }
        }
    }

    public final boolean areConditionsMet() {
        // allMatch over an empty list is true, so when there are no other conditions only
        // currentCondition decides. A parser with no relation fails, and an input that cannot be
        // found is checked with a null value.
        boolean allConditionsMet = conditionItems.stream()
                .allMatch(conditionParser -> {
                    SectionInputItem input = AppHelpers.findInput(host, conditionParser);
                    ConditionParser.Relation relation = conditionParser.getRelation();
                    return relation != null && relation.isMet(input != null ? input.getViewModel().getValue() : null, conditionParser.getRightOperand());
                });

        if (allConditionsMet) {
            ConditionParser conditionParser = currentCondition;
            SectionInputItem input = AppHelpers.findInput(host, conditionParser);
            Object inputValue = input != null ? input.getViewModel().getValue() : null;
            ConditionParser.Relation relation = conditionParser.getRelation();
            return relation != null && relation.isMet(inputValue, conditionParser.getRightOperand());
        } else {
            return false;
        }
    }

    public static void authenticate(String str, boolean flag, FingerprintManager.AuthenticationCallback authenticationCallback) throws Exception {
        CancellationSignal cancellationSignal = FingerprintAuthenticator.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        FingerprintAuthenticator.cancellationSignal = new CancellationSignal();
        // Looked up first by the "fingerprint" service name, then by class if that returns null.
        FingerprintManager fingerprintManager = (FingerprintManager) EIApplication.instance.getSystemService("fingerprint");
        if (fingerprintManager == null) {
            fingerprintManager = EIApplication.instance.getSystemService(FingerprintManager.class);
        }
        IntentUtils value = new IntentUtils("FINGERPRINT_PWD" + str);
        SecretKey key = null;
        // With flag set, a new key is generated under the "FINGERPRINT_PWD" alias for str;
        // otherwise the existing key is loaded.
        if (flag) {
            key = KeystoreCipher.generateKey(value.label, "CBC", Boolean.TRUE);
        } else {
            Exception ex = null;
            try {
                key = KeystoreCipher.getKey(value.label);
            } catch (Exception e2) {
                ex = e2;
            }
            if (key == null) {
                // Fall back to the key stored under the older alias.
                IntentUtils value2 = new IntentUtils("FINGERPRINT" + str);
                try {
                    key = KeystoreCipher.getKey(value2.label);
                } catch (Exception e3) {
                }
                // Finding a key under the older alias only triggers generating a new key under the
                // current alias; the old key itself is not used. If neither alias yields a key and
                // the first lookup threw, that exception is rethrown.
                if (key != null) {
                    IntentUtils value3 = new IntentUtils("FINGERPRINT_PWD" + str);
                    key = KeystoreCipher.generateKey(value3.label, "CBC", Boolean.TRUE);
                } else if (ex != null) {
                    throw ex;
                }
            }
        }
        Cipher cipher = IntentUtils.createCipher(true, key, null);
        // 0 is PERMISSION_GRANTED; without the permission nothing starts and the callback is never
        // called.
        boolean granted = EIApplication.instance.checkSelfPermission("android.permission.USE_FINGERPRINT") == 0;
        if (granted) {
            fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), FingerprintAuthenticator.cancellationSignal, 0, authenticationCallback, null);
        }
    }

    public static void decryptPassword(String str, String str2, int i, FingerprintPasswordListener fingerprintPasswordListener) {
        // If either argument is null, onFailure is called with a NullPointerException and no
        // prompt starts.
        if (str == null || str2 == null) {
            NullPointerException nullPointerException = new NullPointerException();
            fingerprintPasswordListener.onFailure(nullPointerException);
            return;
        }
        // Upper-cased with the default locale, as retrievePassword does, so both reach the same
        // key alias and stored entries; for example, "abc" becomes "ABC".
        String upperCase = str.toUpperCase(Locale.getDefault());
        try {
            // Starts enrolment with flag true and a fresh key; PasswordDecryptListener then
            // encrypts str2 and saves it under the upper-cased name. The same listener serves as
            // both the fingerprint listener and the result callback.
            startAuthentication(upperCase, true, new PasswordDecryptListener(fingerprintPasswordListener, str2, fingerprintPasswordListener, upperCase, i));
        } catch (Exception e) {
            fingerprintPasswordListener.onFailure(e);
        }
    }

    public static void retrievePassword(String str, int i, FingerprintErrorListener fingerprintErrorListener) {
        if (str == null) {
            NullPointerException nullPointerException = new NullPointerException();
            fingerprintErrorListener.onFailure(nullPointerException);
            return;
        }
        String key = str.toUpperCase(Locale.getDefault());
        try {
            startAuthentication(key, false, new DecryptStringListener(fingerprintErrorListener, key, fingerprintErrorListener, i, str));
        } catch (InvalidKeyException | KeyStoreException | UnrecoverableKeyException e) {
            fingerprintErrorListener.onError(e);
        } catch (Exception e2) {
            fingerprintErrorListener.onFailure(e2);
        }
    }

    private static void startAuthentication(String str, boolean flag, FingerprintManager.AuthenticationCallback authenticationCallback) throws Exception {
        CancellationSignal cancellationSignal = FingerprintAuthenticator.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        FingerprintAuthenticator.cancellationSignal = new CancellationSignal();
        FingerprintManager fingerprintManager = (FingerprintManager) EIApplication.instance.getSystemService("fingerprint");
        if (fingerprintManager == null) {
            fingerprintManager = EIApplication.instance.getSystemService(FingerprintManager.class);
        }
        IntentUtils value = new IntentUtils("FINGERPRINT_PWD" + str);
        Cipher cipher;
        // Enrolment builds the cipher from a freshly generated key with no IV; the read path needs
        // the IV saved at enrolment.
        if (flag) {
            SecretKey key = KeystoreCipher.generateKey(value.label, "CBC", Boolean.TRUE);
            cipher = IntentUtils.createCipher(true, key, null);
        } else {
            String storedIv = PreferenceStore.getValueFrom("FINGERPRINT_PWD_IV", TypeToken.get(String.class), "", str);
            // An empty or missing IV entry is reported as an InvalidKeyException before the key is
            // looked up.
            if (TextUtils.isEmpty(storedIv)) {
                throw new InvalidKeyException();
            }
            byte[] decode = Base64.decode(storedIv, 0);
            SecretKey key2 = KeystoreCipher.getKey(value.label);
            cipher = IntentUtils.createCipher(false, key2, decode);
        }
        boolean fingerprintPermission = EIApplication.instance.checkSelfPermission("android.permission.USE_FINGERPRINT") == 0;
        if (fingerprintPermission) {
            fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), FingerprintAuthenticator.cancellationSignal, 0, authenticationCallback, null);
        }
    }
}
