package app.ui

import android.widget.SpinnerAdapter

/** The position of the first adapter item equal to item, or null when the adapter lacks it. */
fun SpinnerAdapter.indexOfItem(item: Any?): Int? = (0 until count).firstOrNull { getItem(it) == item }
