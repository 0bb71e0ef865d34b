/*
 * Dagger factory for the constraint pipeline: every get builds a pipeline through its no-arg
 * constructor, then hands it to the stored members injector, which fills its fields.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ImageCaptureViewConstraintPipelineFactory implements Factory<ImageCaptureViewConstraintPipeline> {
	/**
	 * Holds the members injector applied to each new pipeline; only createPipeline uses it.
	 */
	private final MembersInjector<ImageCaptureViewConstraintPipeline> pipelineProvider;

	@Override
	public final ImageCaptureViewConstraintPipeline get() {
		return createPipeline();
	}

	public ImageCaptureViewConstraintPipelineFactory(MembersInjector<ImageCaptureViewConstraintPipeline> pipelineProvider) {
		this.pipelineProvider = pipelineProvider;
	}

	public final ImageCaptureViewConstraintPipeline createPipeline() {
		// Each call creates a fresh pipeline and returns whatever MembersInjectors.injectMembers yields for it together
		// with pipelineProvider.
		return MembersInjectors.injectMembers(pipelineProvider, new ImageCaptureViewConstraintPipeline());
	}

	/**
	 * Each call returns a new factory around the given injector.
	 */
	public static Factory<ImageCaptureViewConstraintPipeline> create(MembersInjector<ImageCaptureViewConstraintPipeline> pipelineProvider) {
		return new ImageCaptureViewConstraintPipelineFactory(pipelineProvider);
	}
}
