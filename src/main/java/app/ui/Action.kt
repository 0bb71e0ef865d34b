/*
 * Describes a UI action (link, icon, title, type) and checks it, filing problems into a
 * ValidationReport under the given path. checkSpidValidity first records type and icon problems,
 * then turns this action's icon warnings into errors for LINK actions, then requires a link except
 * for two types, and finally runs the link's own check. properties exposes the fields as a string
 * map.
 */
package app.ui

import java.io.Serializable
import java.util.HashMap

open class Action(
  var link: LinkItem? = null,
  var icon: String? = null,
  var title: String? = null,
  var type: ActionType? = null
) : Serializable, SpidItem {
  enum class ActionType {
    SUBMIT, SUBMIT_FINAL, SUBMIT_HINT, CANCEL, DYNAMIC_MANUAL, SELECTABLE_SUBMIT, LINK, MAIN_LINK
  }

  val localIcon: String? get() = if (icon?.startsWith("local://") == true) icon?.substring(8) else icon
  /**
   * Only the three plain submit types count; SELECTABLE_SUBMIT does not.
   */
  fun isSubmitAction(): Boolean = when (type) {
    ActionType.SUBMIT, ActionType.SUBMIT_HINT, ActionType.SUBMIT_FINAL -> true
    else -> false
  }

  override fun toString(): String {
    return "Item: action; Type: $type; Link: $link; Icon $icon; Title $title"
  }

  open fun checkSpidValidity(report: ValidationReport, path: String): Boolean {
    var valid = true
    if (type == null) {
      // Checking continues after a missing type, so one call collects every problem in the report.
      report.errors.add(ReportItem("Missing or invalid action type", this@Action, path)).let { valid = false }
    }

    // Marks where this call's warnings start, so the LINK step below looks only at warnings added
    // here.
    val warningsBefore = report.warnings.size
    // SELECTABLE_SUBMIT actions skip every icon check.
    if (type != ActionType.SELECTABLE_SUBMIT) {
      if (icon == null) {
        report.warnings.add(ReportItem("Missing action icon", this@Action, path))
      } else if (icon?.trim { it <= ' ' }?.isEmpty() == true) {
        report.warnings.add(ReportItem("Empty action icon", this@Action, path))
      } else {
        if (icon?.startsWith("local://") == true) {
          try {
            val allAssetNames = SdkProvider.instance.components().helpers.assetCatalog()
            // A lookup result of 0 means absent, and any exception while reaching the catalog is
            // reported the same way.
            if (allAssetNames.lookup(null, icon?.replace("local://", "")) == 0){
              report.warnings.add(ReportItem("Icon is not present in the app", this@Action, path))
            }
          } catch (e: Exception) {
            report.warnings.add(ReportItem("Icon is not present in the app", this@Action, path))
          }
        } else {
          report.warnings.add(ReportItem("Icon is not a local image", this@Action, path))
        }
      }
    }

    // For LINK actions an icon problem makes the action invalid.
    if (type == ActionType.LINK) {
      // filter makes a copy, so removing from warnings inside forEach is allowed. It moves only the
      // icon warnings added by this action above.
      report.warnings.drop(warningsBefore).filter {
        it.name.contains("icon", ignoreCase = true)
      }.forEach {
        report.errors.add(it)
        report.warnings.remove(it)
        valid = false
      }
    }

    if (link == null) {
      when (type) {
        ActionType.DYNAMIC_MANUAL, ActionType.SUBMIT_HINT -> {
          // these action types may come without a link
        }
        else -> {
          report.errors.add(ReportItem("Missing action link", this@Action, path))
          valid = false
        }
      }
    }

    // Infix and evaluates both sides, so the link's check still adds its items to the report even
    // when valid is already false.
    return valid and (link?.checkSpidValidity(report, path) ?: true)
  }

  override val spidDescription: String get() {
    return this.toString()
  }

  override val properties: HashMap<String, String> get() {
    val hashMap = HashMap<String, String>()
    // Only the link's presence is recorded; a null type is shown as "null".
    hashMap["link"] = if (link != null) "link is set" else "link is missing"
    hashMap["icon"] = icon ?: ""
    hashMap["title"] = title ?: ""
    hashMap["type"] = "$type"
    return hashMap
  }

}
