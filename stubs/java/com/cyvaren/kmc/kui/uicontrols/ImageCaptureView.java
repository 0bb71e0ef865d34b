// Stands in for the kmc capture SDK's camera view (com.cyvaren.kmc.kui.uicontrols.ImageCaptureView),
// which no registry serves. No camera preview is rebuilt: a plain view that shows nothing and keeps
// its listeners; a camera preview frame handed to it (a device's camera would) is taken as the
// captured image, in grey levels, and goes to the capture listeners.
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.camera.CaptureViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageCaptureView extends FrameLayout implements CaptureViewAdapter, Camera.PreviewCallback {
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

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int[] pixels = new int[size.width * size.height];
		for (int i = 0; i < pixels.length; i++) {
			int y = data[i] & 0xff;
			pixels[i] = Color.rgb(y, y, y);
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
		ImageCapturedEvent event = new ImageCapturedEvent(this, new Image(bitmap));
		for (ImageCapturedListener listener : new ArrayList<>(capturedListeners)) listener.onImageCaptured(event);
	}
}
