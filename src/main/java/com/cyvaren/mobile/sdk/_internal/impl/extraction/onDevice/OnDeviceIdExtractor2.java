package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.BitmapReader;
import com.cyvaren.mobile.sdk._internal.extraction.ImagePerfectionProfileProvider;
import com.cyvaren.mobile.sdk._internal.extraction.id.ConfidenceScorer;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldLookup;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldNormalizer;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdImageFieldExtractor;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdScoreCalculator;
import com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector;
import com.cyvaren.mobile.sdk.classification.IClassificationResult;
import com.cyvaren.mobile.sdk.classification.DocumentClassifier;
import com.cyvaren.mobile.sdk.extract.id.AggregateException;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionListener;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractionResult;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;
import com.cyvaren.mobile.sdk.extract.id.IdType;
import com.cyvaren.mobile.sdk.extract.id.ListOfException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import javax.inject.Inject;
import javax.inject.Named;

public class OnDeviceIdExtractor2 implements IIdExtractor {
    /**
     * Class id given to a passport front that fails to classify; a front with this class also gets
     * the empty-OCR and missing-MRZ checks in buildOcrTasks.
     */
    public static final String genericClassId = "Generic";
    /**
     * Appended to a front class id to build the back's class, and stripped from a back class id to
     * build the front's, when only one side was classified.
     */
    public static final String backSuffix = " - Back";
    private static final String licenseField = "License";
    private static final String idNumberField = "IDNumber";
    private static final String cpfField = "CPF";
    private static final String countryField = "Country";
    private static final String countryShortField = "CountryShort";
    private static final String cityField = "City";
    private static final String passportsRegion = "Passports";
    private static final String mrz1Field = "MRZ1";
    private static final String mrz2Field = "MRZ2";
    /**
     * Static, so it guards currentTask across every instance; startExtraction, cancel and
     * finishExtraction all take it.
     */
    private static final Object lock = new Object();
    /**
     * Class ids that trigger a second perfection pass with the profile from getSkewSettings once
     * classification is known.
     */
    private static final Set<String> skewCorrectionClasses = new HashSet<>(Arrays.asList("Germany (D) Identification Card (1995)", "France (FRA) Identification Card (1994)"));

    private static final String indiaAadharBackClass = "India (IND) Aadhar Card - Back";
    static final String mexicoVoterBackClass = "Mexico (MEX) Voter Identification Card (2013-2014) - Back";
    static final String franceDriverLicenseClass = "France (FRA) Driver License (6.2)";

    /**
     * Non-null only while a run is in flight: set in startExtraction, completed by runExtraction,
     * cancelled by cancel and cleared in finishExtraction.
     */
    private static Task<Void>.TaskCompletionSource currentTask = null;

    /**
     * frontFields is written in buildOcrTasks as the merge of both sides' OCR fields, and
     * backFields in buildFieldTasks as the merge of per-side field and barcode results; both go to
     * the confidence scorer and the final merge.
     */
    private List<DataField> frontFields;
    private List<DataField> backFields;
    /**
     * Final merged fields; runExtraction sets this to null when the merge is empty, and the steps
     * after it skip or no-op on null.
     */
    private List<DataField> resultFields;
    private AggregateException aggregateError;

    /**
     * Taken from the region parameter, but replaced by passportsRegion for passports; many
     * branches compare it against that value and the US and Canada region names.
     */
    private String regionName;
    private IdType idType;

