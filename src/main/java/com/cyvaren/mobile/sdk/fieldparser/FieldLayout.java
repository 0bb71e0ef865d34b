/*
 * Immutable holder of a split delimiter and four field indices, which FieldParser copies in its
 * constructor. The constructor is protected, so instances come from subclasses that fix these
 * values through constants. The delimiter is passed to String.split and is therefore read as a
 * regular expression. An index beyond the split result yields an empty value rather than an error.
 */
package com.cyvaren.mobile.sdk.fieldparser;

public class FieldLayout {
    private final String delimiter;
    private final int firstIndex;
    private final int secondIndex;
    private final int thirdIndex;
    private final int fourthIndex;

    protected FieldLayout(final String delimiter, final int firstIndex, final int secondIndex,
                           final int thirdIndex, final int fourthIndex) {
        this.delimiter = delimiter;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
        this.fourthIndex = fourthIndex;
    }

    public int getFourthIndex() {
        return fourthIndex;
    }

    public int getThirdIndex() {
        return thirdIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public String getDelimiter() {
        return delimiter;
    }
}
