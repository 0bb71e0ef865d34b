/*
 * Setting item carrying an Intent and optional analytics callback, always without confirmation
 * texts.
 */
package app.ui

import android.content.Intent

class IntentSettingItem(title: String, subtitle: String? = null, val intent: Intent, analytics: (() -> Unit)? = null): SettingItem(title,subtitle,null, analytics = analytics)
