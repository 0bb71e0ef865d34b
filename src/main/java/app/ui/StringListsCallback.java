/*
 * Service callback that receives three lists of strings in a single call.
 */
package app.ui;

import java.util.ArrayList;

public interface StringListsCallback extends ServiceCallback{
    void onStringLists(ArrayList<String> strings, ArrayList<String> strings1, ArrayList<String> strings2);
}