    private float classificationConfidence;
    private Image frontImage;
    private Image frontImageProcessed;
    private List<BarCodeResult> frontBarcodes;
    private Image backImage;
    private Image backImageProcessed;
    private List<BarCodeResult> backBarcodes;
    /**
     * When true, the input images are used as their own processed copies and the skew-correction
     * pass is skipped.
     */
    private boolean processed;
    /**
     * The four read flags feed ExtractionResult's barcode and OCR flags, each an OR of front and
     * back, and are cleared after every run.
     */
    private boolean frontOcrRead;
    private boolean backOcrRead;
    private boolean frontBarcodeRead;
    private boolean backBarcodeRead;
    private IIdExtractionListener listener;
    private String classId;
    /**
     * One shared instance: cancel throws it when idle, ResultUnwrapper throws it on a cancelled
     * run, and finishExtraction reports it for each side that had an image.
     */
    private final KmcRuntimeException cancelledError = new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS);
    /**
     * These lists can receive null entries from getError on tasks that succeeded;
     * collectAggregateError strips them before building the result error.
     */
    private List<Exception> frontErrors = new ArrayList<>();
    private List<Exception> backErrors = new ArrayList<>();
    private double verificationConfidence = 0;

    private final DocumentClassifier classifier;
    private final IdFieldExtractor fieldExtractor;
    private final IdImageFieldExtractor imageFieldExtractor;
    private final FieldNormalizer fieldNormalizer;
    private final IdFieldMerger fieldMerger;
    /**
     * The merger injected under the name "OCR" is used only to join the two sides' OCR fields in
     * buildOcrTasks; the unnamed fieldMerger does every other merge.
     */
    private final IdFieldMerger ocrFieldMerger;
    private final ConfidenceScorer confidenceScorer;
    private final FieldLookup fieldLookup;
    private final BitmapReader imageProcessor;
    private final ImagePerfector imagePerfector;
    private final IdScoreCalculator idScoreCalculator;
    private final ImagePerfectionProfileProvider profileProvider;
    /**
     * Only stores the collaborators; all run state is set by extractFields and cleared by
     * finishExtraction.
     */
    @Inject
    public OnDeviceIdExtractor2(DocumentClassifier classifier,
                                IdFieldExtractor fieldExtractor,
                                IdImageFieldExtractor imageFieldExtractor,
                                FieldNormalizer fieldNormalizer,
                                IdFieldMerger fieldMerger,
                                @Named("OCR") IdFieldMerger ocrFieldMerger,
                                ConfidenceScorer confidenceScorer,
                                FieldLookup fieldLookup,
                                BitmapReader imageProcessor,
                                ImagePerfector imagePerfector,
                                IdScoreCalculator idScoreCalculator,
                                ImagePerfectionProfileProvider profileProvider) {
        this.classifier = classifier;
        this.fieldExtractor = fieldExtractor;
        this.imageFieldExtractor = imageFieldExtractor;
        this.fieldNormalizer = fieldNormalizer;
        this.fieldMerger = fieldMerger;
        this.ocrFieldMerger = ocrFieldMerger;
        this.confidenceScorer = confidenceScorer;
        this.fieldLookup = fieldLookup;
        this.imageProcessor = imageProcessor;
        this.imagePerfector = imagePerfector;
        this.idScoreCalculator = idScoreCalculator;
        this.profileProvider = profileProvider;
    }

    @Override
    public void extractFields(IdExtractionParameters parameters) {
        // Listener, region and idType are checked in that order, and each check throws before any
        // instance state is touched.
        if (parameters.getListener() == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION, new IllegalArgumentException("listener cannot be null"));
        }
        if (parameters.getRegion() == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION, new IllegalArgumentException("region cannot be null"));
        }
        if (parameters.getIdType() == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION, new IllegalArgumentException("idType cannot be null"));
        }

        processed = parameters.isProcessed();
        idType = parameters.getIdType();

        regionName = parameters.getRegion().getRegionName();
        // A passport always uses the passport region, whatever region the caller passed, so
        // passport-only branches elsewhere key off passportsRegion.
        if (parameters.getIdType() == IdType.Passport) {
            regionName = passportsRegion;
        }

        frontImage = parameters.getFrontImage();
        frontBarcodes = parameters.getFrontBarcodes();
        // A null barcode list becomes an empty list, so a side without barcodes simply adds no
        // barcode tasks.
        frontBarcodes = frontBarcodes == null ? new ArrayList<>() : frontBarcodes;

        backImage = parameters.getBackImage();
        backBarcodes = parameters.getBackBarcodes();
        backBarcodes = backBarcodes == null ? new ArrayList<>() : backBarcodes;

        listener = parameters.getListener();

        // Returns once the background run is scheduled; fields and errors reach the listener later
        // through finishExtraction, or this call throws if another run holds currentTask.
        startExtraction();
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (currentTask == null) {
                throw cancelledError;
            }
            currentTask.trySetCancelled();
        }

    }

    private void startExtraction() {
        synchronized (lock) {
            // The busy check and the creation of currentTask happen under the same lock, so two
            // callers cannot both start a run.
            if (currentTask != null) {
                throw new KmcRuntimeException(ErrorInfo.KMC_EV_PROCESS_PAGE_BUSY);
            }
            currentTask = Task.<Void>create();
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    return runExtraction();
                }
            }).onSuccess(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    // Normalization is keyed by region and skipped when runExtraction reported no
                    // fields.
                    if (resultFields != null) {
                        resultFields = fieldNormalizer.normalize(regionName, resultFields);
                    }

                    return null;
                }
            }).onSuccess(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    // Strips separators from the ID, licence and CPF values; each call does
                    // nothing when the list or the field is missing, and the licence is cleaned
                    // before UsLicenseMerger copies the ID value into it.
                    cleanFieldValue(idNumberField, resultFields, fieldLookup);
                    cleanFieldValue(licenseField, resultFields, fieldLookup);
                    cleanFieldValue(cpfField, resultFields, fieldLookup);

                    if (regionName.equals(passportsRegion)) {
                        fillCountryName(resultFields, fieldLookup);
                    }

                    return null;
                }
            }).onSuccess(new UsLicenseMerger()
            ).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    return finishExtraction();
                }
            });
        }

    }

    /**
     * Runs on the background thread and blocks on each Bolts stage with waitForCompletion; it
     * records its outcome in resultFields and aggregateError and completes currentTask, leaving
     * the reporting to startExtraction's chain.
     */
    private Void runExtraction() {
        List<DataField> fields = new ArrayList<>();
        AggregateException errors;
        // Up to four bitmap handles are opened here and each non-null one is released in the
        // finally block, whether the run succeeds or fails.
        BitmapReader.PreparedImage frontPreparedImage = null, frontProcessedPreparedImage = null, backPreparedImage = null, backProcessedPreparedImage = null;
        Task<Void> ocrTasks;
        Task<Void> barcodeTasks;

        try {
            // The base profile depends only on idType; MRZ passport detection is switched on only
            // for the passport region.
            ImagePerfectionProfile profile = profileProvider.getProfile(getPerfectionSettings(idType));
            profile.setUseMRZPassportDetection(regionName.equals(passportsRegion) ? ImagePerfectionProfile.UseMRZPassportDetection.ON : ImagePerfectionProfile.UseMRZPassportDetection.OFF);

            try {
                // Each side is prepared in its own try, so a failure on one side records an error
                // for that side, nulls its images so later steps skip it, and leaves the other
                // side running.
                if (frontImage != null) {
                    frontPreparedImage = imageProcessor.createHandle(frontImage);

                    if (processed) {
                        frontImageProcessed = frontImage;
                        // an already processed image is its own processed copy
                        frontProcessedPreparedImage = frontPreparedImage;
                    } else {
                        frontImageProcessed = imagePerfector.processWithProfile(profile, frontImage);
                        frontProcessedPreparedImage = imageProcessor.createHandle(frontImageProcessed);
                    }
                }
            } catch (Exception e) {
                frontErrors.add(e);
                frontImage = null;
                frontImageProcessed = null;
                frontProcessedPreparedImage = null;
            }

            try {
                if (backImage != null) {
                    backPreparedImage = imageProcessor.createHandle(backImage);

                    if (processed) {
                        backImageProcessed = backImage;
                        backProcessedPreparedImage = backPreparedImage;
                    } else {
                        backImageProcessed = imagePerfector.processWithProfile(profile, backImage);
                        backProcessedPreparedImage = imageProcessor.createHandle(backImageProcessed);
                    }
                }
            } catch (Exception e) {
                backErrors.add(e);
                backImage = null;
                backImageProcessed = null;
                backProcessedPreparedImage = null;
            }

            // Capture holders let the next continuation replace a side's classification task with
            // one borrowed from the other side.
            final Capture<Task<IClassificationResult>> frontClassTask = new Capture<>(classifyFront());
            final Capture<Task<IClassificationResult>> backClassTask = new Capture<>(classifyBack());

            // classifyFront and classifyBack return tasks that are already complete, so this join
            // only gives the borrowing logic a place to run; waitForCompletion blocks until it
            // has.
            Task.whenAll(Arrays.<Task<?>>asList(frontClassTask.get(), backClassTask.get())).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    final IClassificationResult frontClass = frontClassTask.get().getResult();
                    final IClassificationResult backClass = backClassTask.get().getResult();

                    // when only one side was classified, the other side takes its class
                    if (frontClass == null && !frontClassTask.get().isFaulted() && backClass != null) {
                        // Example: no front image and a back class of "X - Back" gives the front
                        // class "X" with the back's confidence; a faulted front keeps its error
                        // instead of borrowing.
                        frontClassTask.set(frontClassTask.get().continueWith(new Continuation<IClassificationResult, IClassificationResult>() {
                            @Override
                            public IClassificationResult then(Task<IClassificationResult> task) throws Exception {
                                // The back's class id less its " - Back" suffix (commons-lang3's StringUtils.removeEnd).
                                final String classIdWithSuffix = backClass.getClassId().endsWith(backSuffix) ? backClass.getClassId().substring(0, backClass.getClassId().length() - backSuffix.length()) : backClass.getClassId();

                                return new IClassificationResult() {
                                    @Override
                                    public String getClassId() {
                                        return classIdWithSuffix;
                                    }

                                    @Override
                                    public float getConfidence() {
                                        return backClass.getConfidence();
                                    }
                                };
                            }
                        }));
                    } else if (backClass == null && !backClassTask.get().isFaulted() && frontClass != null) {
                        // Example: a front class of "X" and no back image gives the back "X -
                        // Back" with the front's confidence.
                        backClassTask.set(backClassTask.get().continueWith(new Continuation<IClassificationResult, IClassificationResult>() {
                            @Override
                            public IClassificationResult then(Task<IClassificationResult> task) throws Exception {
                                final String classIdWithSuffix = frontClass.getClassId() + backSuffix;

                                return new IClassificationResult() {
                                    @Override
                                    public String getClassId() {
                                        return classIdWithSuffix;
                                    }

                                    @Override
                                    public float getConfidence() {
                                        return frontClass.getConfidence();
                                    }
                                };
                            }
                        }));
                    } else if (backClass == null && regionName.equals(IdRegion.CANADA.getRegionName())) {
                        backClassTask.set(createFixedClassification("Unknown"));
                    }

                    return null;
                }
            }).waitForCompletion();

            // Only the front's class is reported; if the front task is faulted or has a null
            // result, getClassId throws inside the continuation and the task returned by
            // continueWith takes that error, so classId and classificationConfidence keep their
            // reset values.
            Task.whenAll(Arrays.<Task<?>>asList(frontClassTask.get(), backClassTask.get())).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    IClassificationResult classResult = frontClassTask.get().getResult();

                    classId = classResult.getClassId();
                    classificationConfidence = classResult.getConfidence();

                    return null;
                }
            }).waitForCompletion();

            // This class is refused outright; the exception reaches the outer catch, becomes a
            // front error and no fields are returned.
            if (classId != null && classId.equalsIgnoreCase(franceDriverLicenseClass)) {
                throw new KmcRuntimeException(ErrorInfo.KMC_CL_ID_CLASS_NOT_SUPPORTED);
            }

            // The second perfection pass runs only for classes in skewCorrectionClasses and only
            // for images this run processed itself; the earlier processed handle is released
            // before the image is reprocessed.
            String settings = getSkewSettings(classId);
            if (settings != null && !processed) {
                profile = profileProvider.getProfile(settings);
                profile.setUseMRZPassportDetection(regionName.equals(passportsRegion) ? ImagePerfectionProfile.UseMRZPassportDetection.ON : ImagePerfectionProfile.UseMRZPassportDetection.OFF);

                if (frontImage != null) {
                    frontImageProcessed = null;
                    frontProcessedPreparedImage.releaseBitmap();

                    try {
                        frontImageProcessed = imagePerfector.processWithProfile(profile, frontImage);
                        frontProcessedPreparedImage = imageProcessor.createHandle(frontImageProcessed);
                    } catch (Exception e) {
                        frontErrors.add(e);
                        frontImage = null;
                        frontImageProcessed = null;
                    }
                }

                if (backImage != null) {
                    backImageProcessed = null;
                    backProcessedPreparedImage.releaseBitmap();

                    try {
                        backImageProcessed = imagePerfector.processWithProfile(profile, backImage);
                        backProcessedPreparedImage = imageProcessor.createHandle(backImageProcessed);
                    } catch (Exception e) {
                        backErrors.add(e);
                        backImage = null;
                        backImageProcessed = null;
                    }
                }
            }

            // OCR reads the processed images through imageFieldExtractor, while buildFieldTasks
            // reads barcodes and the unprocessed images through fieldExtractor; both chains run
            // before scoring.
            ocrTasks = buildOcrTasks(frontClassTask.get(), backClassTask.get());
            barcodeTasks = buildFieldTasks(frontClassTask.get(), backClassTask.get());
            Task.whenAll(Arrays.<Task<?>>asList(ocrTasks, barcodeTasks)).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    // The scorer compares the OCR merge in frontFields with the field and barcode
                    // merge in backFields.
                    verificationConfidence = confidenceScorer.score(frontFields, backFields);

                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> x) throws Exception {
                    resultFields = fieldMerger.mergeFields(frontFields, backFields);

                    return null;
                }
            }).onSuccess(new ResultUnwrapper<Void>()
            ).waitForCompletion();

            fields = resultFields;
            errors = collectAggregateError();
        } catch (Exception e) {
            // Any exception that escapes the steps above is recorded against the front side.
            frontErrors.add(e);
            errors = collectAggregateError();
        } finally {
            if (frontPreparedImage != null) {
                frontPreparedImage.releaseBitmap();
            }

            if (backPreparedImage != null) {
                backPreparedImage.releaseBitmap();
            }

            if (frontProcessedPreparedImage != null) {
                frontProcessedPreparedImage.releaseBitmap();
            }

            if (backProcessedPreparedImage != null) {
                backProcessedPreparedImage.releaseBitmap();
            }
        }

        // An empty merge is reported as no fields rather than as an empty list.
        resultFields = fields.size() > 0 ? fields : null;
        aggregateError = errors;
        // Completing the shared task here is what later makes cancel a no-op for this run.
        currentTask.trySetResult(null);
        return null;
    }

    /**
     * Reads barcodes and the unprocessed images per side into Capture holders, then merges them in
     * a fixed order: front field results with back field results, then each front barcode list,
     * then each back barcode list, storing the merge in backFields.
     */
    private Task<Void> buildFieldTasks(Task<IClassificationResult> frontTask, Task<IClassificationResult> backTask) {
        final Capture<List<List<DataField>>> frontBarcodeFieldsH = new Capture<>(new ArrayList<List<DataField>>());
        final Capture<List<Exception>> frontBarcodeErrorsH = new Capture<>(new ArrayList<Exception>());
        Task<Void> frontBarcodeTasks = buildBarcodeTasks(frontBarcodes, frontTask, frontBarcodeFieldsH, frontBarcodeErrorsH).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> x) throws Exception {
                // A side counts as barcode-read only when at least one barcode yielded fields and
                // none of them failed.
                if (frontBarcodeErrorsH.get().size() == 0 && frontBarcodeFieldsH.get().size() > 0) {
                    frontBarcodeRead = true;
                }

                for (Exception e : frontBarcodeErrorsH.get()) {
                    frontErrors.add(e);
                }
                return x;
            }
        });

        final Capture<List<DataField>> frontOcrFieldsH = new Capture<>();
        final Capture<Exception> frontOcrErrorsH = new Capture<>();
        // In the US region the front skips the image field read and gets an already-completed
        // task, so it adds no fields and no error.
        Task<Void> frontOcrTasks = regionName.equals(IdRegion.US.getRegionName()) ? Task.<Void>forResult((Void) null) : buildOcrTask(frontImage, frontTask, frontOcrFieldsH, frontOcrErrorsH).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> x) throws Exception {
                if (frontOcrErrorsH.get() == null && frontOcrFieldsH.get() != null) {
                    frontBarcodeRead = true;
                }

                // The captured error is null when the read succeeded; collectAggregateError drops
                // those nulls later.
                frontErrors.add(frontOcrErrorsH.get());
                return x;
            }
        });

        final Capture<List<List<DataField>>> backBarcodeFieldsH = new Capture<>(new ArrayList<List<DataField>>());
        final Capture<List<Exception>> backBarcodeErrorsH = new Capture<>(new ArrayList<Exception>());
        Task<Void> backBarcodeTasks = buildBarcodeTasks(backBarcodes, backTask, backBarcodeFieldsH, backBarcodeErrorsH).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> x) throws Exception {
                if (backBarcodeErrorsH.get().size() == 0 && backBarcodeFieldsH.get().size() > 0) {
                    backBarcodeRead = true;
                }

                for (Exception e : backBarcodeErrorsH.get()) {
                    backErrors.add(e);
                }
                return x;
            }
        });

        final Capture<List<DataField>> backOcrFieldsH = new Capture<>();
        final Capture<Exception> backOcrErrorsH = new Capture<>();
        // The back image read runs in every region, unlike the front read above.
        Task<Void> backOcrTasks = buildOcrTask(backImage, backTask, backOcrFieldsH, backOcrErrorsH).continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> x) throws Exception {
                if (backOcrErrorsH.get() == null && backOcrFieldsH.get() != null) {
                    backBarcodeRead = true;
                }

                backErrors.add(backOcrErrorsH.get());
                return x;
            }
        });

        // The final merge waits for all four side tasks, so a side that failed or was skipped
        // contributes a null or empty list.
        return Task.whenAll(Arrays.<Task<?>>asList(frontOcrTasks, frontBarcodeTasks, backOcrTasks, backBarcodeTasks)).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> x) throws Exception {
                List<DataField> frontOcrFields = frontOcrFieldsH.get();
                List<List<DataField>> frontBarcodeFields = frontBarcodeFieldsH.get();
                List<List<DataField>> backBarcodeFields = backBarcodeFieldsH.get();
                List<DataField> backOcrFields = backOcrFieldsH.get();

                List<DataField> mergedFields = fieldMerger.mergeFields(frontOcrFields, backOcrFields);
                for (List<List<DataField>> barcodeFields : Arrays.asList(frontBarcodeFields, backBarcodeFields)) {
                    for (List<DataField> fields : barcodeFields) {
                        mergedFields = fieldMerger.mergeFields(mergedFields, fields);
                    }
                }

                backFields = mergedFields;
                return null;
            }
        });

    }

    /**
     * True when MRZ1 or MRZ2 is present with a non-empty value; a null or empty result list gives
     * false.
     */
    private boolean hasMrzData(Task<List<DataField>> task) {
        List<DataField> result = task.getResult();
        if (result == null || result.size() == 0) {
            return false;
        }

        DataField mrz1 = fieldLookup.find(mrz1Field, result);
        DataField mrz2 = fieldLookup.find(mrz2Field, result);
        if ((mrz1 != null && !mrz1.getObject().equals("")) || (mrz2 != null && !mrz2.getObject().equals(""))) {
            return true;
        }

        return false;
    }

    /**
     * OCR of the processed images through imageFieldExtractor, one read per side; the two results
     * are merged into frontFields once both reads are done.
     */
    private Task<Void> buildOcrTasks(final Task<IClassificationResult> frontClassificationTask, final Task<IClassificationResult> backClassificationTask) {
        final Task<List<DataField>> frontReadFields = readOcrFields(frontImageProcessed, frontClassificationTask).continueWithTask(new Continuation<List<DataField>, Task<List<DataField>>>() {
            @Override
            public Task<List<DataField>> then(Task<List<DataField>> x) throws Exception {
                // The OCR flag is set only for a non-empty result, and a null error from a
                // successful read is added and later dropped.
                frontOcrRead = !isEmptyCollection(x.getResult());
                frontErrors.add(x.getError());

                // For a front classed as Generic, an empty read is reported as low classification
                // confidence, and fields without MRZ data as missing MRZ data.
                if (matchesClassIdResult(frontClassificationTask, genericClassId) && !x.isFaulted()) {
                    if (!frontOcrRead) {
                        frontErrors.add(new KmcRuntimeException(ErrorInfo.KMC_CL_CLASSIFICATION_CONFIDENCE_LOW));
                    } else if (!hasMrzData(x)) {
                        frontErrors.add(new KmcRuntimeException(ErrorInfo.KMC_EX_PASSPORT_MRZ_DATA_NOT_FOUND));
                    }
                }

                return x;
            }
        });

        // In the US region the back is not read by OCR and contributes a null list.
        Task<List<DataField>> backReadFields = regionName.equals(IdRegion.US.getRegionName()) ? Task.<List<DataField>>forResult((List<DataField>) null) : readOcrFields(backImageProcessed, backClassificationTask).continueWithTask(new Continuation<List<DataField>, Task<List<DataField>>>() {
            @Override
            public Task<List<DataField>> then(Task<List<DataField>> x) throws Exception {
                backOcrRead = !isEmptyCollection(x.getResult());
                backErrors.add(x.getError());

                return x;
            }
        }).continueWithTask(new Continuation<List<DataField>, Task<List<DataField>>>() {
            @Override
            public Task<List<DataField>> then(Task<List<DataField>> x) throws Exception {
                // the back of an Aadhar card drops its city field
                if (matchesClassIdResult(backClassificationTask, indiaAadharBackClass)) {
                    removeField(x.getResult(), cityField, fieldLookup);
                }

                return x;
            }
        });

        // An effectively final copy for the anonymous continuation below to read.
        final Task<List<DataField>> backReadFieldsFinal = backReadFields;
        return Task.whenAll(Arrays.<Task<?>>asList(frontReadFields, backReadFields))
                .continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> x) throws Exception {
                        List<DataField> frontOcrFields = frontReadFields.getResult();
                        List<DataField> backOcrFields = backReadFieldsFinal.getResult();

                        try {
                            // The Mexico voter name step runs before the sides are merged, and it
                            // edits the two OCR lists in place; an exception from it or from the
                            // merge is recorded as a front error and leaves frontFields unchanged.
                            fixMexicoVoterNames(frontOcrFields, backOcrFields, backClassificationTask.getResult());
                            frontFields = ocrFieldMerger.mergeFields(frontOcrFields, backOcrFields);
                        } catch (Exception e) {
                            frontErrors.add(e);
                        }

                        return null;
                    }
                });
    }

    /**
     * Turns the per-side lists into one AggregateException, or null when neither side has an
     * error.
     */
    private AggregateException collectAggregateError() {
        // List.remove(null) removes one null per call and returns true while any remain, so the
        // loop strips them all.
        while (frontErrors.remove(null)) {}
        Exception frontError = null;
        // Example: front [null, e1, null] becomes e1 alone, while back [e2, e3] becomes a
        // ListOfException holding both.
        if (frontErrors.size() == 1) {
            frontError = frontErrors.get(0);
        } else if (frontErrors.size() > 1) {
            frontError = new ListOfException(frontErrors);
        }

        while (backErrors.remove(null)) {}
        Exception backError = null;
        if (backErrors.size() == 1) {
            backError = backErrors.get(0);
        } else if (backErrors.size() > 1) {
            backError = new ListOfException(backErrors);
        }

        return frontError != null || backError != null ? new AggregateException(frontError, backError) : null;
    }

    /**
     * Gives a completed task with a null result when there is no front image, so the back's class
     * can be borrowed for the front.
     */
    private Task<IClassificationResult> classifyFront() {
        if (frontImage == null) {
            return Task.<IClassificationResult>forResult((IClassificationResult) null);
        }

        // Classifies the processed image; the returned task is already complete, so isFaulted
        // below is settled.
        Task<IClassificationResult> frontClassTask = classifyImage(frontImageProcessed);

        // a passport front that fails to classify is treated as generic
        if (frontClassTask.isFaulted() && regionName.equals(passportsRegion)) {
            frontClassTask = Task.<IClassificationResult>forResult(new IClassificationResult() {
                @Override
                public String getClassId() {
                    return genericClassId;
                }

                @Override
                public float getConfidence() {
                    return 1;
                }
            });
        }

        return frontClassTask;
    }

    private Task<IClassificationResult> classifyBack() {
        // The US region never classifies the back image and always gets the fixed class "US" with
        // confidence 1.
        if (regionName.equals(IdRegion.US.getRegionName())) {
            return createFixedClassification("US");
        }

        // No back image gives a null result that is not faulted, so the back can borrow the
        // front's class.
        if (backImage == null) {
            return Task.<IClassificationResult>forResult((IClassificationResult) null);
        }

        return classifyImage(backImageProcessed);
    }

    /**
     * Calls the classifier synchronously and wraps the answer in a completed task, faulted with a
     * low-confidence error when the classifier returns null.
     */
    private Task<IClassificationResult> classifyImage(Image image) {
        DocumentClassifier classifier = this.classifier;
        IClassificationResult result = classifier.recognize(regionName, image);

        if (result != null) {
            return Task.<IClassificationResult>forResult(result);
        } else {
            return Task.<IClassificationResult>forError(new KmcRuntimeException(ErrorInfo.KMC_CL_CLASSIFICATION_CONFIDENCE_LOW));
        }
    }

    /**
     * ResultUnwrapper first lets cancellation or a classification error fault the chain, so the
     * extraction step is skipped and that error becomes the read's error.
     */
    private Task<List<DataField>> readOcrFields(final Image image, Task<IClassificationResult> classificationTask) {
        return classificationTask.onSuccess(new ResultUnwrapper<IClassificationResult>()
        ).onSuccessTask(new Continuation<IClassificationResult, Task<List<DataField>>>() {
            @Override
            public Task<List<DataField>> then(Task<IClassificationResult> x) throws Exception {

                // No image gives a null field list, which callers treat as an empty read.
                if (image == null) {
                    return Task.<List<DataField>>forResult((List<DataField>) null);
                }

                String classId = x.getResult().getClassId();
                return imageFieldExtractor.extractFields(regionName, classId, image).onSuccess(new ResultUnwrapper<List<DataField>>());
            }
        });
    }

    /**
     * Starts one fieldExtractor call per barcode with a non-empty value and appends each call's
     * fields or error to the shared holders; a null barcode list or a null class result gives an
     * already-completed task with nothing added.
     */
    private Task<Void> buildBarcodeTasks(final List<BarCodeResult> barcodes, final Task<IClassificationResult> classTask, final Capture<List<List<DataField>>> fields, final Capture<List<Exception>> errors) {
        return classTask.onSuccess(new ResultUnwrapper<IClassificationResult>()
        ).onSuccessTask(new Continuation<IClassificationResult, Task<Void>>() {
            @Override
            public Task<Void> then(Task<IClassificationResult> x) throws Exception {
                List<Task<Void>> barcodeTasks = new ArrayList<>();
                if (barcodes == null) {
                    return Task.whenAll(barcodeTasks);
                }

                if (x.isFaulted()) {
                    throw x.getError();
                }

                IClassificationResult classResult = x.getResult();
                if (classResult == null) {
                    return Task.whenAll(barcodeTasks);
                }

                // Each barcode is parsed under the side's class id, so a wrong or borrowed class
                // changes how its value is read.
                String classId = classTask.getResult().getClassId();
                for (BarCodeResult barcode : barcodes) {
                    String value = barcode.getValue();
                    if (StringUtils.isEmpty(value)) {
                        continue;
                    }

                    barcodeTasks.add(fieldExtractor.extractFields(regionName, classId, barcode.getValue()).continueWith(new Continuation<List<DataField>, Void>() {
                        @Override
                        public Void then(Task<List<DataField>> y) throws Exception {
                            if (y.isFaulted()) {
                                errors.get().add(y.getError());
                            } else {
                                fields.get().add(y.getResult());
                            }

                            return null;
                        }
                    }));
                }

                return Task.whenAll(barcodeTasks);
            }
        });
    }

    /**
     * The same pattern for one image: its fields or its error are stored in the holders, and a
     * null image completes at once leaving both holders unset.
     */
    private Task<Void> buildOcrTask(final Image image, final Task<IClassificationResult> classTask, final Capture<List<DataField>> fields, final Capture<Exception> errors) {
        return classTask.onSuccess(new ResultUnwrapper<IClassificationResult>()
        ).onSuccessTask(new Continuation<IClassificationResult, Task<Void>>() {
            @Override
            public Task<Void> then(Task<IClassificationResult> x) throws Exception {
                if (image != null) {

                    if (x.isFaulted()) {
                        throw x.getError();
                    }

                    String classId = classTask.getResult().getClassId();
                    return fieldExtractor.extractFields(regionName, classId, image).continueWith(new Continuation<List<DataField>, Void>() {
                        @Override
                        public Void then(Task<List<DataField>> task) throws Exception {
                            if (task.isFaulted()) {
                                errors.set(task.getError());
                            } else {
                                fields.set(task.getResult());
                            }

                            return null;
                        }
                    });
                }

                return Task.<Void>forResult((Void) null);
            }
        });
    }

    /**
     * Reports the run to the listener under the lock and then clears all per-run state in finally,
     * so the next extraction can start even if the listener throws.
     */
    private Void finishExtraction() {
        synchronized (lock) {
            try {
                // A cancelled run reports empty results and attaches cancelledError only to the
                // sides that still had an image, which a failed side no longer has.
                if (currentTask.getTask().isCancelled()) {
                    listener.onExtractionComplete(new ExtractionResult(false, false, 0, null, 0, null), new AggregateException(frontImage != null ? cancelledError : null, backImage != null ? cancelledError : null));
                } else {
                    listener.onExtractionComplete(new ExtractionResult(frontBarcodeRead || backBarcodeRead, frontOcrRead || backOcrRead, verificationConfidence, classId, classificationConfidence, resultFields), aggregateError);
                }
            } catch (Exception e) {
                // Listener exceptions are printed and swallowed, so they never stop the reset
                // below.
                e.printStackTrace();
            } finally {
                // All per-run state is cleared so the next extraction starts fresh, including
                // the frontFields and backFields results and the class.
                currentTask = null;
                frontFields = null;
                backFields = null;
                classId = null;
                classificationConfidence = 0;
                frontOcrRead = false;
                backOcrRead = false;
                frontBarcodeRead = false;
                backBarcodeRead = false;
                verificationConfidence = 0;
                resultFields = null;
                aggregateError = null;
                regionName = null;
                frontImage = null;
                frontImageProcessed = null;
                backImage = null;
                backImageProcessed = null;
                listener = null;
                frontErrors = new ArrayList<>();
                backErrors = new ArrayList<>();
            }
        }

        return null;
    }

    /**
     * Returns the fixed settings string for passports or for other IDs, which profileProvider
     * turns into the base perfection profile.
     */
    private static String getPerfectionSettings(IdType idType) {
        if (idType == IdType.Passport) {
            return "_DeviceType_2_DoCropCorrection__DoSkewCorrectionAlt__Do90DegreeRotation_4_DoScaleImageToDPI_500_DocDimSmall_3.465_DocDimLarge_4.921_";
        } else {
            return "_DeviceType_2_Do90DegreeRotation_4_DoCropCorrection__DoScaleImageToDPI_500_DoSkewCorrectionPage__DocDimLarge_3.375_DocDimSmall_2.125_LoadSetting_<Property Name=\"CSkewDetect.correct_illumination.Bool\" Value=\"0\" />";
        }
    }

    /**
     * A null return means no second perfection pass is needed for this class.
     */
    private static String getSkewSettings(String classId) {
        if (skewCorrectionClasses.contains(classId)) {
            return "_DeviceType_2_Do90DegreeRotation_4_DoCropCorrection__DoScaleImageToDPI_500_DoSkewCorrectionPage__DocDimLarge_4.134_DocDimSmall_2.913_LoadSetting_<Property Name=\"CSkewDetect.correct_illumination.Bool\" Value=\"0\" />";
        } else {
            return null;
        }
    }

    /**
     * A completed classification with the given class id and confidence 1, used for the US back
     * and the Canada fallback.
     */
    private static Task<IClassificationResult> createFixedClassification(final String classId) {
        return Task.<IClassificationResult>forResult(new IClassificationResult() {
            @Override
            public final String getClassId() {
                return classId;
            }

            @Override
            public final float getConfidence() {
                return 1;
            }
        });
    }

    /**
     * For the US region, replaces the License field with a field that keeps License's name and
     * location but takes IDNumber's value and confidence. Example: License "D123" and IDNumber
     * "D12345" at 0.9 become License "D12345" at 0.9; nothing changes if either field is missing.
     */
    class UsLicenseMerger implements Continuation<Void, Void> {
        private UsLicenseMerger() {}

        @Override
        public Void then(Task<Void> x) throws Exception {
            if (resultFields == null || !regionName.equals(IdRegion.US.getRegionName())) {
                return null;
            }

            DataField license = fieldLookup.find(licenseField, resultFields);
            DataField id = fieldLookup.find(idNumberField, resultFields);
            if (id == null || license == null) {
                return null;
            }

            // The old licence field is removed first, so the list keeps a single License entry,
            // now at the end.
            resultFields.remove(license);

            String field = license.getName();
            String obj = id.getObject();
            double conf = id.getConfidence();
            DataField newField = new DataField(field, obj, conf, license.getLocation());

            resultFields.add(newField);
            return null;
        }
    }

    /**
     * Replaces the named field with a copy whose value has its underscores and every character
     * other than word characters and '*' removed; a null list, a missing field or a null value
     * leaves the list unchanged.
     */
    static void cleanFieldValue(String fieldName, List<DataField> fields, FieldLookup fieldLookup) {
        if (fields == null) {
            return;
        }

        DataField field = fieldLookup.find(fieldName, fields);
        if (field == null || field.getObject() == null) {
            return;
        }

        fields.remove(field);
        String name = field.getName();
        // Example: "AB-12_3 4" becomes "AB1234"; the rebuilt field keeps its name, confidence and
        // location and is appended at the end of the list.
        String obj = field.getObject().replaceAll("_|[^\\w*]*", "");
        double conf = field.getConfidence();
        DataField newField = new DataField(name, obj, conf, field.getLocation());
        fields.add(newField);
    }

    /**
     * Fills Country only when that field exists with a null value and CountryShort maps to a name;
     * the new Country takes CountryShort's confidence and location.
     */
    static void fillCountryName(List<DataField> fields, FieldLookup fieldLookup) {
        if (fields == null) {
            return;
        }

        DataField countryField = fieldLookup.find(OnDeviceIdExtractor2.countryField, fields);
        if (countryField == null || countryField.getObject() != null) {
            return;
        }

        DataField countryShortField = fieldLookup.find(OnDeviceIdExtractor2.countryShortField, fields);
        if (countryShortField == null) {
            return;
        }

        String shortName = countryShortField.getObject();
        String countryName = CountryNames.getName(shortName);
        if (countryName == null) {
            return; // no country found, bail without changing the fields.
        }

        fields.remove(countryField);

        String field = OnDeviceIdExtractor2.countryField;
        String obj = countryName;
        double conf = countryShortField.getConfidence();
        DataField newField = new DataField(field, obj, conf, countryShortField.getLocation());

        fields.add(newField);
    }

    /**
     * Value object handed to the listener; toString prints only the two read flags and the
     * verification rating, not the class or the fields.
     */
    static class ExtractionResult implements IIdExtractionResult, Serializable {
        boolean barcodeRead;
        boolean ocrRead;
        double documentVerificationConfidence;
        List<DataField> fields;
        private final String classId;
        private final float classificationConfidence;

        ExtractionResult(boolean barcodeRead, boolean ocrRead, double documentVerificationConfidence, String classId, float classificationConfidence, List<DataField> fields) {
            this.barcodeRead = barcodeRead;
            this.ocrRead = ocrRead;
            this.documentVerificationConfidence = documentVerificationConfidence;
            this.classId = classId;
            this.classificationConfidence = classificationConfidence;
            this.fields = fields;
        }

        @Override
        public String classification() {
            return classId;
        }

        @Override
        public float classificationConfidence() {
            return classificationConfidence;
        }

        @Override
        public boolean isBarcodeRead() {
            return barcodeRead;
        }

        @Override
        public boolean isOcrRead() {
            return ocrRead;
        }

        @Override
        public double getDocumentVerificationConfidenceRating() {
            return documentVerificationConfidence;
        }

        @Override
        public List<DataField> getFields() {
            return fields;
        }

        @Override
        public String toString() {
            return "BarcodeRead: " + isBarcodeRead() + ", " +
                    "OcrRead: " + isOcrRead() + ", " +
                    "DocumentVerificationConfidenceRating: " + getDocumentVerificationConfidenceRating();
        }
    }

    /**
     * Passes a task's value through unchanged, but throws cancelledError once the shared task is
     * cancelled and rethrows an earlier error, so the steps chained after it stop. It reads the
     * static currentTask, which stays set until finishExtraction clears it.
     */
    class ResultUnwrapper<T> implements Continuation<T, T> {
        private ResultUnwrapper() {}

        @Override
        public T then(Task<T> x) throws Exception {
            if (currentTask.getTask().isCancelled()) {
                throw cancelledError;
            }

            if (x.isFaulted()) {
                throw x.getError();
            }

            return x.getResult();
        }
    }

    /**
     * Acts only when the back is the Mexico voter back class and its OCR list is non-empty; with
     * no front fields, the back's names are re-split by splitFullName instead.
     */
    public void fixMexicoVoterNames(List<DataField> frontOcrFields, List<DataField> backOcrFields, IClassificationResult backClassificationResult) {
        if (backClassificationResult == null || !backClassificationResult.getClassId().equals(mexicoVoterBackClass)) {
            return;
        }

        if (backOcrFields == null || backOcrFields.size() <= 0) {
            return;
        }

        if (frontOcrFields == null || frontOcrFields.size() == 0){
            splitFullName(backOcrFields);
            return;
        }

        // The back name fields are taken out of the back list, so the back can no longer supply
        // these names to the OCR merge.
        DataField backFirstName = fieldLookup.find("FirstName", backOcrFields);
        backOcrFields.remove(backFirstName);
        DataField backMiddleName = fieldLookup.find("MiddleName", backOcrFields);
        backOcrFields.remove(backMiddleName);
        DataField backLastName = fieldLookup.find("LastName", backOcrFields);
        backOcrFields.remove(backLastName);

        DataField frontFirstName = fieldLookup.find("FirstName", frontOcrFields);
        DataField frontMiddleName = fieldLookup.find("MiddleName", frontOcrFields);
        DataField frontLastName = fieldLookup.find("LastName", frontOcrFields);
        // Both sides are compared as "last first middle"; for example a front string of 20
        // characters with a computed distance of 3 gives (20 - 3) * 100 / 20 = 85, above the 80
        // threshold.
        String front = frontLastName.getObject() + " " + frontFirstName.getObject() + " " + frontMiddleName.getObject();

        String back = backLastName.getObject() + " " + backFirstName.getObject() + " " + backMiddleName.getObject();
        double distance = idScoreCalculator.computeScore(front, back);
        double percent = ((front.length() - distance) * 100) / front.length();
        // When the names match closely enough, the front's names are rebuilt from the back's
        // words; otherwise the front keeps its own names.
        if (percent > 80) {
            frontOcrFields.remove(frontFirstName);
            frontOcrFields.remove(frontMiddleName);
            frontOcrFields.remove(frontLastName);

            int index = 0;
            String[] nameArray = back.split(" ");

            // the words are taken in the order last, first, middle name
            index = assignNameWords(frontLastName, backLastName, frontOcrFields, nameArray, index);
            index = assignNameWords(frontFirstName, backFirstName, frontOcrFields, nameArray, index);
            assignNameWords(frontMiddleName, backMiddleName, frontOcrFields, nameArray, index);
        }
    }

    /**
     * Takes as many words from nameArray, starting at index, as the front value has, and returns
     * the next index. If the result is shorter than the front value, it overwrites only the front
     * value's leading characters: front "LOPEZ" and back word "LOB" give "LOBEZ". The new field
     * keeps the front's name and location with the back's confidence.
     */
    private int assignNameWords(DataField frontName, DataField backName, List<DataField> ocrFields, String[] nameArray, int index) {
        String frontValue = frontName.getObject();
        String modifiedValue = "";
        // An empty front value consumes no words and yields an empty value.
        if (!StringUtils.isEmpty(frontValue)) {
            String[] splitName = frontValue.split(" ");
            int i = splitName.length;
            while (i > 0) {
                modifiedValue += nameArray[index] + " ";
                i--;
                index++;
            }
        }
        modifiedValue = modifiedValue.trim();
        char[] frontCharAry = frontValue.toCharArray();
        char[] modifiedCharAry = modifiedValue.toCharArray();
        if (modifiedCharAry.length < frontCharAry.length) {
            for (int i = 0; i < modifiedValue.length(); i++) {
                frontCharAry[i] = modifiedCharAry[i];
            }
            modifiedValue = new String(frontCharAry);
        }
        DataField newFrontField = new DataField(frontName.getName(), modifiedValue, backName.getConfidence(), frontName.getLocation());
        ocrFields.add(newFrontField);
        return index;
    }

    /**
     * Moves the first name onto the end of the last name and splits the middle name's words into
     * first and middle names; for example Last "PEREZ", First "LOPEZ" and Middle "JUAN CARLOS"
     * become Last "PEREZ LOPEZ", First "JUAN" and Middle "CARLOS". Words after the second are
     * dropped.
     */
    public void splitFullName(List<DataField> ocrFields) {
        DataField firstName = fieldLookup.find("FirstName", ocrFields);
        DataField middleName = fieldLookup.find("MiddleName", ocrFields);
        DataField lastName = fieldLookup.find("LastName", ocrFields);
        String newLastNameVal = lastName.getObject() + " " + firstName.getObject();
        String[] split = StringUtils.split(middleName.getObject(), " ");
        String newFirstNameVal = split.length > 0 ? split[0] : "";
        String newMiddleNameVal =  split.length > 1 ? split[1] : "";
        DataField newFirstName = new DataField("FirstName", newFirstNameVal, firstName.getConfidence(), firstName.getLocation());
        DataField newLastName = new DataField("LastName", newLastNameVal, lastName.getConfidence(), lastName.getLocation());
        DataField newMiddleName = new DataField("MiddleName", newMiddleNameVal, middleName.getConfidence(), middleName.getLocation());

        // The old fields are removed before the rebuilt ones are appended in the order first,
        // middle, last.
        ocrFields.remove(firstName);
        ocrFields.remove(middleName);
        ocrFields.remove(lastName);
        ocrFields.add(newFirstName);
        ocrFields.add(newMiddleName);
        ocrFields.add(newLastName);
    }

    /**
     * Removes the first field found under the name, and does nothing when the list is null or has
     * no such field.
     */
    private static void removeField(List<DataField> fields, String name, FieldLookup fieldLookup) {
        if (fields == null) {
            return;
        }

        DataField field = fieldLookup.find(name, fields);
        if (field == null) {
            return;
        }

        fields.remove(field);
    }

    private static boolean isEmptyCollection(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    private static String getClassIdOf(IClassificationResult result) {
        return result == null ? null : result.getClassId();
    }

    /**
     * A null result or a null class id never matches.
     */
    private static boolean matchesClassId(IClassificationResult result, String match) {
        String classId = getClassIdOf(result);
        return classId != null && classId.equals(match);
    }

    /**
     * getResult is null for a faulted task, so a faulted classification never matches.
     */
    private static boolean matchesClassIdResult(Task<? extends IClassificationResult> task, String match) {
        return task != null && matchesClassId(task.getResult(), match);
    }
}
