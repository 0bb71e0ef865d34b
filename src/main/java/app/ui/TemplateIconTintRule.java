/*
 * Colours the icon and template indicator views of an item with the colour ThemeColorResolver
 * gives for its template, looking each id up in the bound view.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.cic_prod.bad.R;

// Tints the icons with the item's template colour unless the default template is used.
final class TemplateIconTintRule extends PositionHandler {

    @Override
    protected final boolean onMatch(View view, SpidOutput field, ContentItem spidItem) {
        ImageView icon;
        // A null item, a null template or the DEFAULT template leaves the views untouched; ids
        // missing from the view are skipped.
        if (spidItem == null) return false;
        ContentItem.Template template = spidItem.getTemplate();
        if (template != null && template != ContentItem.Template.DEFAULT) {
            int[] ids = this.positionIds;
            int count = ids.length;
            for (int i = 0; i < count; i++) {
                int id = ids[i];
                if ((icon = view.findViewById(id)) != null) {
                    icon.setColorFilter(ThemeColorResolver.INSTANCE.getTemplateColor(template));
                }
            }
        }
        // Every path returns false.
        return false;
    }
    
    public TemplateIconTintRule() {
        super(new int[]{R.id.icon, R.id.template_indicator});
    }
}
