/*
 * Sends a developer report by email and also holds drawing state for a rotating icon. SendTask
 * runs off the main thread and tries each ReportData through either the system share chooser
 * (sendIntentReport) or direct SMTP delivery (sendMailReport), stopping at the first success. Both
 * senders build the same HTML body through buildReportBody and skip null attachments. The result
 * goes to the static listener, if one is set, on the main thread. The instance part stands apart:
 * the four-argument constructor loads an icon and three stroke paints from a typed array resource,
 * and projectPoint rotates a point using cosAngle and sinAngle.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.acra.ACRA;

/**
 * Class used to prepare, format and send developer reports.
 */
public final class DevReport {
    /**
     * SendTask listener.
     */
    public static Listener listener;

    /**
     * Possible sending engine types which is used for sending dev report.
     */
    public enum SendMethod {
        /**
         * Indicate local network email sending engine is used
         */
        LOCAL_NETWORK,

        /**
         * Indicate implicit INTENT is used
         */
        INTENT
    }

    /**
     * Attempts to send report using specified connections order
     */
    public static final class SendTask extends AsyncTask<ReportData, Void, SendMethod> {
        /**
         * Basic default private constructor
         */
        private SendTask() {}

        /**
         * Reports are tried in order. A report goes only through the chooser intent unless both
         * Build checks or RootDetector.ChromiumCheck say Chromium, in which case it goes only
         * through SMTP. A failed intent attempt moves straight to the next report without trying
         * SMTP. Null means every report failed or none was passed.
         */
        @Override
        protected final SendMethod doInBackground(ReportData... reports) {
            for (ReportData report : reports) {
                // contains is case-sensitive and both values must match, so a brand of "Chromium"
                // alone does not set this.
                boolean has_chrome = Build.BRAND.contains("chromium") && Build.MANUFACTURER.contains("chromium");
                boolean success;
                if (!has_chrome) {
                    RootDetector.ChromiumCheck chromiumCheck = RootDetector.ChromiumCheck.INSTANCE;
                    if (!chromiumCheck.isChromiumBuild()) {
                        success = sendIntentReport(report);
                        if (success) return SendMethod.INTENT;
                        continue;
                    }
                }
                success = sendMailReport(report);
                if (success) return SendMethod.LOCAL_NETWORK;
            }
            // fail
            return null;
        }

        /**
         * Runs on the main thread after doInBackground; with no listener set, the outcome is
         * dropped.
         */
        @Override
        protected final void onPostExecute(SendMethod sendMethod) {
            if (listener != null) {
                if (sendMethod != null) {
                    listener.onSuccess(sendMethod);
                } else {
                    listener.onFailure();
                }
            }
        }
    }


    /**
     * Holds one report; the fields are package-private so the static senders read them directly.
     * attachments may hold null entries, which both senders skip, and passing no files gives an
     * empty array.
     */
    public static final class ReportData {
        String recipient, subject, body;
        File[] attachments;

        public ReportData(String recipient, String subject, String body, File... attachments) {
            this.recipient = recipient;
            this.subject = subject;
            this.body = body;
            this.attachments = attachments;
        }
    }


    /**
     * Define callbacks for sending process.
     */
    public interface Listener {
        /**
         * Called when report succeed to be sent
         *
         * @param sendMethod Which sending engine succeed to send email report
         */
        void onSuccess(final SendMethod sendMethod);

        /**
         * Called when report is failed to be sent
         */
        void onFailure();
    }

    /**
     * Converted from entry 10 of the typed array in the constructor; its width feeds maxRadius,
     * iconHalfSize and the offset in projectPoint.
     */
    public Bitmap icon;
    public float iconHalfSize;
    public int iconWidth;
    public int iconHeight;

    /**
     * Cosine and sine used by projectPoint. Both start at 0, so until a caller sets them every
     * projected point lands on the half-width offset.
     */
    public double cosAngle;
    public double sinAngle;

    public PointOfInterest source;

    /**
     * All four are created anti-aliased in the constructor; outline, border and highlight also get
     * a stroke style and colour, while shadowPaint is only created.
     */
    public Paint borderPaint;
    public Paint highlightPaint;
    public Paint outlinePaint;
    public Paint shadowPaint;

    public ChartRenderer parent;
    /**
     * The constructor copies the caller's list, so later additions to that list do not show here,
     * though the elements are shared.
     */
    public ArrayList<? extends PointOfInterest> items;

    public boolean visible;

    public float posX;
    public float posY;
    public float radius;

    public DevReport() {}

