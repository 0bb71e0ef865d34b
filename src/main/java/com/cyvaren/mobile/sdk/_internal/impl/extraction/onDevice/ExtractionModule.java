/*
 * Wires the on-device ID extraction graph by mapping interfaces to the classes that back them, and
 * builds a few objects straight from the Android Context. Many services come in pairs: a default
 * tagged @SdkQualifier, and an untagged method that takes that default as an argument yet returns
 * a wrapper or override. Named qualifiers keep the cache directory and the OCR field merger apart
 * from other values of the same type. The nested extractor provider, like
 * LocalProjectProviderHolder, reaches back into the Injector at call time instead of receiving its
 * object by injection.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.android.abc.image_classification.ImageClassifier;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionOptionsProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ImagePerfectionProfileProviderImpl;
import com.cyvaren.mobile.sdk._internal.impl.extraction.ImageProcessorProviderImpl;
import com.cyvaren.mobile.sdk.barcodereader.ReaderSource;
import com.cyvaren.mobile.sdk.classifier.BitmapClassifier;
import com.cyvaren.mobile.sdk.classifier.ClassificationEngine;
import com.cyvaren.mobile.sdk.classifier.ClassifierProvider;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.OnDeviceIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.driverlicense.HeightFormatter;
import com.cyvaren.mobile.sdk.fileprovider.FieldsFileLocator;
import com.cyvaren.mobile.sdk.assets.AssetFileLocator;
import com.cyvaren.mobile.sdk.assets.AssetFileStore;
import com.cyvaren.mobile.sdk.fileprovider.SdkEventHandler;
import com.cyvaren.mobile.sdk.qualifier.SdkQualifier;
import com.cyvaren.mobile.sdk.overrides.DocumentClassifierOverride;
import com.cyvaren.mobile.sdk.overrides.FileLocatorOverride;
import com.cyvaren.mobile.sdk.overrides.FileStoreOverride;
import com.cyvaren.mobile.sdk.wrapper.IdExtractionEngineWrapper;
import com.cyvaren.mobile.sdk.wrapper.IdExtractionHandlerWrapper;
import com.cyvaren.mobile.sdk.wrapper.IdExtractionServiceWrapper;
import com.cyvaren.mobile.sdk.overrides.IdExtractorOverride;
import com.cyvaren.mobile.sdk.wrapper.IdExtractorWrapper;
import com.cyvaren.mobile.sdk.wrapper.ImageDetectorWrapper;
import com.cyvaren.mobile.sdk.wrapper.ImagePerfectorWrapper;

import java.io.File;
import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Named;

public class ExtractionModule {
    /**
     * Extraction cache files live in the app's private files directory from Context.getFilesDir,
     * under a name so a plain File request does not pick it up.
     */
    @Named("_COM_CYVAREN_MOBILE_SDK_EXTRACT_ID_ODE_CACHE_")
    public File provideCacheDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Builds a new LocalProjectProvider from the context on each call; IProjectProvider requests
     * go through bindProjectProvider instead.
     */
    public LocalProjectProvider provideLocalProjectProvider(Context context) {
        return new LocalProjectProvider(context);
    }

    /**
     * Resolves through the holder, so each call returns the one provider the holder caches
     * statically, fetched from the Injector on first use.
     */
    public IProjectProvider bindProjectProvider(LocalProjectProviderHolder holder) {
        return holder.getProjectProvider();
    }

    /**
     * Each holder built here shares the same static cache and lock with every other holder.
     */
    public LocalProjectProviderHolder provideProjectProviderHolder(Context context) {
        return new LocalProjectProviderHolder(context);
    }

    /**
     * Takes no arguments and constructs a fresh ImageClassifier on every call.
     */
    public ImageClassifier provideImageClassifier() {
        return new ImageClassifier();
    }

    /**
     * Image perfection profiles, image processors, extraction and extraction options each resolve
     * to their Impl class.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.ImagePerfectionProfileProvider bindImagePerfectionProfileProvider(ImagePerfectionProfileProviderImpl prof) {
        return prof;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.ImageProcessorProvider bindImageProcessorProvider(ImageProcessorProviderImpl proces) {
        return proces;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.ExtractionProvider bindExtractionProvider(ExtractionProviderImpl provider) {
        return provider;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.ExtractionOptionsProvider bindExtractionOptionsProvider(ExtractionOptionsProviderImpl provider) {
        return provider;
    }

    public IIdFieldNameConvention bindFieldNameConvention(FieldNameConventionSource fieldNameConventionSource) {
        return fieldNameConventionSource;
    }

    /**
     * ID field extraction is served by BarcodeFieldExtractor, which decodes barcodes and, through
     * extract, reports no located fields.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor bindIdFieldExtractor(BarcodeFieldExtractor extractor) {
        return extractor;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger bindIdFieldMerger(IdSourceConfig idSourceConfig) {
        return idSourceConfig;
    }

    @Named("OCR")
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger bindOcrFieldMerger(DataFieldMerger merger) {
        return merger;
    }

    /**
     * Confidence scoring is bound to IdFieldNameSource, and field lookup in the next method to
     * IdDataSource.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.ConfidenceScorer bindConfidenceScorer(IdFieldNameSource dataSource) {
        return dataSource;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.FieldLookup bindFieldLookup(IdDataSource loader) {
        return loader;
    }

    /**
     * UsIdDataExtractor is the parser whose findFields BarcodeFieldExtractor calls on decoded
     * barcode text.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRepository bindIdFieldRepository(UsIdDataExtractor parser) {
        return parser;
    }

    /**
     * IdProcessor supplies the ID configuration.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdConfigurationProvider bindIdConfigurationProvider(IdProcessor proc) {
        return proc;
    }

    @SdkQualifier
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionService bindIdExtractionService(DefaultIdExtractionService theDefault) {
        return theDefault;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionService bindIdExtractionServiceOverride(IdExtractionServiceWrapper override, @SdkQualifier com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionService theDefault) {
        return override;
    }

    /**
     * Engine and handler follow the same pair shape, with DefaultIdExtractionEngine and
     * DefaultIdExtractionHandler as the tagged defaults.
     */
    @SdkQualifier
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionEngine bindIdExtractionEngine(DefaultIdExtractionEngine theDefault) {
        return theDefault;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionEngine bindIdExtractionEngineOverride(IdExtractionEngineWrapper override, @SdkQualifier com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionEngine theDefault) {
        return override;
    }

    @SdkQualifier
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionHandler bindIdExtractionHandler(DefaultIdExtractionHandler theDefault) {
        return theDefault;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionHandler bindIdExtractionHandlerOverride(IdExtractionHandlerWrapper override, @SdkQualifier com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionHandler theDefault) {
        return override;
    }

    /**
     * Extractors are created on demand by OnDeviceIdExtractorProvider, which looks them up in the
     * Injector each time.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider bindExtractorProvider(OnDeviceIdExtractorProvider extractorProvider) {
        return extractorProvider;
    }

    /**
     * IdCacheProvider serves as the field normalizer.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.FieldNormalizer bindFieldNormalizer(IdCacheProvider idCacheProvider) {
        return idCacheProvider;
    }

    /**
     * SyncImageProcessor is the tagged default perfector, and ImagePerfectorWrapper is returned by
     * the untagged method that follows.
     */
    @SdkQualifier
    public com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector bindImagePerfector(SyncImageProcessor imagePerfector) {
        return imagePerfector;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector bindImagePerfectorOverride(ImagePerfectorWrapper override, @SdkQualifier com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector theDefault) {
        return override;
    }

    /**
     * Similarity scores come from SimilarityCalculator, which passes both strings straight to
     * JaroWinkler.similarity.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreCalculator bindSimilarityCalculator(SimilarityCalculator calculator) {
        return calculator;
    }

    /**
     * Date values are normalized by DateStringNormalizer, which returns any input it cannot parse
     * unchanged.
     */
    public DateFormatter bindDateStringNormalizer(DateStringNormalizer dateStringNormalizer) {
        return dateStringNormalizer;
    }

    public com.cyvaren.mobile.sdk.document2.ValueResolver bindValueResolver(HeightFormatter heightFormatter) {
        return heightFormatter;
    }

    /**
     * Cache file locations come from FieldsFileLocator, which has no default/override pair.
     */
    public com.cyvaren.mobile.sdk.files.CacheFileLocator bindCacheFileLocator(FieldsFileLocator fieldsFileLocator) {
        return fieldsFileLocator;
    }

    /**
     * AssetFileLocator is the tagged default file locator.
     */
    @SdkQualifier
    public com.cyvaren.mobile.sdk.files.FileLocator bindFileLocator(AssetFileLocator fileLocator) {
        return fileLocator;
    }

    public com.cyvaren.mobile.sdk.files.FileLocator bindFileLocatorOverride(FileLocatorOverride override, SdkEventHandler theDefault) {
        return override;
    }

    /**
     * AssetFileStore is the tagged default store; FileStoreOverride is returned by the untagged
     * method.
     */
    @SdkQualifier
    public com.cyvaren.mobile.sdk.files.FileStore bindFileStore(AssetFileStore fileStore) {
        return fileStore;
    }

    public com.cyvaren.mobile.sdk.files.FileStore bindFileStoreOverride(FileStoreOverride override, @SdkQualifier com.cyvaren.mobile.sdk.files.FileStore theDefault) {
        return override;
    }

    /**
     * BitmapClassifier backs the tagged SdkDetectorB, and ImageDetectorWrapper the untagged one.
     */
    @SdkQualifier
    public com.cyvaren.mobile.sdk.classification.SdkDetectorB bindImageDetector(BitmapClassifier bitmapClassifier) {
        return bitmapClassifier;
    }

    public com.cyvaren.mobile.sdk.classification.SdkDetectorB bindImageDetectorOverride(ImageDetectorWrapper override, @SdkQualifier com.cyvaren.mobile.sdk.classification.SdkDetectorB theDefault) {
        return override;
    }

    /**
     * ClassificationEngine is the tagged document classifier; DocumentClassifierOverride is
     * returned by the untagged method.
     */
    @SdkQualifier
    public com.cyvaren.mobile.sdk.classification.DocumentClassifier bindDocumentClassifier(ClassificationEngine classificationEngine) {
        return classificationEngine;
    }

    public com.cyvaren.mobile.sdk.classification.DocumentClassifier bindDocumentClassifierOverride(DocumentClassifierOverride override, @SdkQualifier com.cyvaren.mobile.sdk.classification.DocumentClassifier theDefault) {
        return override;
    }

    /**
     * ClassifierProvider is bound as SdkDetectorD with no default/override pair.
     */
    public com.cyvaren.mobile.sdk.classification.SdkDetectorD bindClassifierProvider(ClassifierProvider classifierProvider) {
        return classifierProvider;
    }

    /**
     * OnDeviceIdExtractor is the tagged IIdExtractor; IdExtractorOverride is returned by the
     * untagged method.
     */
    @SdkQualifier
    public IIdExtractor bindIdExtractor(OnDeviceIdExtractor extractor) {
        return extractor;
    }

    public IIdExtractor bindIdExtractorOverride(IdExtractorOverride override, @SdkQualifier IIdExtractor theDefault) {
        return override;
    }

    public IBundleCacheProvider bindBundleCacheProvider(BundleCacheProvider bundleCacheProvider) {
        return bundleCacheProvider;
    }

    /**
     * ReaderSource is the BarcodeDecoder injected into BarcodeFieldExtractor.
     */
    public com.cyvaren.mobile.sdk.barcode.BarcodeDecoder bindReader(ReaderSource readerSource) {
        return readerSource;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdImageFieldExtractor bindIdImageFieldExtractor(OnDeviceIdExtraction factory) {
        return factory;
    }

    /**
     * Each of these four methods returns its override argument as the service.
     */
    public com.cyvaren.mobile.sdk.detection.DocumentTypeDetector bindDocumentTypeDetectorOverride(com.cyvaren.mobile.sdk.overrides.DocumentTypeDetectorOverride override, com.cyvaren.mobile.sdk.detection.DocumentTypeDetector theDefault) {
        return override;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdLocaleProvider bindIdLocaleProviderOverride(com.cyvaren.mobile.sdk.overrides.IdLocaleProviderOverride override, com.cyvaren.mobile.sdk._internal.extraction.id.IdLocaleProvider theDefault) {
        return override;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionLocator bindIdRegionLocatorOverride(com.cyvaren.mobile.sdk.overrides.IdRegionLocatorOverride override, com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionLocator theDefault) {
        return override;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdTemplateProvider bindIdTemplateProviderOverride(com.cyvaren.mobile.sdk.overrides.IdTemplateProviderOverride override, com.cyvaren.mobile.sdk._internal.extraction.id.IdTemplateProvider theDefault) {
        return override;
    }

    /**
     * Core extraction interfaces map one to one onto their Impl classes in the parent extraction
     * package.
     */
    public com.cyvaren.mobile.sdk._internal.extraction.Extractor bindExtractor(com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractorImpl extractor) {
        return extractor;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.FieldExtractor bindFieldExtractor(com.cyvaren.mobile.sdk._internal.impl.extraction.FieldExtractorImpl extractor) {
        return extractor;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.TemplateSource bindTemplateSource(com.cyvaren.mobile.sdk._internal.impl.extraction.TemplateSourceImpl source) {
        return source;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.ExtractionResultHandler bindExtractionResultHandler(com.cyvaren.mobile.sdk._internal.impl.extraction.ExtractionResultHandlerImpl handler) {
        return handler;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentFactory bindIdDocumentFactory(MessageBody factory) {
        return factory;
    }

    public com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor bindIdDocumentProcessor(IdDocumentProcessorImpl processor) {
        return processor;
    }

    /** The settings don't change the perfector: the one given is bound. */
    public com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector bindConfiguredImagePerfector(com.cyvaren.mobile.sdk.config.ExtractionSettings settings, com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector perfector) {
        return perfector;
    }

    /**
     * Gives out ID extractors looked up through the Injector at call time, holding only a weak
     * reference to the application context.
     */
    static class OnDeviceIdExtractorProvider implements com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider {
        private final WeakReference<Context> contextRef;

        @Inject
        public OnDeviceIdExtractorProvider(Context context) {
            // Storing the application context rather than the one passed in keeps this provider
            // from holding a shorter-lived context such as an Activity.
            this.contextRef = new WeakReference<>(context.getApplicationContext());
        }

        @Override
        public IIdExtractor getExtractor() {
            // Every call looks the extractor up anew and wraps it in a new IdExtractorWrapper. Any
            // exception from the lookup or wrapping surfaces as a RuntimeException with the fixed
            // message "Could not load extractor".
            try {
                Injector injector = Injector.getInjector(contextRef.get());
                OnDeviceExtractor onDeviceIdExtractor = injector.getOnDeviceIdExtractor();
                return new IdExtractorWrapper(onDeviceIdExtractor);
            } catch (Exception exception) {
                throw new RuntimeException("Could not load extractor");
            }
        }
    }
}
