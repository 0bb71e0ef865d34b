/*
 * A ScrollView that shares vertical gestures with a PDFViewCtrl set through setPdfView. Small
 * scrolls at the top edge are summed in lastStoredDistance and passed to the PDF view until the
 * sum passes 50 in either direction. After that the ScrollView takes the gesture again. Flings are
 * turned into a fixed distance chosen by speed and split between this view and the PDF view.
 */
package app.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.core.view.GestureDetectorCompat
import com.foxit.sdk.PDFViewCtrl
import kotlin.math.abs

class PdfScrollView(context: Context) : ScrollView(context) {
    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // A step beyond the threshold is consumed without moving anything. Smaller edge steps
            // are summed. For example, a stored 30 plus a step of 15 gives 45, which scrolls the
            // PDF and is stored. A further 10 gives 55, which resets the sum and returns false.
            return if (exceedsScrollThreshold(distanceY)) true
            else if (distanceY < 0.0f && scrollY == 0 || distanceY > 0.0f && top > 0) {
                // Needs a non-null view from setPdfView before an edge scroll, since the cast
                // fails on null.
                val ctrl = pdfViewCtrl as PDFViewCtrl
                val totalDistance = distanceY + (lastStoredDistance ?: 0.0f)
                if (exceedsScrollThreshold(totalDistance)) {
                    lastStoredDistance = 0.0f
                    false
                } else {
                    ctrl.scrollView(0.0f, totalDistance)
                    lastStoredDistance = totalDistance
                    true
                }
            } else super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // The bucket value serves as a distance in pixels. For example, velocity 4000 gives
            // 350, and a downward fling gives -350.
            val flingDuration = getFlingDuration(velocityY)
            val flingDown = if (velocityY > 0) true else false
            val distance = if (flingDown) {
                -flingDuration
            } else flingDuration
            // && binds tighter than ||, so the PDF view takes the fling whenever top is not
            // negative, as well as for a downward fling already at the top.
            if (scrollY == 0 && flingDown || top >= 0) {
                scrollTo(0, 0)
                pdfViewCtrl?.scrollView(0.0f, distance.toFloat())
            } else if (scrollY - distance >= 0 || !flingDown) {
                smoothScrollBy(0, distance)
            } else {
                smoothScrollTo(0, 0)
                pdfViewCtrl?.scrollView(0.0f, distance.toFloat())
            }

            return true
        }
    })
    private var pdfViewCtrl: PDFViewCtrl? = null
    var lastStoredDistance: Float? = 0.0f

    fun setPdfView(pdfView: PDFViewCtrl?) {
        pdfViewCtrl = pdfView
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && gestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.onTouchEvent(ev)
    }

    companion object {
        /**
         * Buckets absolute velocity in steps of 3000, so 7500 and -7500 both give 450, and
         * anything from 15000 up gives 750.
         */
        fun getFlingDuration(f: Float): Int {
            return when {
                abs(f) < 3000.0f -> 250
                abs(f) < 6000.0f -> 350
                abs(f) < 9000.0f -> 450
                abs(f) < 12000.0f -> 550
                abs(f) < 15000.0f -> 650
                else -> 750
            }
        }

        /**
         * Exactly ±50 does not count as beyond the threshold.
         */
        fun exceedsScrollThreshold(distance: Float): Boolean = distance < -50.0f || distance > 50.0f
    }
}
