// Stands in for androidx.percentlayout (not served by Maven Central): the percent layout params
// and info the app reads and sets. Only the members the app calls.
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    public static class PercentLayoutInfo {
        /** Width as a fraction of the parent's width; negative when unset. */
        public float widthPercent = -1f;
    }
}
