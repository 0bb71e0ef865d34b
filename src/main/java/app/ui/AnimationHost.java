/*
 * Bundles a closeable task registry with nested helpers for animated layers, fonts and PDF
 * viewing. AnimationHost guards its closed flag, optional scheduled future and registered tasks
 * with one lock: addTask registers work until close cancels the future, closes each registered
 * task and marks the host closed. TransformHolder turns a layer's position, anchor, scale,
 * rotation, skew and opacity data into animations, registers them on a BaseLayer and folds their
 * current values into one reused Matrix. FontLoader also copies a PDF stream into private storage
 * and hands it to an external viewer, while CurveVertex and Attrs only hold values.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.e_i.bad.common.file_provider.FileNotSavedException;
import com.e_i.bad.common.file_provider.NoReaderException;

import com.airbnb.lottie.model.MutablePair;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

public final class AnimationHost implements Closeable {
    /**
     * Guards closed, listeners and scheduledTask; close, checkNotClosed and addTask all
     * synchronize on it.
     */
    public final Object lock = new Object();
    /**
     * Tasks handed out by addTask, kept so close can close them; emptied when the host closes.
     */
    public final List<AppHelpers.RxPlugins> listeners = new ArrayList();
    /**
     * No shown method sets it back to false, so once closed, addTask and checkNotClosed keep
     * throwing.
     */
    public boolean closed;
    /**
     * Cancelled with interruption in close and then dropped, so a later close never touches it
     * again.
     */
    private ScheduledFuture<?> scheduledTask;

    @Override
    public final String toString() {
        // The flag comes from checkNotClosed, so an open host prints false, and after close the
        // call throws IllegalStateException instead of returning text.
        return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", this.getClass().getName(), Integer.toHexString(this.hashCode()), Boolean.toString(this.checkNotClosed()));
    }

    public AnimationHost() {
        // The pool returned here is discarded; the host keeps no reference to it.
        AppExecutors.getScheduledPool();
    }

    @Override
    public final void close() {
        // The whole teardown runs under the lock, so a concurrent addTask either registers before
        // the loop below or sees closed and throws.
        synchronized (this.lock) {
            // Repeated calls return here, so a successful close runs its teardown only once.
            if (this.closed) {
                return;
            }
            if (this.scheduledTask != null) {
                this.scheduledTask.cancel(true);
                this.scheduledTask = null;
            }
            // An exception from one task's close ends the loop before clear and before closed is
            // set, leaving the host open with its remaining tasks, so a later close starts over.
            for (AppHelpers.RxPlugins listener : this.listeners) {
                listener.close();
            }
            this.listeners.clear();
            // Set last, so it only becomes true after every task closed without throwing.
            this.closed = true;
            return;
        }
    }

    /**
     * Returns false while the host is open and throws IllegalStateException once closed; it never
     * returns true.
     */
    public final boolean checkNotClosed() {
        synchronized (this.lock) {
            if (!this.closed) return false;
            throw new IllegalStateException("Object already closed");
        }
    }

    /**
     * Wraps runnable in a task tied to this host and returns it; creation and registration share
     * the lock, so close either sees the new task or this call throws.
     */
    public final AppHelpers.RxPlugins addTask(Runnable runnable) {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("Object already closed");
            }
            AppHelpers.RxPlugins task = new AppHelpers.RxPlugins(this, runnable);
            this.listeners.add(task);
            return task;
        }
    }

    public static final class TransformGroup {
        public List<AnimatableTransform> transforms = new ArrayList<AnimatableTransform>();

        public final void applyTo(Path path) {
            // Walks from last to first, so for transforms [a, b, c] the path gets c, then b, then
            // a; an empty list leaves the path untouched.
            int n = this.transforms.size() - 1;
            while (n >= 0) {
                PathUtils.applyTrim(path, this.transforms.get(n));
                --n;
            }
        }
    }

    public static final class ShapeKeyframes {
        public List<ShapeData> shapeData;
        public List<AnimatableValue<AuthService.PathValue, Path>> pathKeyframes;
        public List<AnimatableValue<Integer, Integer>> sizeKeyframes;

        /**
         * For each shape, builds a path animation from its path keyframes and an opacity animation
         * from its opacity keyframes, so index n in all three lists describes the same shape; a
         * null list throws NullPointerException at size().
         */
        public ShapeKeyframes(List<ShapeData> list) {
            this.shapeData = list;
            this.pathKeyframes = new ArrayList<AnimatableValue<AuthService.PathValue, Path>>(list.size());
            this.sizeKeyframes = new ArrayList<AnimatableValue<Integer, Integer>>(list.size());
            int n = 0;
            while (n < list.size()) {
                this.pathKeyframes.add(new ShapeKeyframeAnimation2(list.get(n).path.keyframes));
                this.sizeKeyframes.add(new OpacityAnimatable(list.get(n).opacity.keyframes));
                ++n;
            }
        }

        /**
         * Leaves all three lists null.
         */
        public ShapeKeyframes() {}
    }

    public static final class TransformHolder {
        public AnimatableValue<?, PointF> position;
        public AnimatableValue<CameraState.Size2D, CameraState.Size2D> scale;
        /**
         * One Matrix reused by getMatrix and getMatrixForProgress; each call resets it, so a
         * caller that needs an earlier result must copy it before the next call.
         */
        private Matrix matrix;
        public AnimatableValue<PointF, PointF> anchorPoint;
        public AnimatableValue<Float, Float> rotation;
        public FloatKeyframeAnimation skew;
        /**
         * Scratch array of nine values in the row-major 3x3 order Matrix.setValues expects;
         * getMatrix refills it three times per skewed frame.
         */
        private float[] matrixValues;
        private Matrix rotationMatrix;
        private Matrix skewMatrix;
        private Matrix skewMatrixCombined;
        public FloatKeyframeAnimation skewAxis;
        public AnimatableValue<Integer, Integer> opacity;
        public AnimatableValue<?, Float> startOpacity;
        public AnimatableValue<?, Float> endOpacity;

        /**
         * Each property missing from layerData leaves its animation null, and the later methods
         * skip null ones.
         */
        public TransformHolder(LayerData layerData) {
            this.matrix = new Matrix();
            this.anchorPoint = layerData.anchorPoint == null ? null : layerData.anchorPoint.createAnimation();
            this.position = layerData.position == null ? null : layerData.position.createAnimation();
            this.scale = layerData.scale == null ? null : new ScaleKeyframeAnimation(layerData.scale.keyframes);
            this.rotation = layerData.rotation == null ? null : new FloatKeyframeAnimation(layerData.rotation.keyframes);
            FloatKeyframeAnimation floatKeyframeAnimation = layerData.skew == null ? null : new FloatKeyframeAnimation(layerData.skew.keyframes);
            this.skew = floatKeyframeAnimation;
            // The three skew matrices and the value array exist only when skew does; getMatrix
            // reads them only inside its skew branch, which keeps that pairing safe to rely on.
            if (floatKeyframeAnimation != null) {
                this.rotationMatrix = new Matrix();
                this.skewMatrix = new Matrix();
                this.skewMatrixCombined = new Matrix();
                this.matrixValues = new float[9];
            } else {
                this.rotationMatrix = null;
                this.skewMatrix = null;
                this.skewMatrixCombined = null;
                this.matrixValues = null;
            }
            floatKeyframeAnimation = layerData.skewAxis == null ? null : new FloatKeyframeAnimation(layerData.skewAxis.keyframes);
            this.skewAxis = floatKeyframeAnimation;
            // Unlike the other properties there is no else branch, so without layer opacity the
            // field keeps its default null.
            if (layerData.opacity != null) {
                this.opacity = new OpacityAnimatable(layerData.opacity.keyframes);
            }
            if (layerData.startOpacity != null) {
                this.startOpacity = new FloatKeyframeAnimation(layerData.startOpacity.keyframes);
            } else {
                this.startOpacity = null;
            }
            if (layerData.endOpacity != null) {
                this.endOpacity = new FloatKeyframeAnimation(layerData.endOpacity.keyframes);
                return;
            }
            this.endOpacity = null;
        }

        public TransformHolder() {}

        /**
         * Registers every non-null property animation on the layer in a fixed order: opacity,
         * start and end opacity, anchor, position, scale, rotation, skew, skew axis.
         */
        public final void addAnimationsTo(BaseLayer baseLayer) {
            if (this.opacity != null) {
                baseLayer.animations.add(this.opacity);
            }
            if (this.startOpacity != null) {
                baseLayer.animations.add(this.startOpacity);
            }
            if (this.endOpacity != null) {
                baseLayer.animations.add(this.endOpacity);
            }
            if (this.anchorPoint != null) {
                baseLayer.animations.add(this.anchorPoint);
            }
            if (this.position != null) {
                baseLayer.animations.add(this.position);
            }
            if (this.scale != null) {
                baseLayer.animations.add(this.scale);
            }
            if (this.rotation != null) {
                baseLayer.animations.add(this.rotation);
            }
            if (this.skew != null) {
                baseLayer.animations.add(this.skew);
            }
            if (this.skewAxis != null) {
                baseLayer.animations.add(this.skewAxis);
            }
        }

        /**
         * Adds the same listener to every non-null animation, so a change in any property notifies
         * it; animations created later by setValueCallback do not get it.
         */
        public final void addUpdateListener(AnimatableValue.AnimationListener animationListener) {
            if (this.opacity != null) {
                this.opacity.listeners.add(animationListener);
            }
            if (this.startOpacity != null) {
                this.startOpacity.listeners.add(animationListener);
            }
            if (this.endOpacity != null) {
                this.endOpacity.listeners.add(animationListener);
            }
            if (this.anchorPoint != null) {
                this.anchorPoint.listeners.add(animationListener);
            }
            if (this.position != null) {
                this.position.listeners.add(animationListener);
            }
            if (this.scale != null) {
                this.scale.listeners.add(animationListener);
            }
            if (this.rotation != null) {
                this.rotation.listeners.add(animationListener);
            }
            if (this.skew != null) {
                this.skew.listeners.add(animationListener);
            }
            if (this.skewAxis != null) {
                this.skewAxis.listeners.add(animationListener);
            }
        }

        /**
         * Matches t by identity against property keys; for a missing anchor, position, scale,
         * rotation or opacity it creates a CallbackKeyframeAnimation starting at a new PointF, a
         * new Size2D, 0 or 100, otherwise it swaps the callback; returns true when a key was
         * handled, false otherwise.
         */
        public final <T> boolean setValueCallback(T t, AnimationValueCallback<T> valueCallback) {
            if (t == AnimationConstants.ORIGIN_POINT) {
                if (this.anchorPoint == null) {
                    this.anchorPoint = new CallbackKeyframeAnimation<>((AnimationValueCallback<PointF>) valueCallback, new PointF());
                } else {
                    this.anchorPoint.setCallback((AnimationValueCallback<PointF>) valueCallback);
                }
                return true;
            }
            if (t == AnimationConstants.ORIGIN_POINT_ALT) {
                if (this.position == null) {
                    this.position = new CallbackKeyframeAnimation<>((AnimationValueCallback<PointF>) valueCallback, new PointF());
                } else {
                    this.position.setCallback((AnimationValueCallback<PointF>) valueCallback);
                }
                return true;
            }
            if (t == AnimationConstants.DEFAULT_SHAPE_DATA) {
                if (this.scale == null) {
                    this.scale = new CallbackKeyframeAnimation<>((AnimationValueCallback<CameraState.Size2D>) valueCallback, new CameraState.Size2D());
                } else {
                    this.scale.setCallback((AnimationValueCallback<CameraState.Size2D>) valueCallback);
                }
                return true;
            }
            if (t == AnimationConstants.FLOAT_ONE) {
                if (this.rotation == null) {
                    this.rotation = new CallbackKeyframeAnimation<>((AnimationValueCallback<Float>) valueCallback, Float.valueOf(0.0f));
                } else {
                    this.rotation.setCallback((AnimationValueCallback<Float>) valueCallback);
                }
                return true;
            }
            if (t == AnimationConstants.INTEGER_THREE) {
                if (this.opacity == null) {
                    this.opacity = new CallbackKeyframeAnimation<>((AnimationValueCallback<Integer>) valueCallback, Integer.valueOf(100));
                } else {
                    this.opacity.setCallback((AnimationValueCallback<Integer>) valueCallback);
                }
                return true;
            }
            // Start opacity, end opacity, skew and skew axis are handled only when that animation
            // already exists; without it the key falls through and the method returns false.
            if (t == AnimationConstants.FLOAT_TWELVE && this.startOpacity != null) {
                if (this.startOpacity == null) {
                    this.startOpacity = new CallbackKeyframeAnimation(valueCallback, Integer.valueOf(100));
                } else {
                    this.startOpacity.setCallback((AnimationValueCallback<Float>) valueCallback);
                }
                return true;
            }
            if (t == AnimationConstants.FLOAT_TWELVE_POINT_ONE && this.endOpacity != null) {
                if (this.endOpacity == null) {
                    this.endOpacity = new CallbackKeyframeAnimation(valueCallback, Integer.valueOf(100));
                } else {
                    this.endOpacity.setCallback((AnimationValueCallback<Float>) valueCallback);
                }
                return true;
            }
            if (t == AnimationConstants.FLOAT_ZERO_COPY && this.skew != null) {
                if (this.skew == null) {
                    this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(Float.valueOf(0.0f))));
                }
                this.skew.setCallback((AnimationValueCallback<Float>) valueCallback);
                return true;
            }
            if (t == AnimationConstants.FLOAT_ZERO_COPY_TWO && this.skewAxis != null) {
                if (this.skewAxis == null) {
                    this.skewAxis = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(Float.valueOf(0.0f))));
                }
                this.skewAxis.setCallback((AnimationValueCallback<Float>) valueCallback);
                return true;
            }
            return false;
        }

        /**
         * Every call pre-multiplies, so points are transformed in reverse call order: shifted by
         * minus the anchor, scaled, skewed, rotated, then moved to position.
         */
        public final Matrix getMatrix() {
            this.matrix.reset();
            if (this.position != null) {
                PointF pointF = this.position.getCurrentValue();
                // A zero offset is skipped because translating by (0, 0) changes nothing.
                if (pointF.x != 0.0f || pointF.y != 0.0f) {
                    this.matrix.preTranslate(pointF.x, pointF.y);
                }
            }
            if (this.rotation != null) {
                // Callback animations yield their value through getCurrentValue and keyframe ones
                // through getValue; any other AnimatableValue type here would fail the cast with
                // ClassCastException.
                float rotationValue = this.rotation instanceof CallbackKeyframeAnimation ? this.rotation.getCurrentValue().floatValue() : ((FloatKeyframeAnimation) this.rotation).getValue();
                if (rotationValue != 0.0f) {
                    this.matrix.preRotate(rotationValue);
                }
            }
            if (this.skew != null) {
                float negSin;
                // Without a skew axis cos=0 and sin=1, the same as an axis of 0 since the angle
                // becomes 90 degrees; an axis of 30 gives 60 degrees, cos 0.5 and sin about 0.866.
                float cos = this.skewAxis == null ? 0.0f : (float) Math.cos(Math.toRadians(-this.skewAxis.getValue() + 90.0f));
                float sin = this.skewAxis == null ? 1.0f : (float) Math.sin(Math.toRadians(-this.skewAxis.getValue() + 90.0f));
                float tan = (float) Math.tan(Math.toRadians(this.skew.getValue()));
                int n = 0;
                // Zeroing before each fill clears entries left by the previous matrix, such as
                // index 1, which the rotation sets but the skew matrix needs as 0.
                while (n < 9) {
                    this.matrixValues[n] = 0.0f;
                    ++n;
                }
                float[] values = this.matrixValues;
                // Rotation rows are [cos, sin, 0], [-sin, cos, 0], [0, 0, 1].
                values[0] = cos;
                values[1] = sin;
                values[3] = negSin = -sin;
                values[4] = cos;
                values[8] = 1.0f;
                this.rotationMatrix.setValues(values);
                n = 0;
                while (n < 9) {
                    this.matrixValues[n] = 0.0f;
                    ++n;
                }
                values = this.matrixValues;
                // A shear along y: y' = tan * x + y, so a skew of 45 gives tan 1 and moves point
                // (2, 0) to (2, 2).
                values[0] = 1.0f;
                values[3] = tan;
                values[4] = 1.0f;
                values[8] = 1.0f;
                this.skewMatrix.setValues(values);
                n = 0;
                while (n < 9) {
                    this.matrixValues[n] = 0.0f;
                    ++n;
                }
                values = this.matrixValues;
                // The transpose of the rotation above, which is its inverse.
                values[0] = cos;
                values[1] = negSin;
                values[3] = sin;
                values[4] = cos;
                values[8] = 1.0f;
                this.skewMatrixCombined.setValues(values);
                // skewMatrix becomes shear times rotation, then the combined matrix becomes
                // inverse rotation times that, so the shear runs along the skew axis and the axis
                // is turned back before it joins the main matrix.
                this.skewMatrix.preConcat(this.rotationMatrix);
                this.skewMatrixCombined.preConcat(this.skewMatrix);
                this.matrix.preConcat(this.skewMatrixCombined);
            }
            if (this.scale != null) {
                CameraState.Size2D size2D = this.scale.getCurrentValue();
                // A scale of exactly (1, 1) is skipped because it changes nothing.
                if (size2D.width != 1.0f || size2D.height != 1.0f) {
                    this.matrix.preScale(size2D.width, size2D.height);
                }
            }
            if (this.anchorPoint != null) {
                PointF pointF = this.anchorPoint.getCurrentValue();
                if (pointF.x != 0.0f || pointF.y != 0.0f) {
                    // Negated so the anchor point lands on the origin before scaling, skew and
                    // rotation act around it.
                    this.matrix.preTranslate(-pointF.x, -pointF.y);
                }
            }
            return this.matrix;
        }

        /**
         * Builds fraction f of the current transform: position scaled linearly, scale raised to
         * the power f, rotation times f around the anchor. With f=0.5, position (100, 40), scale
         * width 4 and rotation 90 it translates by (50, 20), scales width by 2 and rotates 45; f=0
         * yields identity and f=1 the full values. Skew and opacity are not used.
         */
        public final Matrix getMatrixForProgress(float f) {
            PointF positionValue = this.position == null ? null : this.position.getCurrentValue();
            CameraState.Size2D size2D = this.scale == null ? null : this.scale.getCurrentValue();
            this.matrix.reset();
            if (positionValue != null) {
                this.matrix.preTranslate(positionValue.x * f, positionValue.y * f);
            }
            if (size2D != null) {
                double exponent = f;
                this.matrix.preScale((float) Math.pow(size2D.width, exponent), (float) Math.pow(size2D.height, exponent));
            }
            if (this.rotation != null) {
                // Reads getCurrentValue for every rotation type, unlike getMatrix, which reads
                // keyframe rotations through getValue.
                float rotationValue = this.rotation.getCurrentValue().floatValue();
                PointF anchor = this.anchorPoint == null ? null : this.anchorPoint.getCurrentValue();
                this.matrix.preRotate(rotationValue * f, anchor == null ? 0.0f : anchor.x, anchor == null ? 0.0f : anchor.y);
            }
            return this.matrix;
        }
    }

    public static final class FontLoader {
        public AssetManager assets;
        public MutablePair<String> fontFamilies;
        public Map<MutablePair<String>, Typeface> typefaceCache;
        public Map<String, Typeface> fontsByName;
        public String fontExtension;
        public FontHelper imageDelegate;

        /**
         * Font assets are reachable only when callback is a View; otherwise assets stays null
         * after a debug log.
         */
        public FontLoader(Drawable.Callback callback, FontHelper fontHelper) {
            this.fontFamilies = new MutablePair<>();
            this.typefaceCache = new HashMap<MutablePair<String>, Typeface>();
            this.fontsByName = new HashMap<String, Typeface>();
            // Default extension appended to font names.
            this.fontExtension = ".ttf";
            this.imageDelegate = fontHelper;
            if (!(callback instanceof View)) {
                Logger2.debug("LottieDrawable must be inside of a view for images to work.");
                this.assets = null;
                return;
            }
            this.assets = ((View) callback).getContext().getAssets();
        }

        public FontLoader() {}

        // Copies the stream into the app's "pdfs/" folder and opens it with an external viewer.
        public static void saveAndOpenPdf(Context context, InputStream inputStream, String fileName) throws FileNotSavedException, NoReaderException {
            // Used only as the fallback type name in the toast below.
            String mimeType = "application/pdf";
            PdfHelper.clearScanFiles(context);
            Intent intent;
            try {
                // Writes under the files directory of MainApplication.instance, not of context;
                // the mkdirs result is ignored, so a missing directory surfaces as an IOException
                // when the output stream opens.
                File directory = new File(MainApplication.instance.getFilesDir(), "pdfs/");
                directory.mkdirs();
                File file = new File(directory, fileName);
                // Rejects names whose canonical path leaves the folder, such as "../x.pdf"; the
                // separator suffix also stops a sibling like "pdfs2" passing the prefix test, and
                // an empty name resolves to the folder itself and is rejected too. The IOException
                // becomes FileNotSavedException below.
                if (!file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                    throw new IOException("File name resolves outside of " + directory);
                }
                // Closes both the caller's stream and the output, even on failure; an existing
                // file with the same name is truncated and overwritten.
                try (InputStream source = inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    // Writes only the bytes actually read, so a 2500-byte stream goes out as 1024,
                    // 1024 and 452.
                    while ((read = source.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                }
                // The package name serves as the provider authority; getUriForFile throws
                // IllegalArgumentException when the file is outside the provider's configured
                // paths, and that is not an IOException, so it is not turned into
                // FileNotSavedException.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                intent = new Intent("android.intent.action.VIEW", uri);
                intent.setDataAndType(uri, "application/pdf");
                // grant the viewer read access to the shared file
                intent.addFlags(1);
                // Marks MainApplication's current activity first and falls back to context only
                // when it is an Activity; with neither, no intent gets the extra.
                if (MainApplication.instance.currentActivity != null) {
                    MainApplication.instance.currentActivity.getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
                } else if (context instanceof Activity) {
                    ((Activity) context).getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
                }
            } catch (IOException iOException) {
                throw new FileNotSavedException();
            }
            try {
                // Outside the IOException block, so a save failure never reaches here and a
                // missing viewer is handled on its own.
                context.startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                // Splitting on "/" gives ["application", "pdf"], so {type} becomes "pdf"; mimeType
                // appears only if there were no slash.
                String[] typeParts = "application/pdf".split("/");
                Toast.makeText(context, new StringFormatter("Une application pour lire les {type} doit \u00eatre install\u00e9e sur le t\u00e9l\u00e9phone pour continuer.")
                        .put("type", typeParts.length > 1 ? typeParts[1] : mimeType).format().toString(), 0).show();
                // Built and handed to a logging thread rather than thrown, so the caller returns
                // normally even when no viewer exists.
                NoReaderException noReaderException = new NoReaderException();
                // May be null, since an exception need not carry a message.
                String message = activityNotFoundException.getMessage();
                new Thread(new ErrorLogTask(noReaderException, message)).start();
            }
        }
    }

    public static final class CurveVertex {
        public final PointF vertex;
        public final PointF inTangent;
        public final PointF outTangent;

        /**
         * Three new points, so each instance owns separate vertex and tangent objects.
         */
        public CurveVertex() {
            this.vertex = new PointF();
            this.inTangent = new PointF();
            this.outTangent = new PointF();
        }

        /**
         * Keeps the given references as they are, so later changes to those points show through
         * this vertex.
         */
        public CurveVertex(PointF pointF, PointF pointF2, PointF pointF3) {
            this.vertex = pointF;
            this.inTangent = pointF2;
            this.outTangent = pointF3;
        }
    }

    public static final class Attrs {
        /**
         * Each ATTR_INDEX_ constant is a position into ATTRS, numbered 0 to 8 in array order.
         */
        public static final int ATTR_INDEX_7F040000;
        public static final int ATTR_INDEX_7F0400AF;
        public static final int ATTR_INDEX_7F0400B0;
        public static final int ATTR_INDEX_7F0400B1;
        public static final int ATTR_INDEX_7F0400D7;
        public static final int ATTR_INDEX_7F040139;
        public static final int ATTR_INDEX_7F04022C;
        public static final int ATTR_INDEX_7F04027E;
        public static final int ATTR_INDEX_7F0402CE;
        public static final int[] ATTRS;

        static {
            ATTR_INDEX_7F040000 = 0;
            ATTR_INDEX_7F0400AF = 1;
            ATTR_INDEX_7F0400B0 = 2;
            ATTR_INDEX_7F0400B1 = 3;
            ATTR_INDEX_7F0400D7 = 4;
            ATTR_INDEX_7F040139 = 5;
            ATTR_INDEX_7F04022C = 6;
            ATTR_INDEX_7F04027E = 7;
            ATTR_INDEX_7F0402CE = 8;
            // Nine entries, one per index constant above; their order must stay in step with those
            // indices.
            ATTRS = new int[]{2130968576, 2130968751, 2130968752, 2130968753, 2130968791, 2130968889, 2130969132, 2130969214, 2130969294};
        }
    }
}
