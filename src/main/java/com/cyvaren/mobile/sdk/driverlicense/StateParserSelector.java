/*
 * Chooses which name parser handles a record's text by running a fixed chain of checks and
 * returning the parser tied to the first check that matches. The checks compare the ProductInfo's
 * width with Jurisdiction codes and its length with the Aamva2000 version value. They also read
 * the lines of rawText, which are found by splitting on "\n" and matching the "DAA", "DCS" or
 * "DAB" prefixes. Every jurisdiction test, and the space test, also requires isLegacyAamvaVersion;
 * the at-sign test does not.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.document2.Jurisdiction;
import com.cyvaren.mobile.sdk.document2.ProductInfo;
import com.cyvaren.mobile.sdk.document2.ProviderFactory;
import com.cyvaren.mobile.sdk.document2.RegionProvider;
import com.cyvaren.mobile.sdk.fieldparser.AtSignLayout;
import com.cyvaren.mobile.sdk.fieldparser.CommaLayout;
import com.cyvaren.mobile.sdk.fieldparser.CommaLayoutCompact;
import com.cyvaren.mobile.sdk.fieldparser.CommaLayoutWide;
import com.cyvaren.mobile.sdk.fieldparser.FieldParser;
import com.cyvaren.mobile.sdk.fieldparser.NameLineParser;
import com.cyvaren.mobile.sdk.fieldparser.SpacedNameFieldParser;

public class StateParserSelector implements ProviderFactory {

    @Inject
    public StateParserSelector() {
    }

    /**
     * Order decides overlaps: a legacy Alabama record whose DAA line contains "@" still gets
     * CommaLayoutWide, because the state checks run before the at-sign check. For a legacy record
     * from an unlisted jurisdiction, "DAASMITH JOHN" gets NameLineParser, while "DAASMITH,JOHN"
     * reaches the legacy check and gets CommaLayout. A record that fails every check gets
     * PersonNameFieldsFactory.
     */
    @Override
    public RegionProvider createProvider(ProductInfo product, String rawText) {
        if (isAlabama(product, rawText)) {
            return new FieldParser(new CommaLayoutWide());
        } else if (isColorado(product, rawText)) {
            return new FieldParser(new CommaLayoutCompact());
        } else if (isOregon(product, rawText)) {
            return new SpacedNameFieldParser(new CommaLayout());
        } else if (isMinnesota(product, rawText)) {
            return new NameLineParser();
        } else if (isPennsylvania(product, rawText)) {
            return new NameLineParser();
        } else if (hasAtSignInNameLine(product, rawText)) {
            return new FieldParser(new AtSignLayout());
        } else if (hasSpaceInNameLine(product, rawText)) {
            return new NameLineParser();
        } else if (isLegacyAamvaVersion(product, rawText)) {
            return new FieldParser(new CommaLayout());
        }
        return new PersonNameFieldsFactory();
    }

    /**
     * Only the first DAA line is examined, and its result is returned at once; text with no DAA
     * line yields false.
     */
    private boolean hasAtSignInNameLine(ProductInfo product, String rawText) {
        String[] lines = rawText.split("\n");
        for (String line : lines) {
            if (line.startsWith("DAA")) {
                return line.contains("@");
            }
        }
        return false;
    }

    /**
     * A line starting with DCS or DAB marks the text as non-legacy whatever the product says.
     * Otherwise the product length must not exceed the Aamva2000 version value.
     */
    private boolean isLegacyAamvaVersion(ProductInfo product, String rawText) {
        String[] lines = rawText.split("\n");
        for (String line : lines) {
            if (line.startsWith("DCS")) {
                return false;
            }
            if (line.startsWith("DAB")) {
                return false;
            }
        }
        return product.getLength() <= AamvaVersion.Aamva2000.getVersion();
    }

    /**
     * Unlike the at-sign check, this loop keeps going, so the last DAA line decides; that line
     * must contain a space and no comma.
     */
    private boolean hasSpaceInNameLine(final ProductInfo product, final String rawText) {
        String[] lines = rawText.split("\n");
        boolean hasSpace = false;
        for (String line : lines) {
            if (line.startsWith("DAA")) {
                hasSpace = line.contains(" ") && !line.contains(",");
            }
        }
        return hasSpace && isLegacyAamvaVersion(product, rawText);
    }

    private boolean isPennsylvania(final ProductInfo product, final String rawText) {
        return product.getWidth() == Jurisdiction.PENNSYLVANIA.getCode() &&
                isLegacyAamvaVersion(product, rawText);
    }

    private boolean isMinnesota(final ProductInfo product, final String rawText) {
        return product.getWidth() == Jurisdiction.MINNESOTA.getCode() &&
                isLegacyAamvaVersion(product, rawText);
    }

    private boolean isOregon(final ProductInfo product, final String rawText) {
        return product.getWidth() == Jurisdiction.OREGON.getCode() &&
                isLegacyAamvaVersion(product, rawText);
    }

    private boolean isColorado(final ProductInfo product, final String rawText) {
        return product.getWidth() == Jurisdiction.COLORADO.getCode() &&
                isLegacyAamvaVersion(product, rawText);
    }

    private boolean isAlabama(final ProductInfo product, final String rawText) {
        return product.getWidth() == Jurisdiction.ALABAMA.getCode() &&
                isLegacyAamvaVersion(product, rawText);
    }
}
