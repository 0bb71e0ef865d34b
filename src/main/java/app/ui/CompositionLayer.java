/*
 * Builds and drives a nested group of animation layers: the constructor turns layer models into
 * child layers, pairs each matted layer with its matte and links children to their parents by id.
 * Drawing, bounds, progress and key-path lookups are then forwarded to the children. Progress
 * given to this layer is first remapped, either through a time-remap animation or by the layer's
 * start time, and divided by its time stretch before the children see it.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public final class CompositionLayer extends BaseLayer {
  /**
   * Kept in the same order as the layer models (first model at index 0); matte layers are not in
   * this list, only attached to the layer they mask.
   */
  private final List<BaseLayer>                    children        = new ArrayList<>();
  /**
   * Scratch rectangle reused by getBounds for each child to avoid allocating per call.
   */
  private final RectF                              layerBounds     = new RectF();
  private final RectF                              transformedBounds = new RectF();
  private       AbstractKeyframeAnimation<Float, Float>      timeRemapAnimation;
  private       Paint                                  alphaPaint        = new Paint();

  public CompositionLayer(
      Composition drawable, LayerModel model, List<LayerModel> layerModels,
      LottieComposition composition) {
    super(drawable, model);
    KeyframeValues timeRemapping = model.timeRemapping;
    if (timeRemapping != null) {
      timeRemapAnimation = new NumberKeyframeAnimation(timeRemapping.keyframes);
      animations.add(timeRemapAnimation);
      timeRemapAnimation.listeners.add(this);
    } else {
      timeRemapAnimation = null;
    }
    // Keyed by each child's model id so the second loop can find a parent by parentId.
    LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.layers.size());
    BaseLayer mattedLayer = null;
    // Walks the models from last to first so that, when a layer with an ADD or INVERT matte is
    // seen, the next layer built (the model just before it) becomes its matte instead of a child.
    for (int i = layerModels.size() - 1; i >= 0; i--) {
      LayerModel lm = layerModels.get(i);
      BaseLayer layer;
      switch (lm.layerType) {
        case SHAPE:
          layer = new ShapeLayer(drawable, lm);
          break;
        case PRE_COMP:
          layer = new CompositionLayer(drawable, lm, composition.precomps.get(lm.refId), composition);
          break;
        case SOLID:
          layer = new SolidLayer(drawable, lm);
          break;
        case IMAGE:
          layer = new ImageLayer(drawable, lm);
          break;
        case NULL:
          layer = new NullLayer(drawable, lm);
          break;
        case TEXT:
          layer = new TextLayer(drawable, lm);
          break;
        default:
          Logger.warning("Unknown layer type " + lm.layerType);
          layer = null;
          break;
      }
      if (layer != null) {
        layerMap.put(layer.layerModel.id, layer);
        if (mattedLayer != null) {
          // Consumed as a matte: it is attached to the pending layer and not added to children,
          // and the pending slot is cleared so only one matte is taken.
          mattedLayer.setMatteLayer(layer);
          mattedLayer = null;
        } else {
          // Inserting at the front undoes the reverse walk, so children ends up in model order.
          children.add(0, layer);
          switch (lm.matteType) {
            case ADD:
            case INVERT:
              mattedLayer = layer;
              break;
          }
        }
      }
    }

    // Done only after every layer exists, because a parent may be built after its child in the
    // reverse walk above.
    for (int i = 0; i < layerMap.size(); i++) {
      BaseLayer layer = layerMap.get(layerMap.keyAt(i));
      if (layer == null) {
        continue;
      }
      BaseLayer parentLayer = layerMap.get(layer.layerModel.parentId);
      if (parentLayer != null) {
        layer.setParentLayer(parentLayer);
      }
    }
  }

  @Override
  final void drawLayer(Canvas canvas, Matrix matrix, int parentAlpha) {
    transformedBounds.set(0, 0, layerModel.layerWidth, layerModel.layerHeight);
    matrix.mapRect(transformedBounds);
    // With several children and partial alpha, drawing each child at that alpha would darken where
    // they overlap; drawing them at full alpha into an offscreen layer and applying the alpha once
    // avoids that.
    boolean forceDrawingToLayer =
        lottieDrawable.applyOpacityToLayers
            && children.size() > 1
            && parentAlpha != 0xFF;
    if (forceDrawingToLayer) {
      alphaPaint.setAlpha(parentAlpha);
      PathUtils.saveLayer(canvas, transformedBounds, alphaPaint);
    } else {
      canvas.save();
    }
    // Inside the offscreen layer the children draw fully opaque, since alphaPaint already carries
    // the alpha.
    parentAlpha = forceDrawingToLayer ? 0xFF:parentAlpha;;
    // Children are drawn from the last index to the first.
    for (int i = children.size() - 1; i >= 0; i--) {
      boolean clip = true;
      if (!transformedBounds.isEmpty()) {
        // An empty rectangle skips clipping; otherwise a child is drawn only while the clip is
        // non-empty.
        clip = canvas.clipRect(transformedBounds);
      }
      if (clip) {
        children.get(i).draw(canvas, matrix, parentAlpha);
      }
    }
    canvas.restore();
    if(AppHelpers.pendingTaskCount > 0) {
      AppHelpers.pendingTaskCount--;
    }
  }

  @Override public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.getBounds(outBounds, parentMatrix, applyParents);
    for (int i = children.size() - 1; i >= 0; i--) {
      layerBounds.set(0, 0, 0, 0);
      // The layerBounds reset just above keeps one child's rectangle from leaking into the next
      // when a child sets nothing.
      children.get(i).getBounds(layerBounds, boundsMatrix, true);
      outBounds.union(layerBounds);
    }
  }

  @Override
  public final void setProgress(float progress) {
    super.setProgress(progress);

    if (timeRemapAnimation != null) {
      LottieComposition composition = lottieDrawable.composition;
      float duration = composition.endFrame - composition.startFrame;
      float frameDuration = 0.01f;
      // The remapped value is scaled by frame rate and offset by the start frame to get a frame
      // position; for example value 1.0 at 30 fps with start frame 0 and a 60-frame duration gives
      // 30 / 60.01, about 0.49992.
      float remappedFrames = (timeRemapAnimation.getValue() * layerModel.composition.frameRate) - layerModel.composition.startFrame;
      progress = remappedFrames / (duration + frameDuration);
    }
    if (timeRemapAnimation == null) {
      // Without remapping the layer's start time, as a fraction of the composition's frame range,
      // is subtracted; start time 15 over a 60-frame range turns 0.5 into 0.25.
      progress =
          progress - (layerModel.startTime / (layerModel.composition.endFrame - layerModel.composition.startFrame));
    }

    // A stretch of 0 is skipped to avoid dividing by zero; a stretch of 2 halves the progress,
    // e.g. 0.25 becomes 0.125.
    if (layerModel.timeStretch != 0) {
      progress /= layerModel.timeStretch;
    }

    for (int i = children.size() - 1; i >= 0; i--) {
      children.get(i).setProgress(progress);
    }
  }

  @Override protected final void resolveChildKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    for (int i = 0; i < children.size(); i++) {
      BaseLayer layer = children.get(i);
      layer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
  }

  @Override
  public final <T> void addValueCallback(
      T property, Keyframe2<T> callback) {
    super.addValueCallback(property, callback);
    // Compared by reference, so only the exact FLOAT_THIRTEEN instance selects the time-remap
    // property, not any other Float equal to 13.
    if (property == AnimationConstants.FLOAT_THIRTEEN) {
      // A null callback keeps the current remap animation and only clears its value callback.
      if (callback == null) {
        if (timeRemapAnimation != null) {
          timeRemapAnimation.setValueCallback(null);
        }
      } else {
        // A non-null callback replaces the remap animation with one driven by the callback,
        // registered as a listener and appended to animations.
        timeRemapAnimation = new CallbackKeyframeAnimation<>(callback);
        timeRemapAnimation.listeners.add(this);
        if (timeRemapAnimation != null) {
          animations.add(timeRemapAnimation);
        }
      }
    }
  }

}
