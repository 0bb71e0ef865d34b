// Stands in for the kmc capture SDK's detection settings (com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings),
// which no registry serves: the values the app sets, kept.
package com.cyvaren.kmc.ken.engines.data;

public class DocumentDetectionSettings {
	public enum DocumentEdgeDetection { ISG, GPU_BASED }

	private double targetFrameAspectRatio;
	private double targetFramePaddingPercent;
	private DocumentEdgeDetection edgeDetection = DocumentEdgeDetection.ISG;
	private double maxFillFraction;
	private double minFillFraction;
	private double maxSkewAngle;
	private double toleranceFraction;

	public void setTargetFrameAspectRatio(double value) { targetFrameAspectRatio = value; }
	public void setTargetFramePaddingPercent(double value) { targetFramePaddingPercent = value; }
	public void setEdgeDetection(DocumentEdgeDetection value) { edgeDetection = value; }
	public void setMaxFillFraction(double value) { maxFillFraction = value; }
	public void setMinFillFraction(double value) { minFillFraction = value; }
	public void setMaxSkewAngle(double value) { maxSkewAngle = value; }
	public void setToleranceFraction(double value) { toleranceFraction = value; }
}
