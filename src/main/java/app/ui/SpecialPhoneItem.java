/*
 * Row for a special phone number. It shows the number coloured by its PhoneType and a cost label
 * on a background that also depends on the type, and it dials the number when the holder is
 * tapped. The PhoneNumberInfo constructor derives the label first, then delegates to the explicit
 * constructor, which only stores the values for createView to read.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SpecialPhoneItem extends BaseRow
    implements android.view.View.OnClickListener
{
    private String costLabel;
    private String phoneNumber;
    private PhoneNumberInfo.PhoneType phoneType;

    public SpecialPhoneItem(PhoneNumberInfo info)
    {
        // costLabelFor is static so it can run inside the this(...) call, before the object
        // exists.
        this(info.getPhoneNumber(), costLabelFor(info), info.getPhoneType());
    }

    public SpecialPhoneItem(String number, String label, PhoneNumberInfo.PhoneType phonetype)
    {
        super(com.cic_prod.bad.R.layout.special_phone_item);
        phoneNumber = number;
        costLabel = label;
        phoneType = phonetype;
    }

    private static String costLabelFor(PhoneNumberInfo phonenumberinfo)
    {
        PhoneNumberInfo.PhoneType phonetype = phonenumberinfo.getPhoneType();
        String label = phonenumberinfo.getCostLabel();
        // The two free-service types get fixed French two-line labels, paid-service numbers reuse
        // the info's own label, and any other type yields null.
        switch (phonetype)
        {
            case Free_Service_Free_Call:
                MainApplication.instance.getApplicationContext();
                return "Service & appel\ngratuits";
            case Free_Service_Paid_Call:
                MainApplication.instance.getApplicationContext();
                return "Service gratuit\n+ prix appel";
            case Paid_Service_Paid_Call:
                // Each "+" starts a new line, "<br/>" markup is dropped, and then the ends are
                // trimmed. For example, "A + B<br/>" becomes "A \n+ B".
                return label.replace("+", "\n+").replace("<br/>", "").trim();
            default:
                return null;
        }
    }

    @Override
    public final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        // Inflates its own layout instead of calling super.createView, and keeps the result in
        // itemView.
        itemView = layoutinflater.inflate(getLayoutRes(), viewgroup, false);
        TextView titleView = (TextView)itemView.findViewById(androidx.media.R.id.title);
        TextView numberView = (TextView)itemView.findViewById(com.cic_prod.bad.R.id.telephone_number);
        TextView textview = (TextView)itemView.findViewById(com.cic_prod.bad.R.id.cost_label);
        ViewGroup viewgroup1 = (ViewGroup)itemView.findViewById(com.cic_prod.bad.R.id.cost_holder);
        LinearLayout linearlayout = (LinearLayout)itemView.findViewById(com.cic_prod.bad.R.id.holder);
        // A visibility of 8 hides the title, so the row shows only the number and the cost.
        titleView.setVisibility(8);
        numberView.setText(phoneNumber);
        int i;
        // Three opaque ARGB colours are used: one for a free service with a free call, one for a
        // free service with a paid call, and a third for every other type, including null.
        if (phoneType == PhoneNumberInfo.PhoneType.Free_Service_Free_Call)
        {
            MainApplication.instance.getApplicationContext();
            i = 0xff78b41e;
        } else
        {
            if (phoneType == PhoneNumberInfo.PhoneType.Free_Service_Paid_Call)
            {
                i = 0xff91919b;
            } else
            {
                i = 0xffa50f78;
            }
        }
        numberView.setTextColor(i);
        textview.setText(costLabel);
        // The background follows the same three-way split as the number colour.
        if (phoneType == PhoneNumberInfo.PhoneType.Free_Service_Free_Call)
        {
            viewgroup1.setBackgroundDrawable(MainApplication.instance.getResources().getDrawable(com.cic_prod.bad.R.drawable.sva_free_service_free_call_background));
        } else
        {
            if (phoneType == PhoneNumberInfo.PhoneType.Free_Service_Paid_Call)
            {
                viewgroup1.setBackgroundDrawable(MainApplication.instance.getResources().getDrawable(com.cic_prod.bad.R.drawable.sva_free_service_paid_call_background));
            } else
            {
                viewgroup1.setBackgroundDrawable(MainApplication.instance.getResources().getDrawable(com.cic_prod.bad.R.drawable.sva_paid_service_paid_call_background));
            }
        }
        // Only the holder listens, so taps elsewhere in the row do not dial.
        linearlayout.setOnClickListener(this);
        return itemView;
    }

    @Override
    public final void onClick(View view)
    {
        // Dials the number stored at construction, using the context of the row's view.
        IntentUtils.dialNumber(getView().getContext(), phoneNumber);
    }
}
