/*
 * Extends the parent's section list by appending StringDecryptor.INSTANCE and then
 * SessionCategory.INSTANCE after the parent's sections, and returns that same list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ComponentListProvider extends SectionProvider {
    @Override
    public final ArrayList<LogCategory> sections() {
        ArrayList<LogCategory> sections = super.sections();
        LogCategory[] categories = new LogCategory[]{(LogCategory)StringDecryptor.INSTANCE, (LogCategory)SessionCategory.INSTANCE};
        List categoryList = (List)java.util.Arrays.asList(categories);
        sections.addAll((Collection)categoryList);
        return sections;
    }
}
