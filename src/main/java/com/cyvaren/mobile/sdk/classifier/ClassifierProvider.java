/*
 * Hands out classifiers already loaded for a configuration name. Each call takes a classifier from
 * the provider, resolves a configuration file and a model file for the name through the file
 * locator, and loads the configuration before the model. A file that can't be resolved or doesn't
 * exist raises a KmcRuntimeException before anything is loaded.
 */
package com.cyvaren.mobile.sdk.classifier;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.classification.SdkDetectorD;
import com.cyvaren.mobile.sdk.files.FileLocator;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

public class ClassifierProvider implements SdkDetectorD {

    private final FileLocator fileProvider;
    private final Provider<ImageClassifier> classifierProvider;

    @Inject
    public ClassifierProvider(FileLocator fileProvider,
                              Provider<ImageClassifier> classifierProvider) {
        this.fileProvider = fileProvider;
        this.classifierProvider = classifierProvider;
    }

    @Override
    public ImageClassifier createClassifier(String configName) {
        // The caller owns the returned classifier. BitmapClassifier disposes it after one use.
        final ImageClassifier classifier = classifierProvider.get();
        loadClassifier(configName, classifier);
        return classifier;
    }

    private void loadClassifier(String configName, ImageClassifier classifier) {
        // Both paths are resolved before any load, so a missing model fails without the
        // configuration having been loaded.
        final String configFilename = getConfigPath(configName);
        final String modelFilename = getModelPath(configName);

        classifier.loadConfigurationFile(configFilename);
        classifier.loadModel(modelFilename);
    }

    private String getModelPath(String configName) {
        // The model path comes from createOutputFile and the configuration path from
        // createTempFile, both keyed by the same name.
        final File modelFile = fileProvider.createOutputFile(configName);
        if (modelFile == null || !modelFile.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_MODEL_NULL);
        }
        return modelFile.getAbsolutePath();
    }

    private String getConfigPath(String configName) {
        final File configFile = fileProvider.createTempFile(configName);
        if (configFile == null || !configFile.exists()) {
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_CONFIG_NULL);
        }
        return configFile.getAbsolutePath();
    }
}
