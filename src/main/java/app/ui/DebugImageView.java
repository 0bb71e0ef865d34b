/*
 * Full-width debug row that shows an image file and notifies a listener once that image has loaded
 * and been laid out. createView first evicts the file's URI from the loader cache, then starts a
 * load into the row's ImageView. On success, a one-shot global-layout listener calls
 * ImageReadyListener.onImageReady with the measured view.
 */
package app.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.io.File;

public final class DebugImageView extends BaseRow {
    private File imageFile;
    ImageReadyListener listener;

    public DebugImageView(File file, ImageReadyListener imageReadyListener) {
        super(com.cic_prod.bad.R.layout.spid_debug_image_full_width);
        this.imageFile = file;
        this.listener = imageReadyListener;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View itemView = super.createView(layoutInflater, viewGroup);
        ImageView imageView = itemView.findViewById(com.cic_prod.bad.R.id.image);

        // Evicts any cached copy keyed by the file URI, so the current file contents are loaded
        // rather than an earlier cached image. A null file throws here and the catch swallows it.
        try {
            ImageLoader cachedLoader = ImageLoader.with(itemView.getContext());
            if (this.imageFile == null) {
                throw new IllegalArgumentException("file == null");
            }
            Uri uri = Uri.fromFile(this.imageFile);
            if (uri == null) {
                throw new IllegalArgumentException("uri == null");
            }
            cachedLoader.cache.removeKey(uri.toString());
        } catch (Exception e) {
            // Clearing the cached image is best effort.
        }

        ImageLoader imageLoader = ImageLoader.with(itemView.getContext());
        ImageRequest request;
        // A null file still produces a request, just with a null URI.
        if (this.imageFile == null) {
            request = new ImageRequest(imageLoader, null, 0);
        } else {
            Uri uri = Uri.fromFile(this.imageFile);
            request = new ImageRequest(imageLoader, uri, 0);
        }

        // Acts as both the load callback and the layout listener, so the ready notification waits
        // for the layout pass after the image is set.
        final class GlobalLayoutCallback implements ImageLoadCallback, ViewTreeObserver.OnGlobalLayoutListener {
            private DebugImageView owner;
            private ImageView imageView;

            GlobalLayoutCallback(DebugImageView owner, ImageView imageView) {
                this.owner = owner;
                this.imageView = imageView;
            }

            @Override
            public void onGlobalLayout() {
                // Unregisters itself first, so the listener is told only once per successful load
                // even though global layout runs repeatedly.
                this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (this.owner.listener != null) {
                    this.owner.listener.onImageReady(this.imageView);
                }
            }

            @Override
            public void onSuccess() {
                this.imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

        request.into(imageView, new GlobalLayoutCallback(this, imageView));
        return itemView;
    }

    @Override
    public final int getValueId() {
        return androidx.media.R.id.text;
    }

    @Override
    public final int getDescriptionId() {
        return androidx.media.R.id.title;
    }

    public interface ImageReadyListener {
        void onImageReady(ImageView imageView);
    }


}
