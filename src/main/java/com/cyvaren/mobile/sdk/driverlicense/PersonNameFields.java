/*
 * Immutable holder for four name parts exposed through the RegionInfo getters: first name as
 * region id, middle name as region code, last name as region name, and suffix as region
 * abbreviation. Values are stored as passed, null included.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import com.cyvaren.mobile.sdk.document2.RegionInfo;

public class PersonNameFields implements RegionInfo {
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String suffix;

    public PersonNameFields(String firstName_, String middleName_, String lastName_, String suffix_) {
        firstName = firstName_;
        middleName = middleName_;
        lastName = lastName_;
        suffix = suffix_;
    }

    @Override
    public String getRegionId() {
        return firstName;
    }

    @Override
    public String getRegionCode() {
        return middleName;
    }

    @Override
    public String getRegionName() {
        return lastName;
    }

    @Override
    public String getRegionAbbreviation() {
        return suffix;
    }
}
