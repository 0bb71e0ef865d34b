/*
 * Disableable cell showing a FeedbackOption's icon. After the base inflation, it loads the
 * option's drawable into feedbackIcon and hides the image when that drawable resolves to null. It
 * then tints the image with the option's colour resource. Both resources are resolved against the
 * inflated view's context.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.cic_prod.bad.R;

public final class FeedbackIconView extends DisableableCell {
  final FeedbackOption feedback;

  public FeedbackIconView(FeedbackOption info) {
    super(R.layout.re_molecule_ircc_feedback);
    feedback = info;
  }

  @Override public final View inflate(LayoutInflater inflater, ViewGroup parent) {
    final View result = super.inflate(inflater, parent);

    final ImageView img = result.findViewById(R.id.feedbackIcon);
    // Without a feedbackIcon view, the cell is returned exactly as the base inflation left it.
    if (img != null) {
      final Context context = result.getContext();
      final int dRes = feedback.getDrawableRes();
      final Context context1 = context;
      Drawable drawable = ContextCompat.getDrawable(context1, dRes);
      final ImageView imageView = img;

      // A null drawable hides the image, but the tint below is still applied.
      if (drawable == null) {
        final ImageView imageView1 = imageView;
        imageView1.setVisibility(View.GONE);
      } else {
        final ImageView imageView1 = imageView;
        imageView1.setVisibility(View.VISIBLE);
        final ImageView imageView2 = imageView;
        imageView2.setImageDrawable(drawable);
      }

      final Context context2 = result.getContext();
      int iRes = feedback.getTint();
      final Context context3 = context2;
      // The colour is wrapped in a single-colour ColorStateList, so every state of the image gets
      // the same tint.
      final ColorStateList colours = ColorStateList.valueOf(ContextCompat.getColor(context3, iRes));
      final ImageView imageView1 = img;
      ImageViewCompat.setImageTintList(imageView1, colours);
    }

    return result;
  }
}
