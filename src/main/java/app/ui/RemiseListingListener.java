/*
 * Service callback that receives a RemiseListing through onResult.
 */
package app.ui;

public interface RemiseListingListener extends ServiceCallback {
    void onResult(RemiseListing listing);
}
