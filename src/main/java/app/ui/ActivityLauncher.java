/*
 * Holds a display name, an icon resource id and a target activity class, and starts that activity
 * from a given source activity. Every stored extra is copied into the intent, and the clear-top
 * flag is added only when clearTop is set.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Launches an activity with the stored extras.
 */
public class ActivityLauncher {

  public String name;
  public Class< ? > activityClass;
  public int iconRes = com.cic_prod.bad.R.drawable.transparent;
  public boolean clearTop = false;
  private HashMap<String, Serializable> extras = new HashMap<String, Serializable>();
  private OtpCallbacks listener = null;

  /**
   * The second argument is stored as iconRes and replaces the field's default drawable.
   */
  public ActivityLauncher(String name, int backgroundRes, Class< ? > cls) {
    this.name = name;
    iconRes = backgroundRes;
    activityClass = cls;
    clearTop = false;
  }

  public void start(Activity source) {
    Intent intent = new Intent(source, activityClass);
    for (String key : extras.keySet()) {
      intent.putExtra(key, extras.get(key));
    }
    // When clearTop is false this adds 0, which leaves the intent's flags unchanged because
    // addFlags ORs the value in.
    intent.addFlags(clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0);
    source.startActivity(intent);
  }

  public interface OtpCallbacks {

    public boolean askForChoice();

    public OtpDeliveryResult getOtpDeliveringResultPostOtpDelivered();

    public OtpCheckResult getOtpCheckResultPostCheckFailed();

    public boolean otpDelivered();

    public boolean checkFailed();

  }

}
