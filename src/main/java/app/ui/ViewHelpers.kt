/*
 * Kotlin extensions for common view tasks: hiding empty text, swapping backgrounds while keeping
 * padding, wiring an IME action, reading the toolbar text color, inserting rendered items and
 * requesting runtime permissions. A ViewHelpers class exposes them to Java callers. Permission
 * requests either go straight through RxPermissions or, via openScreenOrPermission, report through
 * a new ReplaySubject set on PermissionResultBus.
 */
package app.ui

import android.content.pm.PackageManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.subjects.ReplaySubject
import io.reactivex.Observable

/**
 * Does nothing when the view has no parent or the parent is not a ViewGroup.
 */
fun View.detachFromParent() {
	val viewGroup = parent as? ViewGroup
	if (null != viewGroup){
		viewGroup.removeView(this)
	}
}


/**
 * Null, empty or whitespace-only text hides the view with GONE and leaves its old text in place;
 * other text shows the view and sets the text.
 */
fun TextView.setTextOrHide(text: CharSequence?) {
	this.visibility = if (null == text || text.isBlank()) View.GONE else View.VISIBLE
	if (View.VISIBLE == this.visibility) {
		this.text = text
	}
}


/**
 * sets the Drawable as background and keeps the existing padding wherever the drawable has none
 */
@Suppress("DEPRECATION")
fun View.setBackgroundWithPadding(drawable: android.graphics.drawable.Drawable?) {
	var paddingStart = this.paddingLeft
	var paddingEnd = this.paddingRight
	var paddingBottom = this.paddingBottom
	var paddingTop = this.paddingTop

	val padding = android.graphics.Rect()
	// Only non-zero drawable padding replaces the view's own: view padding 4 on all sides with
	// drawable padding 8,0,8,0 ends as 8,4,8,4.
	if (null != drawable && drawable.getPadding(padding)) {
		if (0 != padding.left) {
			paddingStart = padding.left
		}
		if (0 != padding.top) {
			paddingTop = padding.top
		}
		if (0 != padding.right) {
			paddingEnd = padding.right
		}
		if (0 != padding.bottom) {
			paddingBottom = padding.bottom
		}
	}
	ViewCompat.setBackground(this, drawable)
	ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
}

fun EditText.setImeAction(label: String?, actionId: Int, action: ((EditText) -> Unit)?) {
	this.imeOptions = actionId
	this.setImeActionLabel(label, actionId)
	// Returns true, consuming the event, only for the configured action with a callback present;
	// any other action falls through to default handling.
	this.setOnEditorActionListener { _, actionPressed, _ ->
		if (actionPressed==actionId && action!=null) {
			action.invoke(this)
			true
		} else {
			false
		}
	}
}

fun Toolbar.getPrimaryTextColor(): Int {
	val tv = TypedValue()
	// Resolves textColorPrimary through references in the toolbar's theme and returns the raw data
	// of the result.
	context.theme.resolveAttribute(android.R.attr.textColorPrimary, tv, true)
	return tv.data
}

fun ViewGroup.addInflatedView(item: BaseItem) {
	val layoutInflater = LayoutInflater.from(this.context)
	val view = item.render(layoutInflater, this)
	// Index 0 puts each new item before the existing children.
	this.addView(view, 0)
}

fun FragmentActivity.requestPermission(permission: String): Observable<Permission> {
	return RxPermissions(this).requestEach(permission)
}

private fun FragmentActivity.openScreenOrPermission(permission: String, iDialogArgs: PermissionDialogInfo,
                                            callback: Pair<Int, Int>? = null,
                                            extras: HashMap<String, String>? = null ) : Observable<Permission> {
	// Each call installs a new ReplaySubject on PermissionResultBus before anything is emitted,
	// and that same subject is returned; being a replay subject, it hands a grant emitted below to
	// subscribers that arrive after return.
	PermissionResultBus.resultSubject = ReplaySubject.create<Permission>()
	val context = AppContext.instance
	// The check uses the application context; if granted, the result is emitted at once, before
	// the subject is returned.
	if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
		PermissionResultBus.emitResult(permission, true)
	} else {
		//not granted yet: open the permission screen
		startActivity(PermissionActivity2.Launcher.createIntent(this, iDialogArgs, callback))
	}

	// Tracking params, when given, are logged as a screenview event whether or not the screen was
	// opened.
	if (null != extras) {
		val analyticsTracker = AnalyticsTracker3
		analyticsTracker.logEvent2("screenview", extras)
	}
	return PermissionResultBus.resultSubject as Observable<Permission>
}

/**
 * Call-style access to the view helpers above, for Java and for Kotlin callers that pass the view
 * as the first argument; the permission screen calls need an instance.
 */
class ViewHelpers {

	/** Opens the permission screen unless the permission is granted; null without an activity. */
	fun openScreenOrPermission(context: FragmentActivity?, permission: String, permissionScreenArgs: PermissionDialogInfo,
	                           callback: Pair<Int, Int>? = null, trackingParams: HashMap<String, String>? = null): Observable<Permission>? =
		context?.openScreenOrPermission(permission, permissionScreenArgs, callback, trackingParams)

	/** The permission screen without analytics. */
	fun requestScreenDefault(context: FragmentActivity?, permission: String, permissionScreenArgs: PermissionDialogInfo,
	                         callback: Pair<Int, Int>? = null): Observable<Permission>? =
		openScreenOrPermission(context, permission, permissionScreenArgs, callback)

	companion object {
		@JvmStatic fun detachFromParent(view: View) = view.detachFromParent()
		@JvmStatic fun setTextOrHide(view: TextView, text: CharSequence?) = view.setTextOrHide(text)
		@JvmStatic fun setBackgroundWithPadding(view: View, drawable: android.graphics.drawable.Drawable?) =
			view.setBackgroundWithPadding(drawable)
		@JvmStatic fun setImeAction(editText: EditText, imeActionLabel: String?, imeActionId: Int, action: ((EditText) -> Unit)?) =
			editText.setImeAction(imeActionLabel, imeActionId, action)
		@JvmStatic fun getPrimaryTextColor(toolbar: Toolbar): Int = toolbar.getPrimaryTextColor()
		@JvmStatic fun requestPermission(activity: FragmentActivity, permission: String): Observable<Permission> =
			activity.requestPermission(permission)
	}
}
