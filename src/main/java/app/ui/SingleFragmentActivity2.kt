/*
 * Shows a ValidationReport passed in the intent as a single generated screen. createIntent puts
 * the report under a fixed extra key; onCreate reads it back, maps it to view content with
 * ReportMapper, processes it into a SpidResponse and shows the resulting fragment, titled from
 * that content.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class SingleFragmentActivity2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spid_activity_layout_single_fragment)
        val report = intent.getSerializableExtra("single_extra") as? ValidationReport?
        if (report == null) {
            finish()
            return
        }
        val response = SpidResponse(ReportMapper.buildViewContent(report), s = true)
        response.processContent()
        val fragment = response.asNewFragmentInstance()
        if (fragment != null) {
            AppHelpers.showFragmentInActivity(this, fragment, 0)
        }
        title = response.getContent()?.title
    }

    companion object {
        
        @JvmStatic
        fun createIntent(report: ValidationReport): Intent {
            val intent = Intent(EIApplication.instance, SingleFragmentActivity2::class.java)
            intent.putExtra("single_extra", report)
            // Needed because callers start this intent from the application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
