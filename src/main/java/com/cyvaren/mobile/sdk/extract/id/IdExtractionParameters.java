// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;

/** What an ID extraction is asked for: the document's sides (images and barcodes), its region and type, and who is told. */
public class IdExtractionParameters {
    private final IIdExtractionListener listener;
    private final IdRegion region;
    private final IdType idType;
    private final boolean processed;
    private final Image frontImage;
    private final List<BarCodeResult> frontBarcodes;
    private final Image backImage;
    private final List<BarCodeResult> backBarcodes;

    public IdExtractionParameters(IIdExtractionListener listener, IdRegion region, IdType idType, boolean processed,
                                  Image frontImage, List<BarCodeResult> frontBarcodes, Image backImage, List<BarCodeResult> backBarcodes) {
        this.listener = listener;
        this.region = region;
        this.idType = idType;
        this.processed = processed;
        this.frontImage = frontImage;
        this.frontBarcodes = frontBarcodes;
        this.backImage = backImage;
        this.backBarcodes = backBarcodes;
    }

    public IIdExtractionListener getListener() { return listener; }
    public IdRegion getRegion() { return region; }
    public IdType getIdType() { return idType; }
    public boolean isProcessed() { return processed; }
    public Image getFrontImage() { return frontImage; }
    public List<BarCodeResult> getFrontBarcodes() { return frontBarcodes; }
    public Image getBackImage() { return backImage; }
    public List<BarCodeResult> getBackBarcodes() { return backBarcodes; }
}
