/*
 * Keeps a clickable text view in step with a SmartDate through setDate. A click builds a callback,
 * then opens either the host delegate's alert dialog when mode is non-zero or the activity's
 * page-fragment picker when mode is zero. A confirmed date that differs from the current one goes
 * back through setDate. bind and copyFrom move the shown text and the date between holders as a
 * DatedText in tag.
 */
package app.ui;

import io.reactivex.Observable;

import android.view.View;
import android.widget.TextView;

/**
 * Text view that opens a date picker when clicked. It holds the picked SmartDate and the text
 * shown for it.
 */
public final class DateField extends ItemHolder implements View.OnClickListener {

    public String dateFormat = null;
    public TextView textView;
    public SmartDate date;
    public BaseFragment2 host;
    public String dialogTag;
    public String dialogTitle;
    public int mode;
    public DatePickerDialog.DatePattern listener;
    DateLoader loader;

    public DateField(TextView tv, TextView label, View root) {
        super(root, label);
        this.textView = tv;
        this.textView.setOnClickListener(this);
        // Focusable but not focusable in touch mode, so a tap goes straight to onClick instead of
        // first taking focus.
        this.textView.setFocusable(true);
        this.textView.setFocusableInTouchMode(false);
    }

    /**
     * A null date clears the text; otherwise dateFormat, when set, takes precedence over the fixed
     * SmartDate formatter.
     */
    public final void setDate(SmartDate date) {
        this.date = date;
        if (this.date == null) {
            this.textView.setText("");
            return;
        }
        if (this.dateFormat != null) {
            this.textView.setText(this.date.format(dateFormat));
        } else {
            this.textView.setText(this.date.format(SmartDate.LITERAL_FULL_DATE_WITHOUT_YEAR_IF_CURRENT_FORMATTER, ""));
        }
    }

    @Override
    public void copyFrom(ItemHolder h) {
        DatedText tag = (DatedText) h.tag;
        setDate(tag.date);
        this.textView.setText(tag.text);
    }

    @Override
    public void bind() {
        this.tag = new DatedText(this.textView.getText().toString(), this.date);
    }

    @Override
    public void onClick(View v) {
        DateCallback dateCallback = new DateCallback() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                SmartDate oldDate = date;
                // Picking a date whose getDate() equals the current one returns early and rewrites
                // nothing; when there was no date yet, any pick is taken.
                SmartDate newDate = new SmartDate(dialog.getDate().getTimeInMillis());

                if (oldDate != null && newDate.getDate().equals(oldDate.getDate())) {
                    return;
                }

                setDate(newDate);

                if (loader != null) {
                    DateLoader l1 = loader;
                }

                for (Object payload : payloads) {
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) { }

            @Override
            public void onDismiss(BaseDialog dialog) { }
        };
        
        // a non-zero mode shows the custom picker instead of the activity's dialog
        if (v == this.textView && this.mode != 0) {
            this.host.delegate.createAlertDialog(date, dateFormat, dialogTitle, dialogTag, this.mode, dateCallback, listener);
            return;
        }
        
        // With mode zero nothing opens unless host is set and its selector fragment is attached to
        // an activity; the picker starts at the current date and reports through the same
        // callback.
        if (v == this.textView && this.mode == 0 && this.host != null && (BaseActivity) this.host.selector.fragment.getActivity() != null) {
            BaseDialog picker = ((BaseActivity) this.host.selector.fragment.getActivity()).createPageFragment(this.date);
            picker.callback = dateCallback;
            this.host.delegate.showDialog(picker);
        }
    }

    @Override
    public Object getPayload() {
        return date;
    }

    public interface DateLoader {
       Observable<AppLinksConfigurationModel> load(String format);
    }
}
