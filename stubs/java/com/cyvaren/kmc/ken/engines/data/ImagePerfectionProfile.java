// Stands in for the kmc capture SDK's processing profile (com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile),
// which no registry serves.
package com.cyvaren.kmc.ken.engines.data;

public class ImagePerfectionProfile {
	public enum UseDocumentDetectionBasedCrop { ON, OFF }

	private String ipOperations;
	private UseDocumentDetectionBasedCrop crop = UseDocumentDetectionBasedCrop.OFF;

	public void setIpOperations(String operations) { ipOperations = operations; }
	public String getIpOperations() { return ipOperations; }
	public void setUseDocumentDetectionBasedCrop(UseDocumentDetectionBasedCrop value) { crop = value; }
	public UseDocumentDetectionBasedCrop getUseDocumentDetectionBasedCrop() { return crop; }

	// For the capture SDK's on-device ID extraction: MRZ detection is kept as set.
	public enum UseMRZPassportDetection { ON, OFF }

	private UseMRZPassportDetection mrzDetection = UseMRZPassportDetection.OFF;

	public void setUseMRZPassportDetection(UseMRZPassportDetection value) { mrzDetection = value; }
}