    /**
     * Requires sensorFragment.selector.fragment to be attached to an activity that is a
     * BaseActivity, because its window manager is used without a check. Resources come from the
     * fragment's activity when attached, otherwise from MainApplication.instance.
     */
    public DevReport(SensorFragment sensorFragment, ChartRenderer parent, ArrayList<? extends PointOfInterest> items, int delay) {
        source = null;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        visible = true;
        // Replaced by delay further down, so delay always decides the duration.
        duration = 3000;
        step = 0;
        posX = 0.0F;
        posY = 0.0F;
        radius = 0.0F;
        angle = 0.0F;
        this.scale = 0.0F;
        cosAngle = 0.0;
        sinAngle = 0.0;
        this.parent = parent;
        this.items = new ArrayList<>(items);
        duration = delay;
        // Entry 10 of the array named by getLayoutId must be a drawable. The array is recycled
        // after each read, so every later colour read obtains it again.
        TypedArray typedArray = (sensorFragment.getActivity() != null ? sensorFragment.getActivity().getResources() : MainApplication.instance.getResources()).obtainTypedArray(sensorFragment.getLayoutId());
        Drawable drawable = typedArray.getDrawable(10);
        typedArray.recycle();
        icon = AnimationHelper.toBitmap(drawable);
        iconWidth = icon.getWidth();
        iconHeight = icon.getHeight();

        // Density converts stroke widths to pixels: at density 2.0 the outline is 8 px wide and
        // the border and highlight are 6 px.
        float scale = (sensorFragment.getActivity() != null ? sensorFragment.getActivity().getResources() : MainApplication.instance.getResources()).getDisplayMetrics().density;
        Paint paint = outlinePaint;
        TypedArray array = (sensorFragment.getActivity() != null ? sensorFragment.getActivity().getResources() : MainApplication.instance.getResources()).obtainTypedArray(sensorFragment.getLayoutId());
        // Entries 7, 8 and 9 give the outline, border and highlight colours; a missing colour
        // falls back to transparent.
        int color = array.getColor(7, Color.TRANSPARENT);
        array.recycle();
        paint.setColor(color);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4 * scale);

