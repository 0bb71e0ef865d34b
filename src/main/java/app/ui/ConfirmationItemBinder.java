/*
 * For the confirmation layout, turns an image output into an animation. If the output's image is
 * the success or failure drawable, the matching animation resource is loaded into the
 * LottieAnimationView with id image. The view is then made visible and playback is scheduled
 * through Scheduler 200 milliseconds later. Other positions and images return false.
 */
package app.ui;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ConfirmationItemBinder extends LayoutActionHandler {
    public ConfirmationItemBinder() {
        super(com.cic_prod.bad.R.layout.item_detail_confirmation);
    }

    @Override // app.ui.LayoutActionHandler
    protected final boolean onMatch(View view, SpidOutput spidOutput, ContentItem contentItem) {
        Integer num;
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(spidOutput, "");
        if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.image)) {
            // The success drawable and the failure drawable each map to their own animation
            // resource. Any other image leaves num null, so the method falls through to false.
            if (spidOutput.isImage(com.cic_prod.bad.R.drawable.ic_confirmation_success)) {
                num = Integer.valueOf(2131755010);
            } else {
                num = spidOutput.isImage(com.cic_prod.bad.R.drawable.ic_confirmation_failure) ? Integer.valueOf(2131755012) : null;
            }
            if (num != null) {
                final int intValue = num.intValue();
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) view.findViewById(com.cic_prod.bad.R.id.image);
                lottieAnimationView.setAnimation(intValue);
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "");
                // 0 is View.VISIBLE, so the view shows before the delayed playback starts.
                lottieAnimationView.setVisibility(0);
                // Plays the animation after a short delay.
                Scheduler.INSTANCE.scheduleDelayed(new Function0<Unit>() {
                    @Override // kotlin.jvm.functions.Function0
                    public Unit invoke() {
                        lottieAnimationView.playAnimation();
                        return Unit.INSTANCE;
                    }
                }, 200L, TimeUnit.MILLISECONDS, true);
                return true;
            }
        }
        return false;
    }
}
