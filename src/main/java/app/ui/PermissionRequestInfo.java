/*
 * Serializable record of one permission request: a name, two int type codes, a permission group,
 * the list of permissions and optional metadata. The group helpers look the group up through a
 * PackageManager and return its description, label or icon, or null when no group has that name. A
 * static helper tells whether a message contains common HTML opening tags.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class PermissionRequestInfo implements Serializable {
	
	/**
	 * String keys for callers; nothing in this class reads them.
	 */
	public static final String NEEDED_PERMISSION = "com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION";
	public static final String ALREADY_ASKED_PERMISSION = "com.ei.controls.permissions.EIPermission.ALREADY_ASKED_PERMISSION";
	public static final String ORIGINAL_INTENT = "com.ei.controls.permissions.EIPermission.ORIGINAL_INTENT";
	public static final String ORIGINAL_OPTIONS = "com.ei.controls.permissions.EIPermission.ORIGINAL_OPTIONS";
	
	/**
	 * Two pairs of int codes, 1 and 2 each; the constructors store whatever int they get without
	 * checking it against these.
	 */
	public static final int IMPLICIT = 1;
	public static final int EXPLICIT = 2;
	
	public static final int MANDATORY = 1;
	public static final int OPTIONNAL = 2;

	private String permissionName;
	private int permissionRequiredType;
	private int permissionLaunchType;
	private Serializable metaData;
	private String permissionGroup;
	private ArrayList<String> permissions;
	
	 /**
	  * Lower-cases the message with English rules and returns true on the first tag prefix found
	  * anywhere in it. The match is on substrings, so "<p" also matches "<pre" or text such as
	  * "a<phone". A null message throws NullPointerException.
	  */
	 public static boolean containsHtml(String message) {
		 String starts[] = new String[] {"<html", "<head", "<body", "<div", "<p", "<span", "<a", "<img", "<table",  "<ul", "<form", "<hr", "<object",  "<embed", "<iframe", "<frameset", "<frame", "<pre", "<br" };
		 String lower_message = message.toLowerCase(Locale.ENGLISH);
		 for (String start : starts) if (lower_message.contains(start.toLowerCase(Locale.ENGLISH))) return true;
	     return false;
	 }

	
	/**
	 * Leaves every field null or zero.
	 */
	public PermissionRequestInfo() { 	}
	
	public PermissionRequestInfo(String permissionName,
			int permissionRequiredType,
			int permissionLaunchType,
			String permissionGroup,
			ArrayList<String> permissions,
			Serializable metaData ) {
        // The given list is stored as is, so the caller's later changes show through
        // getPermissions.
        this.permissionName = permissionName;
        this.permissionRequiredType = permissionRequiredType;
        this.permissionLaunchType = permissionLaunchType;
        this.metaData = metaData;
        this.permissionGroup = permissionGroup;
		this.permissions = permissions;
	}

	
	public PermissionRequestInfo(String permissionName,
			int permissionRequiredType,
			int permissionLaunchType,
			String permissionGroup,
			String permissions[],
			Serializable metaData ) {
        this.permissionName = permissionName;
        this.permissionRequiredType = permissionRequiredType;
        this.permissionLaunchType = permissionLaunchType;
        this.metaData = metaData;
        this.permissionGroup = permissionGroup;
		// Copies the array into a new list, so later changes to the array do not reach this
		// object.
		this.permissions = new ArrayList<>(Arrays.asList(permissions));
	}

	public Object getMetaData() {
		return metaData;
	}
	
	public String getPermissionGroup() {
		return permissionGroup;
	}
	

	public CharSequence getPermissionGroupDescription(PackageManager m) {
        try {
        	// An unknown group name gives null; other exceptions propagate.
        	PermissionGroupInfo info = m.getPermissionGroupInfo(permissionGroup, 0);
            return info.loadDescription(m);
        } catch (PackageManager.NameNotFoundException ignored) { }	
		return null;
	}
	
	
	public CharSequence getPermissionGroupLabel(PackageManager m) {
        try {
        	// Same lookup as the description, returning the group's label.
        	PermissionGroupInfo info = m.getPermissionGroupInfo(permissionGroup, 0);
            return info.loadLabel(m);
        } catch (PackageManager.NameNotFoundException ignored) { }	
		return null;
	}

	public Drawable getPermissionIcon(PackageManager m) {
        try {
        	// Same lookup, returning the group's icon drawable.
        	PermissionGroupInfo info = m.getPermissionGroupInfo(permissionGroup, 0);
            return info.loadIcon(m);
        } catch (PackageManager.NameNotFoundException ignored) { }	
		return null;
	}

	public int getPermissionLaunchType() {
		return permissionLaunchType;
	}	
	
	public String getPermissionName() {
		return permissionName;
	}

	public int getPermissionRequiredType() {
		return permissionRequiredType;
	}	
	
	public ArrayList<String> getPermissions() {
		// The stored list itself is returned, so callers can change this object's permissions.
		return permissions;
	}
	
	@Override
	public String toString() {
		return "EIPermission: "+getPermissionName();
	}	
}
