package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * Contains processing result for an ID document property.
 */
public class Field<T extends Serializable> implements Serializable {
    private final String name;
    private final T object;
    private final double confidence;
    private final FieldLocation location;

    /**
     * Creates a field with the given name, value, confidence and location.
     */
    public Field(String name, T object, double confidence, FieldLocation location) {
        this.name = name;
        this.object = object;
        this.confidence = confidence;
        this.location = location;
    }

    /**
     * Returns a name of the ID document property.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns calculated confidence of the processing result.
     */
    public double getConfidence() {
        return confidence;
    }

    /**
     * Returns object with the processing result.
     */
    public T getObject() {
        return object;
    }

    public FieldLocation getLocation() {
        return location;
    }

    @Override
    public Field<T> clone() {
        // Shallow copy: the new field shares object and location with this one. It never calls
        // super.clone(), so Cloneable is not needed.
        return new Field<T>(this.name, this.object, this.confidence, this.location);
    }

    @Override
    public String toString() {
        // Location is left out of the text.
        return getName() + ": " + getObject() + ", Confidence: " + getConfidence();
    }

    /**
     * Overridden method to compare fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Field field = (Field) o;

        // Equality and hashCode use only name, so fields with the same name but different values
        // or confidence are equal. A null name throws here.
        return name.equals(field.name);
    }

    /**
     * Overridden method to calculate a hash code of the field.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
