/*
 * Bottom-sheet row that hands its optional label, icon and click listener to TitledElement with
 * the bottom-sheet item layout.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import com.cic_prod.bad.R

open class BottomSheetItem(label: String? = null,
                      icon: Drawable? = null,
                      listener: View.OnClickListener? = null) : TitledElement(R.layout.re_molecule_bottomsheet_item, title = label, icon = icon, clickListener = listener)
