package app.ui;

// Ordinal lookup table for switch statements over Reaction.
public final class ReactionSwitchMap {
    /**
     * Sized from values() so every ordinal has a slot. Unlisted reactions map to 0.
     */
    public static final int[] REACTION = new int[Reaction.values().length];

    static {
        REACTION[Reaction.LIKE.ordinal()] = 1;
        REACTION[Reaction.DISLIKE.ordinal()] = 2;
    }
}
