/*
 * Renders one mail attachment as a row. The constructor inflates the layout and caches its child
 * views. bindItem maps the attachment's extension to a FileType, which supplies a tint color and
 * an icon. The extension comes from the MIME type, or from the last dot-separated part of the
 * filename when the MIME lookup gives nothing. The remove icon is shown and wired to the listener
 * only when a listener was passed in, so a null listener gives a read-only row.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cic_prod.bad.R;

import java.util.Locale;

public final class AttachmentItem extends BaseItemView {
    
    public interface OnRemoveListener {
        void onRemove(AttachmentFile attachmentFile);
    }

    /**
     * Constant names must match upper-cased extensions exactly, because bindItem resolves them
     * with valueOf; any other extension lands on OTHER.
     */
    enum FileType {
        PDF(2131099869, R.drawable.re_ic_file),
        DOC(2131099867, R.drawable.re_ic_file),
        DOCX(2131099867, R.drawable.re_ic_file),
        XLS(2131099872, R.drawable.re_ic_file),
        XLSX(2131099872, R.drawable.re_ic_file),
        PNG(2131099870, R.drawable.re_ic_image),
        JPG(2131099868, R.drawable.re_ic_image),
        PPT(2131099871, R.drawable.re_ic_file),
        PPTX(2131099871, R.drawable.re_ic_file),
        OTHER(com.foxit.uiextensions.R.color.black, R.drawable.re_ic_file);

        /**
         * Color resource id, turned into an actual color through ContextCompat in bindItem; icon
         * below is a drawable id.
         */
        int color;

        int icon;

        FileType(int i, int i2) {
            this.color = i;
            this.icon = i2;
        }
    }


    private LinearLayout holderCell;
    private ImageView iconView;
    private ImageView removeIcon;
    private TextView extensionView;
    private TextView filenameView;
    private TextView sizeView;

    /**
     * When null, the remove icon stays hidden and no click handler is set.
     */
    AttachmentItem.OnRemoveListener removeListener;

    public AttachmentItem(Context context, AttachmentItem.OnRemoveListener onRemoveListener) {
        super(context, R.layout.re_molecule_mailbox_item_form_attachment);
        this.holderCell = (LinearLayout) findViewById(R.id.holder_cell);
        this.iconView = (ImageView) findViewById(androidx.media.R.id.icon);
        this.removeIcon = (ImageView) findViewById(R.id.icon_remove);
        this.extensionView = (TextView) findViewById(R.id.extension);
        this.filenameView = (TextView) findViewById(R.id.filename);
        this.sizeView = (TextView) findViewById(R.id.size);
        this.removeListener = onRemoveListener;
    }

    /**
     * The MIME lookup comes first. If it is empty, for "report.final.pdf" the split gives
     * ["report","final","pdf"] and "pdf" is returned. A name with no dot returns the whole
     * filename. If the split yields no parts, as for a name made only of dots, the empty MIME
     * result is returned as is.
     */
    private static String getFileExtension(AttachmentFile attachmentFile) {
        String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(attachmentFile.getContentType());
        if (TextUtils.isEmpty(extensionFromMimeType)) {
            String[] parts = attachmentFile.getFilename().split("\\.");
            if (parts.length > 0) {
                return parts[parts.length - 1];
            }
        }
        return extensionFromMimeType;
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        AttachmentFile attachmentFile = (AttachmentFile) obj;
        AttachmentItem.FileType fileType;
        // Any failure here falls back to OTHER, whether valueOf rejects an unknown name or a null
        // extension throws on toUpperCase. Locale.ENGLISH keeps the upper-casing independent of
        // the device locale.
        try {
            fileType = AttachmentItem.FileType.valueOf(getFileExtension(attachmentFile).toUpperCase(Locale.ENGLISH));
        } catch (Exception unused) {
            fileType = AttachmentItem.FileType.OTHER;
        }
        int color = ContextCompat.getColor(getContext(), fileType.color);
        View cell = this.holderCell;
        // The background uses a color derived from the tint by ColorTheme.adjust, while the icon
        // and extension text use the tint itself.
        int shade200 = ColorTheme.Companion.adjust(color);
        cell.setBackgroundColor(shade200);
        this.iconView.setImageResource(fileType.icon);
        this.iconView.setColorFilter(color);
        this.extensionView.setText(getFileExtension(attachmentFile));
        this.extensionView.setTextColor(color);
        // Only the part before the first dot is shown, so "report.final.pdf" displays as "report".
        this.filenameView.setText(attachmentFile.getFilename().split("\\.")[0]);
        // The numeric size is turned into a string before FileSize formats it for display.
        this.sizeView.setText(new FileSize(attachmentFile.getSize()+"").toString());
        this.removeIcon.setVisibility(this.removeListener == null ? View.GONE : View.VISIBLE);
        if (this.removeListener != null) {
            AttachmentItem self = this;
            this.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    self.removeListener.onRemove(attachmentFile);
                }
            });
        }
    }
}
