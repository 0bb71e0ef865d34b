/*
 * Holds a car insurance contract as plain properties: each getter returns its field and each
 * setter stores its argument unchanged, with no checks, so every field stays null until it is set.
 */
package app.ui;

import java.util.ArrayList;

/**
 * The car contract that ReferenceRequest answers (read by InsuranceResultParser): the insured, the
 * car, its guarantees and its drivers, as ContractFragment lists them.
 */
public class DateRange {
    private String lastName;
    private String surName;
    private String postalCode;
    private String registrationNumber;
    private String acpCode;
    private String contractReference;
    /**
     * The guarantee list is kept by reference: setListInsuranceAutoGuaranty stores the caller's
     * list and the getter returns that same list, so a change made through either side shows in
     * both.
     */
    private ArrayList<GuarantyRecord> listInsuranceAutoGuaranty;
    /**
     * Kept the same way; an unset list reads as null rather than empty, so a caller that iterates
     * it must check for null first.
     */
    private ArrayList<DriverRecord> listInsuranceAutoDriver;

    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getSurName() { return surName; }
    public void setSurName(String surName) { this.surName = surName; }

    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public String getRegistrationNumber() { return registrationNumber; }
    public void setRegistrationNumber(String registrationNumber) { this.registrationNumber = registrationNumber; }

    public String getAcpCode() { return acpCode; }
    public void setAcpCode(String acpCode) { this.acpCode = acpCode; }

    public String getContractReference() { return contractReference; }
    public void setContractReference(String contractReference) { this.contractReference = contractReference; }

    public ArrayList<GuarantyRecord> getListInsuranceAutoGuaranty() { return listInsuranceAutoGuaranty; }
    public void setListInsuranceAutoGuaranty(ArrayList<GuarantyRecord> listInsuranceAutoGuaranty) { this.listInsuranceAutoGuaranty = listInsuranceAutoGuaranty; }

    public ArrayList<DriverRecord> getListInsuranceAutoDriver() { return listInsuranceAutoDriver; }
    public void setListInsuranceAutoDriver(ArrayList<DriverRecord> listInsuranceAutoDriver) { this.listInsuranceAutoDriver = listInsuranceAutoDriver; }
}
