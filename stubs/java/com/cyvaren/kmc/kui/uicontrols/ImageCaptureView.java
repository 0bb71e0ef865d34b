// Stands in for the kmc capture SDK's camera view (com.cyvaren.kmc.kui.uicontrols.ImageCaptureView),
// which no registry serves. No camera preview is rebuilt: a plain view that shows nothing and keeps
// its listeners.
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.cyvaren.mobile.sdk._internal.camera.CaptureViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageCaptureView extends FrameLayout implements CaptureViewAdapter {
	private final List<ImageCapturedListener> capturedListeners = new ArrayList<>();
	private final List<CameraInitializationListener> initListeners = new ArrayList<>();
	private final List<CameraInitializationFailedListener> failedListeners = new ArrayList<>();
	private Object imageCaptureFrame;

	public ImageCaptureView(Context context) { super(context); }
	public ImageCaptureView(Context context, AttributeSet attrs) { super(context, attrs); }

	public void addOnImageCapturedListener(ImageCapturedListener listener) { capturedListeners.add(listener); }
	public void removeOnImageCapturedListener(ImageCapturedListener listener) { capturedListeners.remove(listener); }
	public void addCameraInitializationListener(CameraInitializationListener listener) { initListeners.add(listener); }
	public void removeCameraInitializationListener(CameraInitializationListener listener) { initListeners.remove(listener); }
	public void addCameraInitializationFailedListener(CameraInitializationFailedListener listener) { failedListeners.add(listener); }
	public void removeCameraInitializationFailedListener(CameraInitializationFailedListener listener) { failedListeners.remove(listener); }
	public void setImageCaptureFrame(Object frame) { imageCaptureFrame = frame; }
	public void surfaceDestroyed(SurfaceHolder holder) {}
}
