/*
 * Base class for a camera preview surface that is built in code and tied to its owning
 * SensorFragment. Subclasses receive the surface callbacks and implement startPreview.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

  public CameraPreview(final Context context, final AttributeSet attrs, final int defStyle){
    super(context, attrs, defStyle);
    // The XML-inflation constructor always throws, so this view can only be created through the
    // fragment constructor.
    throw new RuntimeException("CameraPreview can not be used in xml layouts");
  }

  protected final SurfaceHolder holder;
  protected final SensorFragment owner;

  public CameraPreview(final SensorFragment fragment){
    super((BaseActivity)fragment.selector.host.getActivity());
    this.owner = fragment;
    this.holder = getHolder();
    // Registers this view for its own surface lifecycle callbacks, which subclasses implement.
    this.holder.addCallback(this);
  }

  public abstract void startPreview();

}
