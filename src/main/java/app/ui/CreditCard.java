/*
 * Holds one credit card's amounts, holder, selected number, summary attributes and transactions;
 * type takes NONE, PRIMARY or SECONDARY. CardTransaction is an inner class, so each one needs an
 * enclosing card, which newTransaction supplies, and serializing a transaction also writes that
 * card.
 */
package app.ui;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCard implements Serializable
{

	public static final int           NONE      = 0;
	public static final int           PRIMARY   = 1;
	public static final int           SECONDARY = 2;

	public Money2                     balance   = null;
	public Money2                     limit     = null;

	public Money2                     availableBalance;

	public String                     cardHolderName;

	public String                     cardNumSel;

	public ArrayList<CardAttribute>   summary   =  new ArrayList<CardAttribute>();

	public int                        type      = NONE;

	public boolean                    activity            = false;

	public ArrayList<CardTransaction> transactions    = new ArrayList<CardTransaction>();

    public String                     activityMsg       = null;

	public CreditCard()
	{
	}

	public CardTransaction newTransaction()
	{
		return new CardTransaction();
	}


	public class CardTransaction extends Transaction implements Serializable
	{
		public String merchantName	= null;

		public String city			= null;

		public String cardNumber	= null;

		/**
		 * The merchant name always comes first, even when null; the city is appended only when
		 * non-empty, so the list holds one or two entries.
		 */
		@Override
		public ArrayList<String> getLabels()
		{
			ArrayList<String> labels = new ArrayList<String>();

			labels.add(merchantName);

			// Do not display the city if empty
			if (!TextUtils.isEmpty(city))
			{
				labels.add(city);
			}

			return labels;
		}
	}

}
