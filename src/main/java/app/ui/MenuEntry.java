/*
 * Immutable, serializable pair of an EntryType and a label, which toString returns. It can
 * therefore travel inside an intent or bundle.
 */
package app.ui;

import java.io.Serializable;

public final class MenuEntry implements Serializable {
    private final EntryType typeTop;
    private final String libelleTop;

    public enum EntryType {
        REMISES, MONTANTS, TIERS
    }

    public MenuEntry(EntryType type, String label) {
        this.typeTop = type;
        this.libelleTop = label;
    }

    public final EntryType getTypeTop() {
        return this.typeTop;
    }

    public final String getLibelleTop() {
        return this.libelleTop;
    }

    @Override
    public final String toString() {
        return this.libelleTop;
    }
}
