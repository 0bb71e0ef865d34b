/*
 * Hosts the category picker fragment and animates the toolbar header between a plain title and a
 * row with a category icon as the picker moves between levels. setCategoryState works as a small
 * state machine over PickerMode. The first animated call only sets PARENT_CATEGORIES. A
 * non-animated call from PARENT_CATEGORIES or ASK_RULE_CREATION switches to CHILD_CATEGORIES and
 * grows the toolbar, and an animated call from CHILD_CATEGORIES shrinks it back. Heights change
 * through createHeightAnimator, and each transition's animators start together through
 * runAnimators. The companion opens the picker for a result with request code 9999 and reads or
 * writes the selected-category extra.
 */
package app.ui

import com.cic_prod.bad.R
import com.e_i.bad.bo.pfm.RePfmCategory

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

class CategoryPickerActivity : SingleFragmentActivity(R.layout.re_organism_pfm_category_picker_layout, PfmCategoryPickerFragment::class.java) {

  /**
   * Stays null until the first animated setCategoryState call, so any earlier non-animated call
   * matches no branch and does nothing.
   */
  private var mode: PickerMode? = null

  /**
   * Its layout height is rewritten on every frame of a height animation.
   */
  var toolbar: Toolbar? = null

  private var holderIcon: ViewGroup? = null

  private var iconBack: ImageView? = null

  private var title: TextView? = null

  /**
   * These offsets serve both as slide distances and as header padding in the height formula used
   * by setCategoryState.
   */
  private val offsetHorizontal: Int by lazy { resources.getDimensionPixelOffset(R.dimen.dimen_size_28) }

  private val offsetVertical: Int by lazy { resources.getDimensionPixelOffset(R.dimen.dimen_size_20) }

  private val offsetSmall: Int by lazy { resources.getDimensionPixelOffset(R.dimen.dimen_size_12) }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    toolbar = findViewById(R.id.toolbar)

    holderIcon = findViewById(R.id.holder_icon)

    iconBack = findViewById(R.id.icon_back)

    title = findViewById(R.id.title)

    // Tapping the close icon or any backdrop view cancels the picker; the safe call skips views
    // missing from the layout.
    listOf(findViewById<View?>(R.id.icon_close),
          findViewById(R.id.background),
          findViewById(R.id.background_view_top),
          findViewById(R.id.background_view_bottom)).forEach {
      it?.setOnClickListener { setResult(Activity.RESULT_CANCELED); finish() }
    }

