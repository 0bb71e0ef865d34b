/*
 * Collects and displays diagnostic logs. dumpLogcat runs logcat to write recent lines into the
 * app's scans folder. buildColoredLog reads such a file back, trims each line's time and thread
 * columns and tints it by log level. createCrashData2 builds an ACRA crash report snapshot. The
 * activity and fragment fields are held per instance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.acra.ACRA;
import org.acra.builder.ReportBuilder;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.CoreConfiguration;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.data.CrashReportData;
import org.acra.data.CrashReportDataFactory;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class LogHelper {

    // Writes the last 2000 logcat lines to scans/logcat.txt and returns that file.
    @SuppressWarnings("SpellCheckingInspection")
    public static final File dumpLogcat() {
        File destination = new File(EIApplication.instance.getFilesDir(), "/scans/");
        destination.mkdirs();
        // Any earlier dump is removed first, so a failed logcat run leaves no stale file behind.
        File file = new File(destination, "logcat.txt");
        //noinspection ResultOfMethodCallIgnored
        file.delete();
        String with = "logcat -t 2000 -f " + file.getAbsolutePath();
        try {
            // Wait for the dump to finish so the returned file is complete when the caller reads it.
            Runtime.getRuntime().exec(with).waitFor();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the file is still returned, possibly only partly
            // written.
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // An exec failure is reported to ACRA as a warning and the path is still returned, so
            // callers must allow for a missing file.
            ErrorReportHelper.sendReport(ACRA.getErrorReporter(), e, LogLevel.WARNING, "Unable to retrieve dev report logs");
        }
        return file;
    }

    // Reads a logcat dump and colors each line by its log level.
    public static final SpannableString buildColoredLog(File log) {
        Context context = EIApplication.instance;
        StringBuilder sb = new StringBuilder();
        ArrayList<LogSpan> spans = new ArrayList<>();
        BufferedReader reader = (BufferedReader) null;
        try {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MINUTE, -30);

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(log)));
            int colorRes;
            String line;
            while ((line = reader.readLine()) != null) {
                // With logcat's default layout, the first regex drops the leading
                // digits-dash-digits field, and the second collapses the seconds and the process
                // and thread ids into one space, leaving e.g. "12:34 W Tag: msg" with the level
                // letter at index 6.
                line = line.replaceFirst("[0-9]*-[0-9]* ", "").replaceFirst(":[0-9]*\\.[0-9 ]*", " ");
                // Stripped lines shorter than 7 characters carry no level letter and are skipped.
                if (line.length() < 7) {
                    continue;
                }
                char level = line.charAt(6);

                switch (level) {
                    case 'W':
                        colorRes = R.color.awaitingColor;
                        break;

                    case 'E':
                        colorRes = R.color.errorColor;
                        break;

                    case 'I':
                        colorRes = R.color.successColor;
                        break;

                    case 'D':
                        colorRes = R.color.colorAccent;
                        break;

                    default:
                        colorRes = R.color.colorPrimary;
                        break;
                }

                // Drops the first level token and trims padding before the tag's colon, so "Tag
                // : msg" becomes "Tag : msg".
                String string = line.replaceFirst(level + " ", "").replaceFirst("[ ]+:", " :");
                SpannableString coloredLine = new SpannableString(string);

                // Offsets are taken before appending, so each span excludes its newline: a first
                // line of 10 characters spans 0 to 10 and the next starts at 11.
                spans.add(new LogSpan(sb.length(), sb.length() + string.length(), colorRes));
                sb.append(coloredLine);
                sb.append('\n');
            }
        } catch (IOException ignored) {
            ;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    ;
                }
            }

        }
        // Empty output, from an empty file or a failed open, yields a fixed hint about the log
        // permission instead.
        if (sb.length() == 0) {
            return new SpannableString("No log available, have you granted the log permission to the app ?");
        } else {
            SpannableString colored = new SpannableString(sb.toString());
            Iterator iterator = spans.iterator();
            while (iterator.hasNext()) {
                LogSpan span = (LogSpan) iterator.next();
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges
                // does not take its colour.
                colored.setSpan(new ForegroundColorSpan(context.getResources().getColor(span.colorRes)), span.startOffset, span.endOffset, 33);
            }
            return colored;
        }
    }

    // Builds a default ACRA configuration for the context and gathers report data from an empty
    // ReportBuilder; returns null if the configuration cannot be built.
    public static final CrashReportData createCrashData2(Context context) {
        CrashReportData data;
        try {
            CoreConfigurationBuilder configBuilder = new CoreConfigurationBuilder(context);
            CoreConfiguration config = configBuilder.build();
            CrashReportDataFactory factory = new CrashReportDataFactory(context, config);
            data = factory.createCrashData(new ReportBuilder());
            return data;
        } catch (ACRAConfigurationException e) {
            data = (CrashReportData) null;
            return data;
        }
    }
    public Activity activity;
    public Fragment fragment;

    public LogHelper() {
    }

    public LogHelper(Activity activity) {
        this(null, activity);
    }

    public LogHelper(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    // Records one coloured line: character offsets into the joined text, end exclusive, plus a
    // colour resource id.
    static final class LogSpan {

        int colorRes;
        int endOffset;
        int startOffset;

        private LogSpan(int startOffset, int endOffset, int colorRes) {
            this.startOffset = startOffset;
            this.endOffset = endOffset;
            this.colorRes = colorRes;
        }
    }
}
