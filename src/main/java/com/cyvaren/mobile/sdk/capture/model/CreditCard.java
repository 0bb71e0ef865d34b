package com.cyvaren.mobile.sdk.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Provides the data processing result of the credit card details.
 */
public class CreditCard extends CaptureData implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild instances, which it does
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel source) {
            return new CreditCard(source);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    /**
     * Fields start as empty strings, but setters and parcel reads can store null.
     */
    private String name = new String();
    private String cardNumber = new String();
    private String expirationMonth = new String();
    private String expirationYear = new String();
    private String cvv = new String();

    public CreditCard() {
    }

    public CreditCard(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns a cardholder name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets a cardholder name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a card number.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets a card number.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns a card expiration month.
     */
    public String getExpirationMonth() {
        return expirationMonth;
    }

    /**
     * Sets a card expiration month.
     */
    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    /**
     * Returns a card expiration year.
     */
    public String getExpirationYear() {
        return expirationYear;
    }

    /**
     * Sets a card expiration year.
     */
    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    /**
     * Returns a card security code (CVV).
     */
    public String getCvv() {
        return cvv;
    }

    /**
     * Sets a card security code (CVV).
     */
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * Writes the data to Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position, so this write order must match readFromParcel exactly;
        // add or reorder a field in both methods.
        dest.writeString(name);
        dest.writeString(cardNumber);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
        dest.writeString(cvv);
        // Image ids inherited from CaptureData go after the card fields.
        dest.writeString(capturedImageId);
        dest.writeString(processedImageId);
    }

    /**
     * Reads the data from Parcel.
     */
    private void readFromParcel(Parcel in) {
        // A null written by writeString reads back as null, not an empty string.
        name = in.readString();
        cardNumber = in.readString();
        expirationMonth = in.readString();
        expirationYear = in.readString();
        cvv = in.readString();
        capturedImageId = in.readString();
        processedImageId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
}
