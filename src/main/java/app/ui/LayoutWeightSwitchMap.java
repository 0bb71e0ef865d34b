package app.ui;

// Case indices for switch statements over WeightedLayout.WeightMode.
public final class LayoutWeightSwitchMap {
   public static final int[] weightModeSwitchMap = new int[WeightedLayout.WeightMode.values().length];

   static {
      // Only SAME_WEIGHT_HORIZONTAL maps to case 1. Every other mode stays 0 and falls to the
      // default branch.
      weightModeSwitchMap[WeightedLayout.WeightMode.SAME_WEIGHT_HORIZONTAL.ordinal()] = 1;
   }
}
