/*
 * Holds an analytic entry's type, name and string parameter map, and reports on it for validation
 * and display. isValid needs both type and name to be non-empty. checkSpidValidity adds a warning
 * to the shared ValidationReport for each empty field but always returns true. getProperties
 * flattens the fields into a string map, with the parameters joined as "key : value" lines.
 */
package app.ui;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Analytic implements Serializable, SpidItem {

    //region Members
    String type;
    String name;
    HashMap<String, String> parameters;

    //region Properties
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }

    //endregion

    // region Public Methods
    public boolean isValid() {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name);
    }
    // endregion

    // region Spid Compliance Validation

    public boolean checkSpidValidity(ValidationReport validationReport, String path) {

        // Nothing sets isValid to false, so missing fields only produce warnings and the result is
        // always true.
        boolean isValid = true;

        if (TextUtils.isEmpty(type)) {
            ReportItem reportItem = new ReportItem("No type specified for analytic", this, path);
            validationReport.getWarnings().add(reportItem);
        }

        if (TextUtils.isEmpty(name)) {
            ReportItem reportItem = new ReportItem("No name specified for analytic", this, path);
            validationReport.getWarnings().add(reportItem);
        }
        return isValid;
    }

    /**
     * Returns the list of properties of this analytic.
     */
    @Override
    public HashMap<String, String> getProperties() {
        // Fill properties hashmap
		HashMap<String, String> properties = new HashMap<>();

        properties.put("name", name);
        // String.valueOf stores a null type as the text "null", while a null name is stored as
        // null itself.
        properties.put("type", String.valueOf(type));

        String parameter = null;

        if (parameters != null)
        {
            for (Map.Entry<String, String> entry : parameters.entrySet())
            {
                // A null parameter marks the first entry, so the newline goes only between
                // entries; for example {a=1, b=2} gives "a : 1\nb : 2" in the map's iteration
                // order.
                if (parameter != null) parameter += "\n";
                else parameter = "";
                parameter += entry.getKey() + " : " + entry.getValue();
            }
        }

        // A null map and an empty map both end here with the placeholder text.
        if(parameter == null) parameter = "no parameters";

        properties.put("parameters", parameter);

        return properties;
	}
    //endregion

    //region Override Methods
    // region SpidItem Interface
    @Override
    public String getSpidDescription() {
        return "Item: SpidAnalytics";
    }
    // endregion
    //endregion
}
