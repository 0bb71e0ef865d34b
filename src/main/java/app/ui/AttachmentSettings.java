/*
 * Serializable settings bean for attachments: boxed Boolean switches for enabling attachments and
 * each kind of check, a comma-separated extension list kept as one string, and three int limits.
 * getExtensions splits the stored string, and getExtensionsInReadableFormat rejoins the parts with
 * a comma and a space for display. The setters accept null for the Boolean fields, and unboxing
 * such a value in a condition throws NullPointerException.
 */
package app.ui;

import android.text.TextUtils;

import java.io.Serializable;

public class AttachmentSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean attachmentEnabled=Boolean.valueOf("");
    private Boolean attachmentFormatCheckingEnabled=Boolean.valueOf("");
    /**
     * Null until set, in which case getExtensions returns an empty array.
     */
    private String extensions=null;
    private Boolean checkAttachment=Boolean.valueOf("");
    private Boolean checkGlobalAttachmentSize=Boolean.valueOf("");
    private Boolean checkPerFileAttachmentSize=Boolean.valueOf("");
    private Boolean checkAttachmentCount=Boolean.valueOf("");
    /**
     * The limits stay 0 until set; this class checks no ranges and fixes no units.
     */
    private int maxGlobalAttachmentSize;
    private int maxAttachmentCount;
    private int maxAttachmentSize;

    public Boolean isAttachmentEnabled() {
        return attachmentEnabled;
    }

    public void setAttachmentEnabled(Boolean attachmentEnabled) {
        this.attachmentEnabled = attachmentEnabled;
    }

    public Boolean isAttachmentFormatCheckingEnabled() {
        return attachmentFormatCheckingEnabled;
    }

    public void setAttachmentFormatCheckingEnabled(Boolean attachmentFormatCheckingEnabled) {
        this.attachmentFormatCheckingEnabled = attachmentFormatCheckingEnabled;
    }

    public String[] getExtensions() {
        // Splits on bare commas with no trimming, so "pdf, jpg" yields "pdf" and " jpg";
        // String.split drops trailing empty parts, so "pdf,jpg," gives two entries.
        return !TextUtils.isEmpty(extensions)?extensions.split(","):new String[]{};
    }

    public String getExtensionsInReadableFormat(){
        String[] extensions=getExtensions();
        StringBuilder buf=new StringBuilder();
        for(String extension:extensions){
            // Every part except the first gets ", " in front of it, so "pdf,jpg" reads "pdf, jpg"
            // and an unset list reads as an empty string.
            if(buf.length()>0)
                buf.append(", ");
            buf.append(extension);
        }

        return buf.toString();
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    public Boolean isCheckAttachment() {
        return checkAttachment;
    }

    public void setCheckAttachment(Boolean checkAttachment) {
        this.checkAttachment = checkAttachment;
    }

    public Boolean isCheckGlobalAttachmentSize() {
        return checkGlobalAttachmentSize;
    }

    public void setCheckGlobalAttachmentSize(Boolean checkGlobalAttachmentSize) {
        this.checkGlobalAttachmentSize = checkGlobalAttachmentSize;
    }

    public Boolean isCheckPerFileAttachmentSize() {
        return checkPerFileAttachmentSize;
    }

    public void setCheckPerFileAttachmentSize(Boolean checkPerFileAttachmentSize) {
        this.checkPerFileAttachmentSize = checkPerFileAttachmentSize;
    }

    public Boolean isCheckAttachmentCount() {
        return checkAttachmentCount;
    }

    public void setCheckAttachmentCount(Boolean checkAttachmentCount) {
        this.checkAttachmentCount = checkAttachmentCount;
    }

    public int getMaxGlobalAttachmentSize() {
        return maxGlobalAttachmentSize;
    }

    public void setMaxGlobalAttachmentSize(int maxGlobalAttachmentSize) {
        this.maxGlobalAttachmentSize = maxGlobalAttachmentSize;
    }

    public int getMaxAttachmentCount() {
        return maxAttachmentCount;
    }

    public void setMaxAttachmentCount(int maxAttachmentCount) {
        this.maxAttachmentCount = maxAttachmentCount;
    }

    public int getMaxAttachmentSize() {
        return maxAttachmentSize;
    }

    public void setMaxAttachmentSize(int maxAttachmentSize) {
        this.maxAttachmentSize = maxAttachmentSize;
    }
}
