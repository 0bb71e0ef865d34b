/*
 * Pairs two string lists with an IntHolder value taken from the second int argument; the first int
 * is not stored.
 */
package app.ui;

import java.util.List;

public final class StringListPair extends IntHolder {
    public final List<String> secondList;
    public final List<String> firstList;
    
    public StringListPair(int valueA, int valueB, List<String> listA, List<String> listB) {
        super(valueB);
        this.firstList = listA;
        this.secondList = listB;
    }
}
