/*
 * Holds one loan's amounts, dates, rate, IBANs and its installments in echeances. rateType and
 * status both default to 0, the value of NONE. Installments are inner LoanInstallment objects, so
 * each needs an enclosing Loan to be created and carries it when serialized.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class Loan implements Serializable
{

	public static final int NONE     = 0 ;

	public static final int VARIABLE = 1 ;

	public static final int FIXED    = 2 ;

	public static final int INDEXED  = 3 ;

	public static final int CLOSED   = 4 ;

	public static final int CANCELED = 5 ;

	public ArrayList<LoanInstallment> echeances = null ;

	public SmartDate initialDate = null ;

	public Money2    amount = null ;

	public Iban      withdrawalRib = null ;

	public Rate actualRate = null ;

	public int rateType = 0 ;

	public int paymentsLeft = 0 ;

	public SmartDate nextPaymentDate = null ;

	public Money2    nextPaymentAmount = null ;

	public Money2    remainingAmount = null;

	public int status = NONE ;

	public Money2 retav = null ;

	public Money2 capincAmount = null ;

	public Money2 caprstAmount = null ;

	public String loanLabel = null ;

	public Iban loanIban = null;


	public class LoanInstallment extends Transaction implements Serializable
	{

		public String label = null ;

		@Override
		public ArrayList<String> getLabels()
		{
			ArrayList<String> labels = new ArrayList<String>() ;
			labels.add(label) ;
			return labels;
		}
	}

	public Loan() {
		// Replaces the null initializer with an empty list, so echeances is non-null after
		// construction unless reassigned.
		echeances = new ArrayList<LoanInstallment>();
	}
}
