package app.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The accident-report (E_ACCIDENT_REPORT deep link) screen of an insurance contract, opened by
 * DeepLinkIntentFactory with the contract whose number the link gave (refext). Nothing in the tree
 * shows what the screen holds, so it carries the contract only.
 */
public class ContractDriverActivity extends AppCompatActivity {
    public static final String EXTRA_CONTRACT = "ContractDriverActivity.EXTRA_CONTRACT";

    public static Intent createIntent(Context context, Contract contract) {
        return new Intent(context, ContractDriverActivity.class).putExtra(EXTRA_CONTRACT, contract);
    }
}
