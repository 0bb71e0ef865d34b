package app.ui;

// Case indices for switch statements over WeightedLinearLayout.LayoutMode.
public final class LayoutWeightSwitchMap {
   public static final int[] weightModeSwitchMap = new int[WeightedLinearLayout.LayoutMode.values().length];

   static {
      // Only SAME_WEIGHT_HORIZONTAL maps to case 1. Every other mode stays 0 and falls to the
      // default branch.
      weightModeSwitchMap[WeightedLinearLayout.LayoutMode.SAME_WEIGHT_HORIZONTAL.ordinal()] = 1;
   }
}
