/*
 * Holds one filter criterion: its type, label, selectable values, current value and context id.
 * Date criteria fill in a default when their value is read unset, and getCriterionValue looks the
 * current value up in the list. The class is Serializable, so it can be stored or passed as a
 * whole.
 */
package app.ui;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A filter criterion with its possible values.
 */
public class Criterion implements Serializable {

    /**
     * serial version id
     */
    private static final long serialVersionUID = 1L;
    /**
     * type / sort of criterion (rubric, subject rub 1, subject rub 2, subject rub 3, date start, date end)
     */
    private CriterionType criterionType;
    /**
     * label
     */
    private String label = null;
    /**
     * list of values
     */
    private ArrayList<CriterionValue> valuesList = new ArrayList<>();
    /**
     * current value
     */
    private String value = null;
    /**
     * id of the context
     */
    private String idContext = null;

    public CriterionType getCriterionType() {
        return criterionType;
    }

    public void setCriterionType(CriterionType criterionType) {
        this.criterionType = criterionType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<CriterionValue> getValuesList() {
        return valuesList;
    }

    public void setValuesList(ArrayList<CriterionValue> valuesList) {
        this.valuesList = valuesList;
    }

    /**
     * Returns the stored value, filling in a default first when it is null or empty.
     */
    public String getValue() {

        // date criteria default to two years back (start) and today (end)
        if (value == null || TextUtils.isEmpty(value)) {
            // The default is written back into value, so later calls return the same string
            // instead of recomputing it. Calling setValue(null) or setValue("") brings the default
            // back on the next read.
            Calendar calendar = Calendar.getInstance();
            // criterionType must be set before an unset value is read, because switching on a null
            // enum reference throws NullPointerException.
            switch (getCriterionType()) {
                case datDeb:
                    // Subtracts two calendar years from the current moment. The (String) null cast
                    // picks the String overload of format.
                    calendar.add(Calendar.YEAR, -2);
                    value = new SmartDate(calendar.getTimeInMillis()).format(SmartDate.SHORT_WS_DATE_FORMATTER, (String) null);
                    break;
                case datFin:
                    SmartDate end = new SmartDate();

                    // Uses the date of a newly built SmartDate when it has one, and otherwise
                    // keeps the current time from Calendar.getInstance().
                    if (end.getDate() != null) {
                        calendar.setTime(end.getDate());
                    }
                    value = new SmartDate(calendar.getTimeInMillis()).format(SmartDate.SHORT_WS_DATE_FORMATTER, (String) null);
                    break;
                // The rubric and the three sub-criteria have no default, so an unset value is
                // returned unchanged as null or empty.
                case crit1:
                    break;
                case crit2:
                    break;
                case crit3:
                    break;
                case rub:
                    break;
            }
        }

        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the first entry whose own value equals value, or null when value or the list is null
     * or nothing matches. It reads the field directly, so a date default only shows up here after
     * getValue has filled it.
     */
    public CriterionValue getCriterionValue() {
        CriterionValue criterionValueSelected = null;
        if (value != null && valuesList != null) {
            for (CriterionValue criterionValue : valuesList) {
                if (value.equals(criterionValue.getValue())) {
                    criterionValueSelected = criterionValue;
                    break;
                }
            }
        }
        return criterionValueSelected;

    }

    public String getIdContext() {
        return idContext;
    }

    public void setIdContext(String idContext) {
        this.idContext = idContext;
    }

    /**
     * Criterion types
     */
    public enum CriterionType {
        /**
         * rub
         */
        rub,
        /**
         * sub rub 1
         */
        crit1,
        /**
         * sub rub 2
         */
        crit2,
        /**
         * sub rub 3
         */
        crit3,
        /**
         * date de debut
         */
        datDeb,
        /**
         * date de fin
         */
        datFin
    }
}
