package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

/**
 * Slider input: an integer from [min] to [max] in steps of [step]. The SeekBar counts from 0, so
 * its progress p stands for min + p * step. Only changes made by the user reach the listeners.
 */
open class SeekBarItem(
        layoutId: Int,
        value: Int?,
        private var min: Int,
        private var max: Int,
        private var step: Int,
        label: String? = null
) : FormItem<SeekBar, Int>(layoutId, label, value) {

    fun setMinValue(value: Int) { min = value }

    fun setMaxValue(value: Int) { max = value }

    fun setStep(value: Int) { step = value }

    final override fun getView(): SeekBar? = view?.findViewById(inputId)

    final override fun readValue(): Int? = getView()?.let { min + it.progress * step }

    final override fun writeValue(newValue: Int?) {
        val seekBar = getView() ?: return
        seekBar.max = (max - min) / step
        if (newValue != null) seekBar.progress = (newValue - min) / step
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val result = super.inflate(inflater, container)
        getView()?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val newValue = min + progress * step
                    for (valueListener in valueListeners) valueListener(newValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return result
    }
}
