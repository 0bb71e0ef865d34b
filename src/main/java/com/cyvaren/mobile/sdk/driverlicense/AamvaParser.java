/*
 * Locates the header of driver license barcode text and cuts out its DL or ID subfile. findDetails
 * stores the input and runs parse, which fills the fields in a fixed order: file type marker,
 * six-digit issuer number, two-digit version, subfile header, then subfile body. Each step reads
 * offsets that the previous step set. The parser itself is the returned ProductInfo, so its
 * getters show the results of the latest findDetails call, and a later call overwrites them. A
 * malformed number or a missing marker raises a RuntimeException wrapping a ParseException.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import java.text.ParseException;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.document2.ProductInfo;

public class AamvaParser implements ProductInfo, DetailsProvider{
    private String data;
    /**
     * Width of the version field; parseVersion resets it to 2 and lowers it to 1 when the digit
     * check fails.
     */
    private int versionWidth = 2;
    private String subfileType;
    private String subfileData;
    private int issuerNumber;
    private int versionNumber;
    private int subfileOffset;
    private int fileStart;
    private int dataOffset;
    private int versionOffset;

    @Inject
    public AamvaParser() {
    }

    @Override
    public ProductInfo findDetails(final String data_) {
        data = data_;
        parse();
        return this;
    }

    /**
     * Exposes the issuer number; DriverLicenseData passes it to Jurisdiction.fromId.
     */
    @Override
    public int getWidth() {
        return issuerNumber;
    }

    /**
     * Exposes the version number; DriverLicenseData returns it from getAge.
     */
    @Override
    public int getLength() {
        return versionNumber;
    }

    @Override
    public String getName() {
        return subfileType;
    }

    @Override
    public String getDescription() {
        return subfileData;
    }

    private void parse() {
        parseFileType();
        parseIssuerNumber();
        parseVersion();
        findSubfileHeader(fileStart);
        parseSubfileData();
    }

    private void parseFileType() {
        int pos_ = data.indexOf("AAMVA");
        if (pos_ < 0) {
            pos_ = data.indexOf("ANSI");
        }
        if (pos_ < 0) {
            fail("Unexpected File Type", -1);
        }
        // Skips the marker. Its length is taken from the five characters starting at the marker,
        // after removing everything except letters and spaces. Example: 'ANSI 636014...' at 0
        // keeps 'ANSI ', so fileStart is 5; 'ANSI6...' keeps 'ANSI', giving 4; 'AAMVA' gives 5.
        fileStart = pos_ + data.substring(pos_, pos_ + 5).replaceAll("[^a-zA-Z ]*", "").length();
    }

    private void parseIssuerNumber() {
        // The issuer number is the six characters after the marker; for 'ANSI 636014040002DL' that
        // is '636014', read from 5 to 11.
        dataOffset = fileStart + 6;
        issuerNumber = getInt(fileStart, dataOffset);
    }

    private void parseVersion() {
        versionWidth = 2;
        versionOffset = dataOffset + versionWidth;
        // Continuing the example, the version is '04' at 11 to 13, so versionNumber is 4.
        versionNumber = getInt(dataOffset, versionOffset);
        if (!isVersionDigitsValid()) {
            // no two-digit field follows: treat the version as unknown and shrink its width by one
            versionNumber = 0;
            versionWidth--;
            versionOffset--;
        }
    }

    private boolean isVersionDigitsValid() {
        // Checks the two characters after the version field, '00' in the example, not the version
        // itself; any non-digit there fails the check.
        final String versionData_ = data.substring(versionOffset, versionOffset + 2);
        boolean return_;
        try {
            Integer.parseInt(versionData_);
            return_ = true;
        }
        catch (NumberFormatException e) {
            return_ = false;
        }
        return return_;
    }

    /**
     * Scans forward for 'DL' or 'ID', ignoring case, one character per recursive call from the
     * given position. The scan starts at fileStart, so it also passes over the issuer and version
     * digits. Reaching the end without a match throws.
     */
    private void findSubfileHeader(final int pos_) {
        if (pos_ + 2 > data.length()) {
            throw new RuntimeException("Parser error", new ParseException("Could not locate DL or ID SubFile header", -1));
        }
        final String magic_;
        magic_ = data.substring(pos_, pos_ + 2);
        if (magic_.equalsIgnoreCase("DL") || magic_.equalsIgnoreCase("ID")) {
            subfileOffset = pos_;
            subfileType = magic_;
        }
        else {
            findSubfileHeader(pos_ + 1);
        }
    }

    private void parseSubfileData() {
        // Looks for a second copy of the type after the header; when one is found, the body starts
        // there. Otherwise the four digits after the type give the body offset, so 'DL0041...'
        // gives 41.
        int dataStart_ = data.indexOf(subfileType, 2 + subfileOffset);
        if (dataStart_ < 0) {
            dataStart_ = getInt(subfileOffset + 2, subfileOffset + 6);
        }
        // The next four digits give the body length, clipped to the end of the text; with '0278',
        // the body runs from 41 to 319, or to data.length() if that is shorter.
        final int dataEnd_ = Math.min(dataStart_ + getInt(subfileOffset + 6, subfileOffset + 10), data.length());
        subfileData = data.substring(dataStart_, dataEnd_);
        // Dropping the two-letter type and trimming makes the first field line begin with its
        // element code, which the startsWith lookups downstream rely on.
        if (subfileData.startsWith(subfileType)) {
            subfileData = subfileData.substring(2).trim();
        }
    }

    /**
     * Parses the characters from begin_ up to end_ as an int; a non-numeric slice goes to fail,
     * which throws with begin_ as the error offset.
     */
    private int getInt(final int begin_, final int end_) {
        final String substring_ = data.substring(begin_, end_);
        int return_;
        try {
            return_ = Integer.parseInt(substring_);
        }
        catch (NumberFormatException e_) {
            fail(e_.getMessage(), begin_);

            return_ = 0;
        }
        return return_;
    }

    private void fail(final String msg, final int offset) {
        throw new RuntimeException("Parser error", new ParseException(msg, offset));
    }
}