    // Goes back one picker level by popping the fragment back stack; mode is not changed here.
    findViewById<ImageView?>(R.id.icon_back)?.apply {
      setOnClickListener {
        supportFragmentManager?.popBackStack()
      }
    }

  }

  /**
   * Fills the title-with-icon row; a null category leaves that row as it was.
   */
  private fun bindCategory(category: RePfmCategory?) {

    val title: TextView? = findViewById(R.id.title_with_icon)

    val icon: ImageView? = findViewById(R.id.icon_pfm_category)

    category?.let {
      title?.text = it.label
      icon?.run {
        CharMixer.loadIconIntoView(this, it)
      }
    }

  }

  /**
   * animate=true means returning to the parent level and animate=false means entering a child
   * level. Example: if offsetHorizontal is 10, the title measures 40, offsetSmall is 4 and
   * offsetVertical is 6, then initialHeight = 10+40+10 = 60 and finalHeight = 60+4+6 = 70.
   */
  fun setCategoryState(animate: Boolean, titleText: Int? = null, category: RePfmCategory? = null) {

    // The first animated call only sets the title text; nothing is animated yet.
    if (animate && mode == null) {

      mode = PickerMode.PARENT_CATEGORIES

      title?.run {
        if (titleText != null) {
          setText(titleText)
        }
      }

    } else {

      if (animate && mode == PickerMode.CHILD_CATEGORIES) {

        mode = PickerMode.PARENT_CATEGORIES

        title?.run {

          if (titleText != null) {
            setText(titleText)
          }
        }

        // The collapse runs the height from finalHeight down to initialHeight.
        val initialHeight = offsetHorizontal + (title?.measuredHeight ?: 0) + offsetHorizontal

        val finalHeight = initialHeight + offsetSmall + offsetVertical

        // p1 and p2 slide the icon row and back icon right while fading them out; p3 brings the
        // plain title in from the left.
        val p1 = AnimatorSet().apply {
          playTogether(ObjectAnimator.ofFloat(holderIcon, "translationX", 0F, offsetHorizontal.toFloat()), ObjectAnimator.ofFloat(holderIcon, "alpha", 1F, 0F))
        }

        val p2 = AnimatorSet().apply {
          playTogether(ObjectAnimator.ofFloat(iconBack, "translationX", 0F, offsetVertical.toFloat()), ObjectAnimator.ofFloat(iconBack, "alpha", 1F, 0F))
        }

        val p3 = AnimatorSet().apply {
          playTogether(ObjectAnimator.ofFloat(title, "translationX", -offsetHorizontal.toFloat(), 0F), ObjectAnimator.ofFloat(title, "alpha", 0F, 1F))
        }

        runAnimators(p3, createHeightAnimator(finalHeight, initialHeight), p1, p2)

      } else if (!animate && mode == PickerMode.PARENT_CATEGORIES) {

        mode = PickerMode.CHILD_CATEGORIES

        bindCategory(category)

        val initialHeight = offsetHorizontal + (title?.measuredHeight ?: 0) + offsetHorizontal

        val finalHeight = initialHeight + offsetSmall + offsetVertical

        // The row is made visible first, and its animation waits for the next pre-draw so it
        // starts after that layout pass.
        holderIcon?.visibility = View.VISIBLE

        holderIcon?.viewTreeObserver?.addOnPreDrawListener(ExpandOnPreDraw(startHeight = initialHeight, endHeight = finalHeight))

      } else if (!animate && mode == PickerMode.ASK_RULE_CREATION) {

        mode = PickerMode.CHILD_CATEGORIES

        bindCategory(category)

        val initialHeight = offsetHorizontal + (title?.measuredHeight ?: 0) + offsetHorizontal

        val finalHeight = initialHeight + offsetSmall + offsetVertical

        // Unlike the PARENT_CATEGORIES branch, this one animates at once and leaves iconBack and
        // the row's visibility untouched.
        val p1 = AnimatorSet().apply {
          playTogether(ObjectAnimator.ofFloat(holderIcon, "translationX", -offsetHorizontal.toFloat(), 0F), ObjectAnimator.ofFloat(holderIcon, "alpha", 0f, 1f))
          startDelay = 100
        }

        val p2 = AnimatorSet().apply {
          playTogether(ObjectAnimator.ofFloat(title, "translationX", 0F, offsetHorizontal.toFloat()), ObjectAnimator.ofFloat(title, "alpha", 1F, 0F))
        }

        runAnimators(p1, p2, createHeightAnimator(initialHeight, finalHeight))

      }

    }

  }

  /**
   * Only builds the animator; runAnimators sets its duration and starts it. On each frame the
   * layout params are reassigned so the toolbar lays out at the new height. A null toolbar makes
   * every update a no-op.
   */
  private fun createHeightAnimator(initialHeight: Int, finalHeight: Int) = ValueAnimator.ofInt(initialHeight, finalHeight).apply {
    addUpdateListener { animator ->
      val height = animator.animatedValue as Int
      val lp = toolbar?.layoutParams
      lp?.height = height
      toolbar?.layoutParams = lp
    }
  }

  /**
   * Every finish, including the cancel paths, plays the slide-out transition.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.enter_from_left, R.anim.slide_out_right)
  }

  enum class PickerMode {
    PARENT_CATEGORIES,
    CHILD_CATEGORIES,
    ASK_RULE_CREATION
  }

  /**
   * One-shot listener that runs the expand animation once the icon row is ready to draw.
   */
  inner class ExpandOnPreDraw(private val startHeight: Int,
                              private val endHeight: Int) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {

      // Removing itself first keeps the animation from restarting on later frames.
      holderIcon?.viewTreeObserver?.removeOnPreDrawListener(this)

      // Hides the row so it does not show at full opacity during the 100 ms start delay.
      holderIcon?.alpha = 0F

      val animateIn = AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(holderIcon, "translationX", offsetHorizontal.toFloat(), 0F), ObjectAnimator.ofFloat(holderIcon, "alpha", 0F, 1F))
        startDelay = 100
      }

      val exitRight = AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(iconBack, "translationX", offsetVertical.toFloat(), 0F), ObjectAnimator.ofFloat(iconBack, "alpha", 0F, 1F))
        startDelay = 100
      }

      val exitLeft = AnimatorSet().apply {
        playTogether(ObjectAnimator.ofFloat(title, "translationX", 0F, -offsetHorizontal.toFloat()), ObjectAnimator.ofFloat(title, "alpha", 1F, 0F))
      }

      runAnimators(exitLeft, createHeightAnimator(startHeight, endHeight), animateIn, exitRight)

      // Returning false skips this frame, so the first drawn frame already belongs to the
      // animation.
      return false
    }

  }

  companion object {

    /**
     * Does nothing when the fragment is null or detached from its activity. The same extras bundle
     * is passed twice to buildIntent. The request code matches isPickerRequest.
     */
    @JvmStatic
    fun start(fragment: Fragment?, pfmOperation: PfmOperation? = null, category: RePfmCategory? = null) {

      val extras = Bundle().apply {
        putSerializable("ORIGIN_PFM_OPERATION_EXTRA", pfmOperation)
        putSerializable("ORIGIN_PFM_CATEGORY_EXTRA", category)
      }

      fragment?.activity?.let { activity ->

        val intent = buildIntent(activity, CategoryPickerActivity::class.java, null, extras, extras).apply {
           flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        fragment.startActivityForResult(intent, 9999)

        fragment.activity?.overridePendingTransition(R.anim.enter_from_right, 0)

      }

    }

    /**
     * Call only when the result carries the extra; a null intent or a missing extra makes the
     * non-null cast throw.
     */
    @JvmStatic
    fun getSelectedCategory(data: Intent?): RePfmCategory = data?.getSerializableExtra("SELECTED_PFM_CATEGORY_EXTRA") as RePfmCategory

    @JvmStatic
    fun setSelectedCategoryResult(activity: Activity?, category: RePfmCategory?) {
      Intent().putExtra("SELECTED_PFM_CATEGORY_EXTRA", category).apply {
        activity?.setResult(Activity.RESULT_OK, this)
      }
    }

    @JvmStatic
    fun isPickerRequest(requestCode: Int) = requestCode == 9999

    /**
     * Runs all animators together for 250 ms with a decelerating curve. The 250 ms overrides each
     * child's own duration, while the 100 ms start delays set on child sets stay in effect.
     */
    private fun runAnimators(vararg animator: Animator) {
      AnimatorSet().apply { playTogether(animator.asList()); duration = 250; interpolator = DecelerateInterpolator(); start() }
    }

  }

}
