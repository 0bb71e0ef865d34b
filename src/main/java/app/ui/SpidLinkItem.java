/*
 * Base for serializable items that carry one LinkItem. Validation reports a missing link as an
 * error; otherwise it defers to the link's own check under the path suffix "/link". The properties
 * map only says whether the link is set.
 */
package app.ui;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SpidLinkItem implements Serializable, SpidItem
{
    private LinkItem link;


    public LinkItem getLink() {
        return link;
    }

    public void setLink(LinkItem link) {
        this.link = link;
    }

    public boolean checkSpidValidity(ValidationReport validationReport, String path) {

        boolean isValid = true;

        if (getLink() == null) {
            ReportItem reportItem = new ReportItem("This element must specify a link", this, path);
            validationReport.getErrors().add(reportItem);
            isValid = false;
        } else {
            // The non-short-circuit & still runs the link's check, and because isValid is true
            // here, the result equals the link's own result.
            isValid = isValid & getLink().checkSpidValidity(validationReport, path+"/link");
        }
        return isValid;
    }


    /**
     * Returns the list of properties of this element.
     */
    @Override
    public HashMap<String, String> getProperties()
    {
        // Fill properties hashmap
        HashMap<String, String> properties = new HashMap<>();

        properties.put("link", ((getLink() != null) ? "link is set" : "link is missing"));

        return properties;
    }

}
