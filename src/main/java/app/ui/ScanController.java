/*
 * Drives a document-scanning screen: it configures a camera capture view and guidance from the
 * chosen document type, processes each capture, shows it for review, saves accepted pages as JPEG
 * files and submits them through the workflow's submit link. Control runs startCapture, then
 * onImageCaptured (moved onto the main thread), processImage, imageOut for review, then the submit
 * click calls saveImage and onPageCaptured. That last step submits, reopens capture for a back
 * side, or offers another page. Public fields such as activity, rootView, workflow, fragment, the
 * buttons and the views must be assigned from outside before these methods run.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cic_prod.bad.R;
import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener;
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ScanController implements ImageCapturedListener,
        CameraInitializationListener,
        CameraInitializationFailedListener, ImageProcessor.ImageOutListener {

    /**
     * Created lazily by initImageCaptureView; cleanup checks it for null to decide whether to
     * detach listeners.
     */
    public ImageCaptureView imageCaptureView = null;
    /**
     * Wraps imageCaptureView with guidance and auto-capture; startCapture only takes a picture
     * once this exists.
     */
    private DocumentCaptureExperience captureExperience = null;
    /**
     * Created at the end of initCaptureExperience; processImage and cleanup both rely on it being
     * set.
     */
    private ImageProcessor imageProcessor = null;
    // If backside of the document was not already taken
    private boolean bothSides = false;

    // Number of scans caught
    private int scanCount = 0;

    /**
     * Saved page files in capture order; submitImages turns index i into the upload parameter
     * "image_i". Must be non-null before saveImage runs.
     */
    public ArrayList<Uri> capturedUris = null;

    /**
     * Also passed to addCaptureView, and makes startCapture show reviewContainer during capture.
     */
    public boolean multiPageEnabled = false;

    /**
     * onPageCaptured submits when scanCount reaches exactly this value, so with 1 the first saved
     * page submits at once.
     */
    public int maxScans = 1;

    public String resolution = "300";

    /**
     * Supplies the aspect ratio, fill fractions, skew, tilt thresholds and two-sided flag used in
     * initCaptureExperience, and the message orientation in applyCaptureMessageStyles.
     */
    public RenderHost.DocumentType documentType = RenderHost.DocumentType.A4;

    /**
     * Copied into the image perfection profile on every processImage call, including the retry.
     */
    public String ipOperations = null;

    public ViewGroup container = null;

    /**
     * Filled by bindLinkAction only; it stays null when no LINK action exists, which is why
     * callers check it.
     */
    private Button actionButton = null;

    /**
     * Holds the image under review; saveImage and the retry in processImage read the image back
     * from here.
     */
    public ImgReviewEditCntrl imageReviewControl = null;

    public Button rescanButton = null;

    public Button submitButton = null;

    /**
     * Shown before each processing run and dismissed in imageOut, on a processing exception and in
     * release.
     */
    public ProgressDialog progressDialog = null;

    public View reviewContainer = null;

    /**
     * Optional; updatePageCount returns early when it is null.
     */
    public TextView pageCountView = null;


    private static final String[] defaultMimeTypes = {"image/*"};
    /**
     * Static and shared by all instances; the picker listener and joinMimeTypes read it, so it
     * must be assigned before either runs.
     */
    public static String[] mimeTypes;

    /**
     * Scans every workflow action and reports whether any is of type LINK; initImageCaptureView
     * passes the answer to the layout.
     */
    private boolean hasLinkAction() {
        boolean found = false;

        List<Action> actions = workflow.getActions();

        for (Action action : actions) {
            if (action.getType().equals(Action.ActionType.LINK)) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Every LINK action reuses the same button, so with several of them the last one's title and
     * click target win.
     */
    public void bindLinkAction() {
        List<Action> actions = workflow.getActions();

        for (final Action action : actions) {
            if (action.getType() == Action.ActionType.LINK) {

                this.actionButton = (Button) ScanController.this.rootView
                        .findViewById(R.id.spid_technical_scan_action_button);
                this.actionButton.setVisibility(View.VISIBLE);

                this.actionButton.setText(action.getTitle());

                this.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkItem link = action.getLink();
                        LinkDispatcher.INSTANCE.dispatchLink(link, ScanController.this.fragment);
                    }
                });
            }
        }
    }

    /**
     * Example: "maximumScans" = "3" gives 3; "abc" or a null value throws NumberFormatException,
     * which is swallowed, giving 1.
     */
    public static int getMaximumScans(HashMap<String, String> parameters) {
        int res = 1;

        try {
            if(parameters != null && parameters.containsKey("maximumScans")) {
                res = Integer.valueOf(parameters.get("maximumScans")).intValue();
            }
        }catch(Exception e) {}

        return res;
    }

    /**
     * Falls back to "200" when the key is absent. A key mapped to null yields the text "null",
     * since String.valueOf takes the Object overload.
     */
    public static String getResolution(HashMap<String, String> parameters) {
        String res = Integer.toString(200);

        try {
            if(parameters != null && parameters.containsKey("resolutionImage")) {
                res = String.valueOf(parameters.get("resolutionImage"));
            }
        }catch(Exception e) {}

        return res;
    }

    /**
     * Boolean.valueOf accepts "true" in any letter case; any other text or null gives false.
     */
    public static boolean canUploadDocument(HashMap<String, String> parameters) {
        boolean res = false;

        try {
            if(parameters != null && parameters.containsKey("canUploadDocument")) {
                res = Boolean.valueOf(parameters.get("canUploadDocument"));
            }
        }catch(Exception e) {}

        return res;
    }

    /**
     * Example: "image/jpeg;application/pdf" gives two entries. A null value throws inside split
     * and falls back to the shared default array, not a copy of it.
     */
    public static String[] getDocumentMimeTypes(HashMap<String, String> parameters) {
        String[] res = defaultMimeTypes;

        try {
            if(parameters != null && parameters.containsKey("documentMimeTypes")) {
                res = parameters.get("documentMimeTypes").split(";");
            }
        }catch(Exception e) {}

        return res;
    }

    /**
     * Returns null when the key is absent, leaving the choice of a default to the caller.
     */
    public static String getDocumentType(HashMap<String, String> parameters) {
        String res = null;

        try {
            if(parameters != null && parameters.containsKey("documentType")) {
                res = String.valueOf(parameters.get("documentType"));
            }
        }catch(Exception e) {}

        return res;
    }

    /**
     * Runs only once, while captureExperience is null. The capture view has to exist first because
     * the experience is built around it.
     */
    public void initCaptureExperience() {

        if (this.captureExperience == null) {
            this.initImageCaptureView();

            this.captureExperience = new DocumentCaptureExperience(imageCaptureView);
            this.captureExperience.addOnImageCapturedListener(this);

            DocumentDetectionSettings detectionSettings = new DocumentDetectionSettings();

                // Detection geometry comes from documentType: the frame aspect ratio and padding
                // size the guidance rectangle, and fill fractions bound how much of it the
                // document may cover.
                detectionSettings.setTargetFrameAspectRatio(documentType.getAspectRatio());
                detectionSettings.setTargetFramePaddingPercent(documentType.getTargetFramePadding());
                detectionSettings.setEdgeDetection(DocumentDetectionSettings.DocumentEdgeDetection.GPU_BASED);

                detectionSettings.setMaxFillFraction(documentType.getMaxFillFraction());
                detectionSettings.setMinFillFraction(documentType.getMinFillFraction());
                detectionSettings.setMaxSkewAngle(documentType.getMaxSkewAngle()); //Max allowable angle of skew of the document edge in captured image
                detectionSettings.setToleranceFraction(documentType.getToleranceFraction()); //Overlap with target rect to be considered inside target
                // Read later by onPageCaptured to decide whether a page that does not complete the
                // count reopens capture for the back side.
                bothSides = documentType.isBothSides();


            DocumentCaptureExperienceCriteriaHolder captureCriteriaHolder = new DocumentCaptureExperienceCriteriaHolder();
            //Sets the capture criteria holder
            captureCriteriaHolder.setFocusEnabled(true);
            captureCriteriaHolder.setDetectionSettings(detectionSettings);
            // The stability threshold is enabled only when the device has the sensors the check
            // requires; the pitch and roll thresholds are always enabled.
            captureCriteriaHolder.setStabilityThresholdEnabled(RequestFactory.hasRequiredSensors(EIApplication.instance));
            captureCriteriaHolder.setStabilityThreshold(documentType.getStabilityDelay());
            captureCriteriaHolder.setPitchThresholdEnabled(true);
            captureCriteriaHolder.setPitchThreshold(documentType.getPitchThreshold());

                captureCriteriaHolder.setRollThresholdEnabled(true);
                captureCriteriaHolder.setRollThreshold(documentType.getRollThreshold());

            captureCriteriaHolder.setFocusEnabled(true);
            this.captureExperience.setCaptureCriteria(captureCriteriaHolder);

            // uiConfig is fetched lazily here and in the other methods that use it, so any of them
            // may be the first to run.
            if (this.uiConfig == null) {
                this.uiConfig = ScanDependencies.documents();
            }
            this.captureExperience.setGuidanceFrameColor(Color.WHITE);
            if (this.uiConfig == null) {
                this.uiConfig = ScanDependencies.documents();
            }
            this.captureExperience.setSteadyGuidanceFrameColor(Color.WHITE);
            CaptureMessage capturedMessage = this.captureExperience.getCapturedMessage();
            if (this.uiConfig == null) {
                this.uiConfig = ScanDependencies.documents();
            }
            capturedMessage.setTextColor(Color.WHITE);
            // Message styling is applied only after the capture criteria are set, as the last step
            // before the processor is created.
            this.applyCaptureMessageStyles();

            //Instantiates the ImageProcessor
            this.imageProcessor = new ImageProcessor();
        }
    }

    /**
     * Applies one camera icon to every guidance message and sizes the zoom hints from uiConfig. It
     * forces portrait orientation only for the A4 and vehicle registration document types.
     */
    private void applyCaptureMessageStyles() {
        Bitmap[] icons = new Bitmap[1];
        Resources resources = activity.getResources();
        if (this.uiConfig == null) {
            this.uiConfig = ScanDependencies.documents();
        }
        // A one-element array, so every message that gets it shows the same single icon.
        icons[0] = BitmapFactory.decodeResource(resources, R.drawable.ic_photo_camera_white);

        this.captureExperience.getCapturedMessage().setMessageIcons(icons);
        this.captureExperience.getHoldSteadyMessage().setMessageIcons(icons);
        this.captureExperience.getCenterMessage().setMessageIcons(icons);
        this.captureExperience.getZoomInMessage().setMessageIcons(icons);
        this.captureExperience.getZoomOutMessage().setMessageIcons(icons);
        this.captureExperience.getHoldParallelMessage().setMessageIcons(icons);
        this.captureExperience.getRotateMessage().setMessageIcons(icons);

        CaptureMessage zoomOutMessage = this.captureExperience.getZoomOutMessage();
        if (this.uiConfig == null) {
            this.uiConfig = ScanDependencies.documents();
        }
        // The zoom hints take their text size from the container height reported by uiConfig,
        // while the instruction text uses a fixed 22.
        zoomOutMessage.setTextSize(this.uiConfig.getContainerHeight());
        CaptureMessage zoomInMessage = this.captureExperience.getZoomInMessage();
        if (this.uiConfig == null) {
            this.uiConfig = ScanDependencies.documents();
        }
        zoomInMessage.setTextSize(this.uiConfig.getContainerHeight());
        this.captureExperience.getUserInstructionMessage().setTextSize(22);

        this.captureExperience.getUserInstructionMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);

        // Other document types keep the library's orientation for these messages; only the user
        // instruction message is set to portrait for every type.
        if (documentType == RenderHost.DocumentType.A4 || documentType == RenderHost.DocumentType.VEHICLE_REGISTRATION_2 || documentType == RenderHost.DocumentType.VEHICLE_REGISTRATION_3) {
                //Capture screen message are in portrait orientation.
                this.captureExperience.getCenterMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
                this.captureExperience.getZoomInMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
                this.captureExperience.getZoomOutMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
                this.captureExperience.getHoldParallelMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
                this.captureExperience.getHoldSteadyMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
                this.captureExperience.getUserInstructionMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
                this.captureExperience.getRotateMessage().setOrientation(CaptureMessage.KUIMessageOrientation.PORTRAIT);
            }

    }

    /**
     * Creates the capture view once and has uiConfig place it into rootView. It therefore needs
     * activity, rootView and workflow to be set.
     */
    public void initImageCaptureView() {
        if (this.imageCaptureView == null) {
            this.imageCaptureView = new ImageCaptureView(activity);
            if (this.uiConfig == null) {
                this.uiConfig = ScanDependencies.documents();
            }
            // The link flag and multiPageEnabled let the layout reserve room for the action button
            // and the page counter.
            this.uiConfig.addCaptureView(this.imageCaptureView, hasLinkAction(), multiPageEnabled, rootView);
        }
    }

    /**
     * Receives the picker result and is the host for dispatched links and permission dialogs.
     */
    public ConfigurableFormFragment fragment = null;
    public AppCompatActivity activity = null;
    public View rootView;
    /**
     * Provides the action list, including the LINK actions and the submit action that
     * showReviewState and submitImages depend on.
     */
    public SpidView workflow = null;
    public boolean visible = false;

    /**
     * Gates the single processing retry: true runs with document-detection crop on, and false runs
     * the retry with it off.
     */
    private boolean firstAttempt = true;

    public DocumentStore uiConfig = null;

    /**
     * Frees the reviewed image and detaches this controller from the capture view. Call it before
     * release, since release clears imageCaptureView and this method skips the view teardown when
     * that field is null.
     */
    public void cleanup() {
        if (this.imageCaptureView != null) {

            // Bitmap and file buffer are cleared explicitly; a KmcException while clearing is
            // ignored so teardown continues.
            Image image = this.imageReviewControl.getImage();

            if (image != null) {
                try {
                    image.imageClearBitmap();
                    image.imageClearFileBuffer();
                } catch (KmcException e) {
                }
            }

            this.imageCaptureView.surfaceDestroyed(null);
            this.imageCaptureView.removeOnImageCapturedListener(this);
            this.imageCaptureView.setImageCaptureFrame(null);
            this.imageCaptureView.removeCameraInitializationListener(this);
            this.imageCaptureView.removeCameraInitializationFailedListener(this);
        }

        // These run even when no capture view was created, so imageReviewControl and
        // imageProcessor must already exist.
        this.imageReviewControl.clearImage();
        this.imageProcessor.doCleanup();
    }

    /**
     * Drops the view reference, destroys the capture experience and closes any visible progress
     * dialog. It does not touch imageReviewControl or imageProcessor.
     */
    public void release() {
        this.imageCaptureView = null;

        if (this.captureExperience != null) {
            this.captureExperience.removeOnImageCapturedListener(this);
            this.captureExperience.destroy();
            this.captureExperience = null;
        }

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Switches the screen to capture mode: it shows the camera and thumbnails, hides the review
     * controls, frees the previously reviewed image, then triggers a picture.
     */
    public void startCapture() {
        this.initImageCaptureView();
        this.thumbnailsView.setVisibility(View.VISIBLE);
        this.imageCaptureView.setVisibility(View.VISIBLE);

        if(this.actionButton != null)
            this.actionButton.setVisibility(View.VISIBLE);
        this.imageReviewControl.setVisibility(View.GONE);
        this.submitButton.setVisibility(View.GONE);
        this.rescanButton.setVisibility(View.GONE);

        if (this.multiPageEnabled)
            reviewContainer.setVisibility(View.VISIBLE);

        // Releases the old image's memory before the new capture replaces it under review.
        if (this.imageReviewControl.getImage() != null) {
            Image image = this.imageReviewControl.getImage();

            if (image != null) {
                try {
                    image.imageClearBitmap();
                    image.imageClearFileBuffer();
                } catch (KmcException e) {
                }
            }
        }

        // Before the permission consumer has called initCaptureExperience, this only shows the
        // view without taking a picture.
        if (this.captureExperience != null) {
            this.captureExperience.takePicture();
        }
    }

    /**
     * Hides the capture UI and shows the review control. With false, used while processing runs,
     * the rescan and submit buttons stay hidden.
     */
    public void showReviewState(boolean showAdditionalButtons) {
        if (this.actionButton != null) {
            this.actionButton.setVisibility(View.GONE);
        }

        this.imageCaptureView.setVisibility(View.GONE);
        this.thumbnailsView.setVisibility(View.GONE);
        this.imageReviewControl.setVisibility(View.VISIBLE);

        // The submit button appears only when the workflow defines a submit action and the caller
        // asks for buttons.
        if (this.workflow.getSubmitAction() != null && showAdditionalButtons) {
            this.submitButton.setVisibility(View.VISIBLE);
        }

        int visibility = (showAdditionalButtons) ? View.VISIBLE : View.GONE;
        this.rescanButton.setVisibility(visibility);

        // Titles are upper-cased with the device locale, so case rules of that language apply.
        this.rescanButton.setText(activity.getString(R.string.fragment_cyvaren_capture_rescan_button_title).toUpperCase(activity.getResources().getConfiguration().locale));
        this.submitButton.setText(activity.getString(R.string.fragment_cyvaren_capture_submit_button_title).toUpperCase(activity.getResources().getConfiguration().locale));

        // The page counter area is hidden in review even when multiPageEnabled showed it during
        // capture.
        ScanController.this.reviewContainer.setVisibility(View.GONE);
    }

    public static String joinMimeTypes() {
        StringBuilder builder = new StringBuilder();
        for(String mimeType : mimeTypes) {
            if(builder.length() > 0) builder.append(", ");
            builder.append(mimeType);
        }

        return builder.toString();
    }

    /**
     * Puts the raw capture under review and rebinds submit to save that image. If the review
     * control rejects the image, capture restarts.
     */
    public void setCapturedImage(Image image) {
        try {
            this.imageReviewControl.clearHighlights();
            this.imageReviewControl.clearImage();


            this.imageReviewControl.setImage(image);

        } catch (KmcException e) {
            startCapture();
        }

        // This binding replaces any earlier submit handler, including the submitImages binding set
        // by onPageCaptured and submitImages.
        this.submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(ScanController.this, ScanController.this.imageReviewControl.getImage());
                    }
                }
        );
    }

    /**
     * Capture callback: it reports one analytics event, then starts review and processing on the
     * main thread, since it touches views and the dialog.
     */
    @Override
    public void onImageCaptured(final ImageCapturedEvent event) {


        {
            // Sends a single event with fixed action, category and label values on every capture.
            List<Analytic> events = new ArrayList<>();
            HashMap<String, String> params = new HashMap<>();
            Analytic an = new Analytic();

            an.setName("action");
            an.setType("GA");

            params.put("action", "scan");
            params.put("category", "CYVAREN");
            params.put("label", "CNT6");

            an.setParameters(params);

            events.add(an);

            BaseApplication.Companion companion = BaseApplication.Companion;
            companion.getInstance().components().getAnalyticsTracker().invoke(new ArrayList<>(events));
        }

        // firstAttempt is reset for each new capture so every image gets its own single retry.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ScanController.this.setCapturedImage(event.getImage());
                ScanController.this.showReviewState(false);
                ScanController.this.firstAttempt = true;
                ScanController.this.progressDialog.show();
                ScanController.this.processImage(ScanController.this.imageReviewControl.getImage());
            }
        };

        // Runs inline when already on the main thread, otherwise posts to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Builds a profile from ipOperations and firstAttempt and runs the processor, whose result
     * arrives in imageOut. A KmcException on the first attempt retries once with crop off; a
     * second failure shows an error dialog whose callback finishes the activity.
     */
    private void processImage(Image image) {
        ImagePerfectionProfile profile = new ImagePerfectionProfile();

        profile.setIpOperations(ScanController.this.ipOperations);
        // The retry passes false here, so detection-based cropping is skipped the second time.
        profile.setUseDocumentDetectionBasedCrop((ScanController.this.firstAttempt) ?
                ImagePerfectionProfile.UseDocumentDetectionBasedCrop.ON : ImagePerfectionProfile.UseDocumentDetectionBasedCrop.OFF);

        this.imageProcessor.setImagePerfectionProfile(profile);
        // Registered per run and removed in imageOut or before a retry, so only one listener is
        // attached at a time.
        this.imageProcessor.addImageOutEventListener(this);

        try {
            this.imageProcessor.processImage(image);
        } catch (KmcException e) {
            progressDialog.dismiss();

            if (ScanController.this.firstAttempt) {
                ScanController.this.firstAttempt = false;

                // The recursive call registers the listener again, so it is removed first.
                ScanController.this.imageProcessor.removeImageOutEventListener(ScanController.this);
                ScanController.this.progressDialog.show();
                ScanController.this.processImage(ScanController.this.imageReviewControl.getImage());

                return;
            }

            // FinishCallback closes the activity when the user dismisses the dialog.
            ScanDependencies.errorDialogs().showScanError(ScanController.this.activity.getSupportFragmentManager(),
                    ErrorDialogs.ErrorKind.SCAN_IMAGE_PROCESSING, new FinishCallback(ScanController.this));
        }
    }

    @Override
    public void onCameraInitializationFailed(CameraInitializationFailedEvent event) {
    }

    @Override
    public void onCameraInitialized(CameraInitializationEvent event) {
    }

    /**
     * Processor result: a non-null image replaces the raw capture under review and shows the
     * buttons. A null result follows the same retry and error path as processImage.
     */
    @Override
    public void imageOut(ImageProcessor.ImageOutEvent event) {
        // Removed first so the next processImage call can register it again without a duplicate.
        this.imageProcessor.removeImageOutEventListener(this);
        progressDialog.dismiss();

        if (event.getImage() != null) {
            showReviewState(true);

            try {
                // setImage comes after showReviewState, so the buttons are already visible if it
                // throws and capture restarts.
                this.imageReviewControl.setImage(event.getImage());
            } catch (KmcException e) {
                startCapture();
            }
        }
        else {
            // A null result gets the same single retry as a thrown KmcException. firstAttempt is
            // set back to true when the next image is captured.
            if (ScanController.this.firstAttempt) {
                ScanController.this.firstAttempt = false;

                ScanController.this.imageProcessor.removeImageOutEventListener(ScanController.this);
                ScanController.this.progressDialog.show();
                ScanController.this.processImage(ScanController.this.imageReviewControl.getImage());

                return;
            }

            ScanDependencies.errorDialogs().showScanError(ScanController.this.activity.getSupportFragmentManager(),
                    ErrorDialogs.ErrorKind.SCAN_IMAGE_PROCESSING, new FinishCallback(ScanController.this));
        }
    }

    /**
     * Example: two saved URIs show "2"; none, or a null list, gives 0 and hides the view while
     * keeping its space in the layout.
     */
    public void updatePageCount() {
        if(ScanController.this.pageCountView == null) return;

        int pageCount = (ScanController.this.capturedUris != null) ? ScanController.this.capturedUris.size() : 0;

        ScanController.this.pageCountView.setVisibility((pageCount == 0) ? View.INVISIBLE : View.VISIBLE);
        ScanController.this.pageCountView.setText(String.valueOf(pageCount));
    }

    public View thumbnailsView = null;

    /**
     * Called after each save. scanCount reaching maxScans submits; otherwise a two-sided document
     * reopens capture with the back-side instruction, else the rescan button is offered.
     */
    public void onPageCaptured() {
        //Took one page
        scanCount++;

        //If all the required pages were scanned
        if (scanCount == maxScans) {
            ScanController.this.submitImages();
            //Else allow to take a picture of the second side
        } else if (bothSides) {
            //Open the camera again
            ScanController.this.startCapture();
            // startCapture runs before this call, so on the back-side pass it shows the view but
            // only takes a picture if the experience already existed.
            ScanController.this.initCaptureExperience();
            ScanController.this.captureExperience.getUserInstructionMessage().setMessage(activity.getString(R.string.cap_guide_fill_with_doc_verso));
            //If more scans are expected
        } else {
            // bouton rescan
            ScanController.this.rescanButton.setVisibility(View.VISIBLE);
            // This title is a fixed French string rather than a resource, unlike the title in
            // showReviewState.
            ScanController.this.rescanButton.setText("Scanner une autre page".toUpperCase(ScanController.this.activity.getResources().getConfiguration().locale));

            // Without a submit action the submit button keeps its earlier handler.
            if (workflow.getSubmitAction() != null) {
                ScanController.this.submitButton.setText(workflow.getSubmitAction().getTitle().toUpperCase(ScanController.this.activity.getResources().getConfiguration().locale));

                ScanController.this.submitButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ScanController.this.submitImages();
                            }
                        }
                );
            }
        }
    }

    /**
     * Writes the image as a JPEG at quality 75 to a new scan file and records its URI, then
     * advances the page flow and frees the bitmap.
     */
    private static void saveImage(ScanController nq, Image image) {
        Bitmap bitmap = image.getImageBitmap();

        File file = ImageFiles.scanDirectory();
        Uri uri = Uri.fromFile(file);

        // The URI is added before writing and removed again if the write throws, so the counter
        // may briefly show the new page.
        nq.capturedUris.add(uri);
        nq.updatePageCount();

        // compression de l'image
        try (OutputStream outStream = new FileOutputStream(file)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outStream);

            outStream.flush();
        } catch (Exception ex) {
            nq.capturedUris.remove(uri);
            nq.updatePageCount();
        }

        // Runs whether or not the write succeeded, so scanCount advances either way.
        nq.onPageCaptured();

        image.getImageBitmap().recycle();

        if (image != null) {
            try {
                image.imageClearBitmap();
                image.imageClearFileBuffer();
            } catch (KmcException e) {
            }
        }
    }

    /**
     * Attaches every captured file to the submit link as parameters image_0, image_1 and so on,
     * then clears the pages and dispatches the link. Nothing is reset when the workflow has no
     * submit action or link.
     */
    private void submitImages() {
        Action action = this.workflow.getSubmitAction();

        if(action != null) {
            LinkItem link = action.getLink();
            if(link != null) {

                ArrayList<AdditionalParameter> parameters = new ArrayList<>();

                int counter = 0;
                for(Uri uri: this.capturedUris) {
                    String mimeType = this.activity.getContentResolver().getType(uri);
                    String parameterName = "image_" + counter;

                    // Falls back to the JPEG type when the content resolver reports no type for
                    // the URI.
                    okhttp3.MediaType parameterType = (TextUtils.isEmpty(mimeType)) ? ImageFiles.JPEG_MIME : okhttp3.MediaType.parse(mimeType);
                    byte[] data = ImageFiles.readBytes(uri);
                    String fileName = (uri != null) ? uri.getLastPathSegment() : null;

                    AdditionalParameter parameter = new AdditionalParameter(parameterName, parameterType, data, fileName);

                    parameters.add(parameter);
                    counter++;
                }

                link.setAdditionalParameters(parameters);
            }

            if (link == null) return;

            // Resets the list, counter and scan count only after the parameters are built, so a
            // later capture starts again at page one.
            this.capturedUris = new ArrayList<>();
            this.updatePageCount();
            this.scanCount = 0;

            LinkDispatcher.INSTANCE.dispatchLink(link, ScanController.this.fragment);
            // Rebinding keeps submit dispatching the same link until setCapturedImage binds it to
            // saveImage again.
            ScanController.this.submitButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitImages();
                        }
                    });
        }
    }
}
