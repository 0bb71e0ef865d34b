/*
 * Simple row with a description, an optional value and an optional tinted icon. createView colours
 * the value text, shows the icon, and ties the chevron and the touch background to whether the
 * view is clickable. setClickable and setClickListener keep the chevron in step afterwards.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.e_i.bad.views.common.BADTextView;

public class GenericSimpleItem extends BaseRow
{
	private Integer iconRes;
	private int iconTint;
	private Money  primaryColor;
	private Amount secondaryColor;

	public GenericSimpleItem(CharSequence description, CharSequence value)
	{
		super(description, value, com.cic_prod.bad.R.layout.item_generic_simple);
	}

	public GenericSimpleItem(CharSequence description)
	{
		this(description, null);
	}

	public GenericSimpleItem(CharSequence description, CharSequence value, Integer iconRes)
	{
		this(description, value);
		this.iconRes = iconRes;
		// The tint is set only here, in the one constructor that supplies an icon.
		iconTint = -16777216;
	}

	@Override
	public final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
	{
		View view = super.createView(layoutinflater, viewgroup);
		// Colouring applies only when the value view is a BADTextView, and either colour can be
		// applied on its own.
		if (primaryColor != null || secondaryColor != null)
		{
			View textView = view.findViewById(androidx.media.R.id.text);
			if (textView instanceof BADTextView)
			{
				Money money = primaryColor;
				if (money != null)
				{
					((BADTextView)textView).colorTextView(money);
				}
				Amount amount = secondaryColor;
				if (amount != null)
				{
					((BADTextView)textView).colorTextView(amount);
				}
			}
		}
		if (iconRes != null)
		{
			ImageView iconView = (ImageView)view.findViewById(androidx.media.R.id.icon);
			iconView.setVisibility(0);
			iconView.setImageResource(iconRes.intValue());
			iconView.setColorFilter(iconTint);
		}
		// The chevron and the touch background follow the view's clickable state at the moment it
		// is created.
		setChevronVisible(view.isClickable());
		setSelectable(view.isClickable());
		return view;
	}

	@Override
	public final void setClickable(boolean flag)
	{
		super.setClickable(flag);
		setChevronVisible(flag);
	}

	@Override
	public final void setClickListener(android.view.View.OnClickListener onclicklistener)
	{
		super.setClickListener(onclicklistener);
		// Calls super.setClickable directly and then shows the chevron, so setting a listener
		// always makes the row clickable with a chevron.
		super.setClickable(true);
		setChevronVisible(true);
	}

	private void setChevronVisible(boolean flag)
	{
		// Does nothing before the view exists or when the layout has no chevron. A visibility of 0
		// shows the chevron, and 8 removes it from layout.
		if (getView() != null && getView().findViewById(com.cic_prod.bad.R.id.spid_technical_chevron) != null)
		{
			View view = getView().findViewById(com.cic_prod.bad.R.id.spid_technical_chevron);
			byte byte0;
			if (flag)
			{
				byte0 = 0;
			} else
			{
				byte0 = 8;
			}
			view.setVisibility(byte0);
		}
	}

	public void setSelectable(boolean flag)
	{
		// Only ever sets a background, so passing false leaves the current background in place.
		// The background is the resource resolved from a theme attribute.
		if (getView() != null && flag)
		{
			TypedValue typedvalue = new TypedValue();
			getView().getContext().getTheme().resolveAttribute(0x101030e, typedvalue, true);
			getView().setBackgroundResource(typedvalue.resourceId);
		}
	}

	@Override
	public final int getValueId()
	{
		return androidx.media.R.id.text;
	}

	@Override
	public final int getIconId()
	{
		return androidx.media.R.id.icon;
	}

	@Override
	public final int getDescriptionId()
	{
		return androidx.media.R.id.title;
	}
}
