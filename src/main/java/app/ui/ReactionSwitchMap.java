package app.ui;

// Ordinal lookup table for switch statements over MessageType.
public final class ReactionSwitchMap {
    /**
     * Sized from values() so every ordinal has a slot. Unlisted reactions map to 0.
     */
    public static final int[] REACTION = new int[MessageType.values().length];

    static {
        REACTION[MessageType.LIKE.ordinal()] = 1;
        REACTION[MessageType.DISLIKE.ordinal()] = 2;
    }
}
