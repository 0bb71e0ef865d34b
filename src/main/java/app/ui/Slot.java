package app.ui;

import java.util.ArrayList;

/**
 * Holds a position index that cannot change after construction.
 */
public class Slot {
    public final int index;

    // only the index is kept
    public Slot (int ordinal, int index, ArrayList<PermissionRequestInfo> permInfos) {
        this.index = index;
    }
}
