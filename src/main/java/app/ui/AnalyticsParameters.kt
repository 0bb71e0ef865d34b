/*
 * Keeps a fixed lookup from analytics parameter names to the tracker's short keys and exposes it
 * through a static getter that Java code can call.
 */
package app.ui

class AnalyticsParameters {

  companion object {

    /**
     * This same name is also a key in the mapping below, where it maps to "e".
     */
    const val DCLIC_PAGE_VIEW_PARAMETER_KEY = "page_viewed"
    const val DCLIC_PAGE_VIEW_PARAMETER_VALUE = "Page Viewed"

  // Maps analytics parameter names to the tracker's short keys.
  private val parametersMapping: Map<String, String> = mapOf(
      "user_federation" to "s2",
      "user_agence" to "s3",
      "user_formule_bad" to "s4",
      "user_type_client" to "s5",
      "user_segment" to "s8",
      "user_segment_commercial" to "s9",
      "user_frequence_bad" to "s10",
      "env_langue" to "s12",
      "user_space" to "s17",
      "user_type_personne" to "s20",
      "user_niveau" to "s21",
      "env_channel" to "s22",
      "env_marque" to "s24",
      "env_country" to "s25",
      "user_aid" to "aid",
      "user_eid" to "eid",
      "page_viewed" to "e",
      "screen_name" to "pt",
      "label" to "s198",
      "action" to "s199",
      "category" to "s200")

    /**
     * Lets Java callers use the getter on the class itself; each call returns the same map
     * instance, typed as read-only.
     */
    @JvmStatic
    fun getParametersMapping(): Map<String, String> {
        return AnalyticsParameters.parametersMapping
    }
  }

}
