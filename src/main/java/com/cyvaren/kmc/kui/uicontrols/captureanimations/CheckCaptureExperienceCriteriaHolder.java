package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.data.CheckDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.DetectionSettings;

/**
 * Holds Check Capture Experience related settings
 */
public class CheckCaptureExperienceCriteriaHolder extends DocumentBaseCaptureExperienceCriteriaHolder {

    private CheckDetectionSettings checkDetectionSettings;

    /**
     * Starts with a default CheckDetectionSettings, so the getters return an object rather than
     * null until a caller sets null.
     */
    public CheckCaptureExperienceCriteriaHolder() {
        checkDetectionSettings = new CheckDetectionSettings();
    }

    /**
     * Constructs Capture Experience settings object based on settings of another one
     * @param criteriaHolder holder whose settings are copied
     */
    CheckCaptureExperienceCriteriaHolder(CheckCaptureExperienceCriteriaHolder criteriaHolder){
        super(criteriaHolder);
        // The base-class settings are handled by super first. The check settings become a new
        // CheckDetectionSettings built from the source's, rather than the source's own reference.
        this.setCheckDetectionSettings(new CheckDetectionSettings(criteriaHolder.getCheckDetectionSettings()));
    }

    /**
     * Stores the reference as given. Null is accepted, and both getters then return null.
     */
    public void setCheckDetectionSettings(CheckDetectionSettings checkDetectionSettings) {
        this.checkDetectionSettings = checkDetectionSettings;
    }

    public CheckDetectionSettings getCheckDetectionSettings() {
        return checkDetectionSettings;
    }



    /**
     * Returns the same object as getCheckDetectionSettings.
     */
    @Override
    DetectionSettings getDetectionSettings() {
        return checkDetectionSettings;
    }

}
