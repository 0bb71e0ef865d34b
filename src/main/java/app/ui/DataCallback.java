/*
 * Service callback that receives one LibraryRecord through onData.
 */
package app.ui;

public interface DataCallback extends ServiceCallback {
    void onData(LibraryRecord libraryRecord);
}
