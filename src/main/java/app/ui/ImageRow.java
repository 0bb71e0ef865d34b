/*
 * Row that shows one image from the intraday image layout, with optional loading and error
 * containers. createView inflates the layout, hides the error view and fills the image from the
 * first source present, showing the loading view only when there is none. The inflated views are
 * kept in public fields so a caller can set the image later. showError swaps the image for the
 * error view.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cic_prod.bad.R;

public final class ImageRow extends BaseRow {

    private Bitmap bitmap = null;

    /**
     * -1 means no resource; the resource branch runs only for other values.
     */
    private int drawableRes = -1;
    private Drawable drawable = null;
    private View rootView;
    /**
     * Set by createView and null before it, so showError must not run earlier.
     */
    public ImageView image = null;
    public ViewGroup loadingView = null;
    public ViewGroup errorView = null;
    private int layoutRes2;

    public ImageRow() {
        super(null, null, R.layout.brokerage_detail_intraday_image);
        this.layoutRes2 = R.layout.brokerage_detail_intraday_image;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes2;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup vg) {
        rootView = inflater.inflate(layoutRes2, vg, false);
        image = (ImageView) rootView.findViewById(R.id.image_IV);
        loadingView = (ViewGroup) rootView.findViewById(R.id.loading_VG);
        errorView = (ViewGroup) rootView.findViewById(R.id.error_VG);
        // Every fresh inflate starts with the error view hidden, even after an earlier showError.
        if (errorView != null) errorView.setVisibility(View.GONE);

        // the bitmap wins over the drawable, which wins over the resource
        boolean setImage = false;
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
            setImage = true;
        } else if (drawable != null) {
            image.setImageDrawable(drawable);
            setImage = true;
        } else if (drawableRes != -1) {
            image.setImageResource(drawableRes);
            setImage = true;
        }

        // With no source, the image view is still made visible alongside the loading view, so the
        // caller can fill it later and hide loadingView itself.
        if (setImage) {
            image.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            image.setVisibility(View.VISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        if (bindListener != null) bindListener.onBind(rootView);
        return rootView;
    }

    /**
     * Hides the loading view and the image and shows the error view; loadingView and errorView may
     * be absent, but image must exist.
     */
    public void showError() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        image.setVisibility(View.GONE);
    }

}
