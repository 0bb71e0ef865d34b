package app.ui;

/**
 * Flat row model. fromSource copies the title, the subtitle and three label/value pairs from a
 * DetailItem and formats a total line from the item's value.
 */
public final class SummaryItem {
    public String total = null;
    public String infoLib1 = null;
    public String infoVal1 = null;
    public String infoLib2 = null;
    public String infoVal2 = null;
    public String infoLib3 = null;
    public String infoVal3 = null;
    public String titre = null;
    public String sousTitre = null;
    public String label = null;
    /**
     * amount, cleRem, refRem and label are not set by fromSource and keep these defaults.
     */
    public int amount = 0;
    public int cleRem = 0;
    public String refRem = null;
    public static SummaryItem fromSource(DetailItem detailItem) {
        SummaryItem summaryItem = new SummaryItem();
        summaryItem.titre = detailItem.getTitre();
        summaryItem.sousTitre = detailItem.getSousTitre();
        StringFormatter stringFormatter;
        try {
            // singular template for at most one item, plural otherwise
            if (Integer.parseInt(detailItem.getValeur()) <= 1) {
                stringFormatter = new StringFormatter(MainApplication.instance.getText(2131823954));
            } else {
                stringFormatter = new StringFormatter(MainApplication.instance.getText(2131823955));
            }
        } catch (NumberFormatException unused) {
            stringFormatter = new StringFormatter(MainApplication.instance.getText(2131823955));
        }
        // The raw value string, not the parsed number, is passed under the key "total" to the
        // chosen template.
        summaryItem.total = stringFormatter.format("total", detailItem.getValeur()).build().toString();
        summaryItem.infoLib1 = detailItem.getInfoCompLib1();
        summaryItem.infoVal1 = detailItem.getInfoCompVal1();
        summaryItem.infoLib2 = detailItem.getInfoCompLib2();
        summaryItem.infoVal2 = detailItem.getInfoCompVal2();
        summaryItem.infoLib3 = detailItem.getInfoCompLib3();
        summaryItem.infoVal3 = detailItem.getInfoCompVal3();
        return summaryItem;
    }
}
