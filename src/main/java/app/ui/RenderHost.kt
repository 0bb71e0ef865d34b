package app.ui

/**
 * Capture geometry of the paper formats a scan form may ask for through its "documentType"
 * configuration (ConfigurableFormFragment, ScanController): frame shape, fill and skew limits, device
 * stability thresholds, and whether the document has two sides to capture.
 * An instance is a chart's drawing size in pixels (QuoteDetailFragment, RequestFactory, SeriesChart,
 * PlaceholderBitmapRenderer read width and height).
 */
class RenderHost(@JvmField val width: Float, @JvmField val height: Float) {
    enum class DocumentType(
        val aspectRatio: Double,
        val targetFramePadding: Double,
        val maxFillFraction: Double,
        val minFillFraction: Double,
        val maxSkewAngle: Double,
        val toleranceFraction: Double,
        val stabilityDelay: Int,
        val pitchThreshold: Int,
        val rollThreshold: Int,
        val isBothSides: Boolean
    ) {
        /** ISO A4 sheet, 297 × 210 mm, one side. */
        A4(297.0 / 210.0, 8.0, 1.1, 0.65, 10.0, 0.15, 95, 15, 15, false),
        /** Vehicle registration certificate, two sides (recto then verso). */
        VEHICLE_REGISTRATION_2(297.0 / 210.0, 8.0, 1.1, 0.65, 10.0, 0.15, 95, 15, 15, true),
        /** Vehicle registration certificate, one unfolded side. */
        VEHICLE_REGISTRATION_3(297.0 / 210.0, 8.0, 1.1, 0.65, 10.0, 0.15, 95, 15, 15, false)
    }

    /** The document types by their configuration name. */
    object PaperFormat {
        val A4: DocumentType get() = DocumentType.A4

        fun contains(name: String?): Boolean = DocumentType.values().any { it.name == name }

        fun valueOf(name: String?): DocumentType = DocumentType.valueOf(name ?: "")
    }
}
