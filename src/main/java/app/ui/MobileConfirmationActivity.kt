package app.ui

import androidx.appcompat.app.AppCompatActivity

/** Native mobile confirmation workflow screen, queued after login for LoginWorkflow.MOBILE_CONFIRMATION. */
class MobileConfirmationActivity : AppCompatActivity()
