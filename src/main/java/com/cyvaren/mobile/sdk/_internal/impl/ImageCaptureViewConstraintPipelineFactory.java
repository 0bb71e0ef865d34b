package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;

public final class ImageCaptureViewConstraintPipelineFactory implements Uf<ImageCaptureViewConstraintPipeline> {
	private final Uh<ImageCaptureViewConstraintPipeline> pipelineProvider;

	@Override
	public final ImageCaptureViewConstraintPipeline get() {
		return createPipeline();
	}

	public ImageCaptureViewConstraintPipelineFactory(Uh<ImageCaptureViewConstraintPipeline> pipelineProvider) {
		this.pipelineProvider = pipelineProvider;
	}

	public final ImageCaptureViewConstraintPipeline createPipeline() {
		// Each call creates a fresh pipeline and returns whatever Uk.aUx yields for it together
		// with pipelineProvider.
		return Uk.aUx(pipelineProvider, new ImageCaptureViewConstraintPipeline());
	}

	public static Uf<ImageCaptureViewConstraintPipeline> create(Uh<ImageCaptureViewConstraintPipeline> pipelineProvider) {
		return new ImageCaptureViewConstraintPipelineFactory(pipelineProvider);
	}
}
