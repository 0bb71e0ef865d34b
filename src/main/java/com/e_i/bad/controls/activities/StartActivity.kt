package com.e_i.bad.controls.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import android.app.Activity
import app.ui.AuthActivity
import app.ui.ConsentPreferences
import app.ui.DeveloperOptionsActivity
import app.ui.EventDispatcher
import app.ui.HomeActivity
import app.ui.ModelHolder
import app.ui.OnboardingActivity
import app.ui.OnboardingScreen
import app.ui.SessionManager
import app.ui.SplashScreenStream
import app.ui.StreamCache
import app.ui.StreamKey
import app.ui.SuccessResponse
import com.cic_prod.bad.R

/**
 * Launcher: shows the logo, runs the start check when [requiresCheck] says so, then [proceed]
 * opens [getNextIntent] (Home with a valid session, otherwise the login screen, which animates the
 * logo from where this screen drew it). On a first launch the onboarding screens not yet seen come
 * first (welcome with the cookie consent, then the terms), each returning here when done.
 */
open class StartActivity : AppCompatActivity() {

    /** Whether the next screen needs a signed-in user; subclasses that route elsewhere say false. */
    open val isAuthRequired: Boolean = true

    /** Y of the logo holder once laid out on this screen. */
    val logoY = MutableLiveData<Float>()

    /** Y measured by an earlier instance (saved state or an earlier launch in this process). */
    val storedLogoY = MutableLiveData<Float>()

    /** Logo position for the opt-in (consent) screen, when one was measured for it. */
    val optInLogoScale = MutableLiveData<Float>()

    /** Logo position for the default screens, from this screen's layout. */
    val defaultLogoScale = MutableLiveData<Float>()

    private var proceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_start)
        (savedInstanceState?.takeIf { it.containsKey(STATE_LOGO_Y) }?.getFloat(STATE_LOGO_Y) ?: lastLogoY)
            ?.let { storedLogoY.value = it }
        val logoHolder = findViewById<View>(R.id.logo_holder)
        logoHolder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                logoHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
                logoY.value = logoHolder.y
                defaultLogoScale.value = logoHolder.y
                lastLogoY = logoHolder.y
            }
        })
        startFlow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (logoY.value ?: storedLogoY.value)?.let { outState.putFloat(STATE_LOGO_Y, it) }
    }

    /** Runs the start check first when required, otherwise goes straight on. */
    open fun startFlow() {
        if (!requiresCheck()) {
            proceed()
            return
        }
        showLoading()
        StreamCache.subscribeWithDefaults(SplashScreenStream.createSplashScreen(SplashScreenStream.isSplashScreenEnabled()),
            object : EventDispatcher() {
                override fun handleEvent(key: StreamKey, result: SuccessResponse) {
                    proceed()
                }
            })
    }

    /** The start check (security breach and initial data) runs unless a subclass opts out. */
    open fun requiresCheck(): Boolean = true

    fun showLoading() {
        findViewById<View>(R.id.start_loading)?.visibility = View.VISIBLE
    }

    /** Called before the next screen is worked out; hides the loading indicator. */
    open fun beforeProceed() {
        findViewById<View>(R.id.start_loading)?.visibility = View.GONE
    }

    /** Starts [getNextIntent] once and closes the splash without a transition. */
    open fun proceed() {
        if (proceeded || isFinishing) return
        proceeded = true
        beforeProceed()
        getOnboardingIntent()?.let {
            proceeded = false
            startActivityForResult(it, REQUEST_ONBOARDING)
            return
        }
        // "Don't keep activities" on: the incompatible-configuration page comes first and starts
        // the next screen once the setting is off.
        startActivity(if (ModelHolder.FinishActivitySetting.isAlwaysFinishActivities(this))
            DeveloperOptionsActivity.createWrapperIntent(this, getNextIntent()) else getNextIntent())
        overridePendingTransition(0, 0)
        finish()
    }

    /** The first onboarding screen not yet seen: the welcome (cookie consent), then the terms. */
    private fun getOnboardingIntent(): Intent? = when {
        !ConsentPreferences.hasSeenCookiesConsent() -> OnboardingActivity.createIntent(this)
        !ConsentPreferences().hasSeenOnBoarding() -> OnboardingActivity.createIntent(this, OnboardingScreen.TERMS)
        else -> null
    }

    /** An onboarding screen done goes on with the next one (or the next screen); left, the app closes. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ONBOARDING) return
        if (resultCode == Activity.RESULT_OK) proceed() else finish()
    }

    open fun getNextIntent(): Intent =
        if (isAuthRequired && !SessionManager.isValid())
            AuthActivity.createIntent(this, previousLogoYPos = logoY.value ?: storedLogoY.value)
        else HomeActivity.createIntent(this)

    companion object {
        private const val STATE_LOGO_Y = "STATE_LOGO_Y"
        private const val REQUEST_ONBOARDING = 1
        private var lastLogoY: Float? = null
    }
}
