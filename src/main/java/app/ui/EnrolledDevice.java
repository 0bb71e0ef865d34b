/*
 * Serializable record of an enrolled device, plus helpers that build its display text, its
 * accessibility text and a tinted platform icon from MainApplication resources. getInfo and
 * getInfoContentDescription both start with the same "Appareil principal" line for the default
 * device and format the enrolment date with the same short numeric formatter. getIcon picks a
 * drawable by platform and tints it.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cic_prod.bad.R;

import java.io.Serializable;

public class EnrolledDevice implements Serializable {

	private static final long serialVersionUID = 1L;
    private String deviceName = null;
    private SmartDate enrolmentDate = null;
    /**
     * Null by default, unlike isDefault.
     */
    private Boolean isIncomplete;
    /**
     * Either branch gives FALSE, since Boolean.valueOf("") is false, so a new device is not the
     * default one.
     */
    private Boolean isDefault = ""==""?Boolean.valueOf(""):false;
    private String userEnrolmentId = null;
    private Platform platform;

    public Boolean getIsIncomplete() {
        return isIncomplete;
    }

    public void setIsIncomplete(Boolean isIncomplete) {
        this.isIncomplete = isIncomplete;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public SmartDate getEnrolmentDate() {
        return enrolmentDate;
    }

    public void setEnrolmentDate(SmartDate enrolmentDate) {
        this.enrolmentDate = enrolmentDate;
    }

    public Boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getUserEnrolmentId() {
        return userEnrolmentId;
    }

    public void setUserEnrolmentId(String userEnrolmentId) {
        this.userEnrolmentId = userEnrolmentId;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * Needs both the enrolment date and isDefault: a null date throws when formatted, and a null
     * isDefault throws when it is unboxed in getDefaultDeviceString.
     */
    public String getInfo() {
        String defaultDeviceString = getDefaultDeviceString();
        return defaultDeviceString + getEnrolmentDate().format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_SHORT_YEAR_DATE_FORMATTER);
    }

    private String getDefaultDeviceString() {
        // The trailing newline puts the date on its own line below the label.
        return isIsDefault() ? "Appareil principal" + "\n" : "";
    }

    public String getInfoContentDescription() {
        String defaultDeviceString = getDefaultDeviceString();

        // Puts the formatted date into the "date" placeholder of the localized resource string.
        return defaultDeviceString + new StringFormatter(MainApplication.instance.getText(R.string.re_enrolled_on_text))
                .put("date", getEnrolmentDate().format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_SHORT_YEAR_DATE_FORMATTER)).format();
    }

    public Drawable getIcon() {
        int drawableId;
        // A null platform throws here; any platform other than IOS and ANDROID gets the generic
        // device icon.
        switch (platform) {
            case IOS:
                drawableId = R.drawable.re_ic_ios;
                break;
            case ANDROID:
                drawableId = R.drawable.re_ic_android;
                break;
            default:
                drawableId = R.drawable.re_ic_device;
        }
        Drawable drawable = ContextCompat.getDrawable(MainApplication.instance, drawableId);
        // getDrawable can return null; tinting is then skipped and null is returned.
        if (drawable != null) {
            // Android icons use the app's rc_black color and all others use the system black.
            int color = platform == Platform.ANDROID ?
                    ContextCompat.getColor(MainApplication.instance, R.color.rc_black) :
                    ContextCompat.getColor(MainApplication.instance, android.R.color.black);

            DrawableUtils.Companion.tintDrawable(drawable, color);
        }
        return drawable;
    }
}
