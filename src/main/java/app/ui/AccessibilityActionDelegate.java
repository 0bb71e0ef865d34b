/*
 * Supplies accessibility node info for a host view: it blanks the class name, applies an optional
 * role description and adds a stored list of actions. The public constructor wraps a label in one
 * click action, and the chain passes it through a singleton list to the private constructor that
 * stores both values.
 */
package app.ui;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityActionDelegate extends AccessibilityDelegateCompat {
	/**
	 * Added to the node on every initialization; through the public constructor it always holds
	 * exactly one action.
	 */
	private final List<AccessibilityActionCompat> actions;

	private final CharSequence roleDescription;

	private AccessibilityActionDelegate(CharSequence roleDescription, List<? extends AccessibilityActionCompat> actions) {
		this.roleDescription = roleDescription;
		this.actions = (List<AccessibilityActionCompat>) actions;
	}

	// Null-checks the action and wraps it in a single-element list
	private static List<AccessibilityActionCompat> singletonActionList(AccessibilityActionCompat action) {
		Intrinsics.checkNotNullParameter(action, "");
		List list = Collections.singletonList(action);
		Intrinsics.checkNotNullExpressionValue(list, "");
		return list;
	}

	private AccessibilityActionDelegate(CharSequence roleDescription, AccessibilityActionCompat action) {
		this(roleDescription, singletonActionList(action));
	}

	// 16 is the click action id
	public AccessibilityActionDelegate(CharSequence roleDescription, String label) {
		this(roleDescription, new AccessibilityActionCompat(16, (CharSequence)label));
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
		Intrinsics.checkNotNullParameter(host, "");
		Intrinsics.checkNotNullParameter(info, "");
		// The superclass fills in the default info first, so the class name set next overrides
		// whatever it supplied.
		super.onInitializeAccessibilityNodeInfo(host, info);
		info.setClassName((CharSequence)"");
		CharSequence description = this.roleDescription;
		// A null role description leaves the role unchanged.
		if(description != null) {
			info.setRoleDescription(description);
		}

		List actionList = this.actions;
		// Each action is added in list order.
		if(actionList != null) {
			Iterator iterator = actionList.iterator();

			while(iterator.hasNext()) {
				AccessibilityActionCompat action = (AccessibilityActionCompat)iterator.next();
				info.addAction(action);
			}
		}
	}
}