        paint = borderPaint;
        array = (sensorFragment.getActivity() != null ? sensorFragment.getActivity().getResources() : MainApplication.instance.getResources()).obtainTypedArray(sensorFragment.getLayoutId());
        color = array.getColor(8, Color.TRANSPARENT);
        array.recycle();
        paint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * scale);

        paint = highlightPaint;
        array = (sensorFragment.getActivity() != null ? sensorFragment.getActivity().getResources() : MainApplication.instance.getResources()).obtainTypedArray(sensorFragment.getLayoutId());
        color = array.getColor(9, Color.TRANSPARENT);
        array.recycle();
        paint.setColor(color);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(3 * scale);

        // maxRadius is the longer display side minus the icon width; for example, a 1080 by 1920
        // display with a 96 px icon gives 1824.
        WindowManager winmgr = (((BaseActivity) sensorFragment.selector.fragment.getActivity()).getWindowManager());
        Display display = winmgr.getDefaultDisplay();
        if (display.getWidth() > display.getHeight()) {
            maxRadius = (display.getWidth() - iconWidth);
        } else {
            maxRadius = (display.getHeight() - iconWidth);
        }
        // Integer division happens before the float conversion, so a width of 97 gives 48.0.
        iconHalfSize = (iconWidth / 2);
    }

    /**
     * Try to send report on provided mail
     *
     * @param report Email report configuration and data
     * @return {@code true} if report successfully send on provided mail
     */
    static boolean sendMailReport(ReportData report) {
        // Only the SMTP host is configured; every other session setting takes the JavaMail
        // default.
        Properties properties = new Properties();
        properties.put("mail.smtp.host", "mail.reports.example");

        Session session = Session.getInstance(properties);
        try {
            Message message = new MimeMessage(session);
            //from, to, subject, text
            message.setFrom(new InternetAddress(report.recipient));
            // Sender and recipients both come from report.recipient. parse accepts a
            // comma-separated list, and a malformed address throws AddressException, which is
            // caught below as a MessagingException.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(report.recipient));
            message.setSubject(report.subject);

            String plainText = buildReportBody(report.body);
            MimeBodyPart messagePart = new MimeBodyPart();
            messagePart.setText(plainText, null, "plain");
            messagePart.setContent(plainText, "text/html; charset=UTF-8");

            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messagePart);

            // Each non-null file becomes its own body part, named after the file.
            for (File f : report.attachments) {
                if (f == null) {
                    continue;
                }
                MimeBodyPart attachmentBodyPart = new MimeBodyPart();
                attachmentBodyPart.setDataHandler(new DataHandler(new FileAttachmentSource(f)));
                attachmentBodyPart.setFileName(f.getName());
                multipart.addBodyPart(attachmentBodyPart);
            }

            message.setContent(multipart);
            // Blocks until the message is delivered or rejected, so it must run off the main
            // thread, as it does inside SendTask.
            Transport.send(message);
            return true;
        } catch (MessagingException mex) {
            // Failures are logged through ACRA at WARNING level and turned into false.
            ErrorReportHelper.sendReport(ACRA.getErrorReporter(), mex, LogLevel.WARNING, "Unable to send dev report");
            return false;
        }
    }

    /**
     * Try to send report with Android SDK provided email client
     *
     * @param report Email report configuration and data
     * @return {@code true} if at least one email client opened for sending {@code report}
     */
    static boolean sendIntentReport(ReportData report) {
        Context app = MainApplication.instance;
        // ACTION_SEND_MULTIPLE lets EXTRA_STREAM carry several attachments; the HTML body goes in
        // EXTRA_TEXT.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{report.recipient});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, report.subject);
        String plainText = buildReportBody(report.body);
        emailIntent.putExtra(Intent.EXTRA_TEXT, plainText);

        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : report.attachments) {
            if (f == null) {
                continue;
            }
            // The authority is the package name, so a FileProvider with that authority must be
            // declared and each file must lie under its configured paths; otherwise getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), f);
            uris.add(uri);
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        // The list holds a single copy of the intent, so it becomes the chooser target and
        // subList(1, 1) gives EXTRA_INITIAL_INTENTS an empty array.
        List<Intent> otherIntents = new ArrayList<>();

        otherIntents.add(new Intent(emailIntent));

        for (Uri uri : uris) {
            app.grantUriPermission(app.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(otherIntents.get(0), null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, otherIntents.subList(1, otherIntents.size()).toArray(new Parcelable[otherIntents.size() - 1]));
        try {
            // Launches from the tracked current activity with request code 1532. True means only
            // that the chooser opened, not that an email was sent.
            MainApplication.instance.currentActivity.startActivityForResult(chooser, 1532);
        } catch (final ActivityNotFoundException activityNotFoundException) {
            // When no activity can handle the chooser, the exception goes to BrokerageState and
            // false lets SendTask try the next report.
            BrokerageState.reportActivityNotFound(activityNotFoundException, chooser);
            return false;
        }
        return true;
    }

    /**
     * Build body HTML text for dev report
     *
     * @param reportText Plain text related to report, placed in the user information section.
     * @return Built dev report as HTML string
     */
    private static String buildReportBody(String reportText) {
        StringBuilder builder = new StringBuilder();
        builder.append("<h3>User information</h3>");
        // reportText is appended without HTML escaping, and a null text appends the string "null".
        builder.append("<p>").append(reportText).append("</p>");
        builder.append("<h3>Device logs</h3>");
        builder.append("<p>See attached log file.</p>");
        builder.append("<h3>Device screenshot</h3>");
        builder.append("<p>See attached screenshot.</p>");
        builder.append("<h3>Device technical information</h3><br/>");
        builder.append("<table>");
        // Adds one table row for each map entry, in the map's iteration order. Keys are cast to
        // String, so a non-String key throws ClassCastException, and a null value throws
        // NullPointerException at toString.
        Map<?, ?> data = LogHelper.createCrashData2(MainApplication.instance).toMap();
        for (Map.Entry<?, ?> confInfo : data.entrySet()) {
            builder.append("<tr>");
            builder.append("<td>").append((String) confInfo.getKey()).append("</td>");
            builder.append("<td>").append(confInfo.getValue().toString()).append("</td>");
            builder.append("</tr>");
        }
        builder.append("</table>");
        return builder.toString();
    }

    public float angle;
    public int step;
    public int maxRadius;
    public int duration;
    public float scale;

    /**
     * Rotates (x, y) by the stored angle, then shifts both axes by half the icon width. With
     * cosAngle 0, sinAngle 1 and a 96 px icon, (10, 0) gives posX 0 + 48 = 48 and posY -10 + 48 =
     * 38.
     */
    public void projectPoint(float x, float y) {
        posX = (float) (cosAngle * x + sinAngle * y);
        posY = (float) (cosAngle * y - sinAngle * x);

        posX += iconWidth / 2;
        posY += iconWidth / 2;
    }
}
