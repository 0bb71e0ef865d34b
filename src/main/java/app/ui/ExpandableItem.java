/*
 * Item binder type that also listens for size changes; its createAnimator returns null.
 */
package app.ui;

import android.animation.Animator;

public final class
ExpandableItem extends ItemViewBinder implements SizeChangedListener {

    static public Animator createAnimator(){

        return null;
    }

}
