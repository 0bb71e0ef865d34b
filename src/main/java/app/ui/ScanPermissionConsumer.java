/*
 * Handles a runtime permission result: on grant it builds the capture view and then the capture
 * experience, which lets later startCapture calls take pictures. On denial it shows a dialog named
 * after the permission in the fragment.
 */
package app.ui;

public final class ScanPermissionConsumer implements io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission> {

    private ScanController controller;

    public ScanPermissionConsumer(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(com.tbruyelle.rxpermissions2.Permission value) throws Exception {
        if (value.granted) {
            this.controller.initImageCaptureView();
            this.controller.initCaptureExperience();
        }
        else {
            BaseApplication.Companion companion =  BaseApplication.Companion;
            companion.getInstance().showFragment(controller.fragment.getChildFragmentManager(), new DialogArgs(value.name));
        }
    }
}
