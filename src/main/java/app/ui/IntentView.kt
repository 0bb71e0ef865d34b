package app.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.ui.SpidChartActivity.ChartLauncher

class IntentView @JvmOverloads constructor(context : Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0, @StyleRes defStyleRes : Int = 0) : ChartView(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Manage instantiation of intent lazily
   */
  private val lazyIntent : Lazy<Intent?> = lazy {
    // Computed once on first access. If chartSpec is null at that moment, null is kept and a spec
    // set later never yields an intent.
    config?.let { spec ->
      ChartLauncher.chartIntent(context, spec)
    }
  }


  /**
   *
   * Retrieve a unique intent to start fullscreen Activity.
   *
   * @return Intent to be consumed by [Activity.startActivity]
   */
  override val fullscreenIntent: Intent?
    // Every call returns the same Intent instance.
    get() = lazyIntent.value

}
