/*
 * Parses a loan details response into one Loan and its list of installments. startDocument creates
 * the Loan and an EntityResponse. endElement then assigns loan and installment fields from
 * currentText() as each tag closes, and each ligech element yields one installment appended to
 * loan_details.echeances. The loan becomes the response objects only in endDocument, so objects
 * stays unset until the whole document is parsed. Unknown typtx codes and non-numeric txact or
 * echrest text abort parsing with a SAXException.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LoanDetailsHandler extends XmlWebService<EntityResponse>
{
	public Loan loan_details;
	
	/**
	 * Installment being filled: replaced at each ligech start and written by the datech, libech
	 * and mntech tags.
	 */
	private Loan.LoanInstallment echeance = null;
	
	@Override
    public final void startDocument() throws SAXException
    {
    	// before starting, initialize an empty data object
        
    	this.loan_details   = new Loan();
        this.webServiceResponse = new EntityResponse(); 
    }
    
    @Override
    public final void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
        throws SAXException
    {
        this.startElementCommon();
        
        if ("ligech".equals(localName)) {
        	
        	// Inner-class creation binds the installment to this loan_details instance.
        	this.echeance = this.loan_details.new LoanInstallment();
        }
    }
    
    @Override
    public final void endElement(String namespaceURI, String localName, String qualifiedName)
        throws SAXException
    {
        if ("code_retour".equals(localName))
        {
        	try
        	{
                // The return code is parsed twice from the same text, so both copies fail or
                // succeed together; non-integer text becomes a SAXException.
                this.returnCode = Integer.valueOf(this.currentText()).intValue();
                ((EntityResponse)this.webServiceResponse).returnCode= Integer.valueOf(this.currentText()).intValue();
        	}
        	catch (NumberFormatException ex)
        	{
                throw new SAXException("Error while parsing return code " + this.currentText());
        	}
        }
        else if ("msg_retour".equals(localName))
        {
        	this.returnMessage = this.currentText();
        	((EntityResponse)this.webServiceResponse).returnMessage = this.currentText();
        }
        
        else if ("mnt".equals(localName))
        {
        	this.loan_details.amount = Money2.parse(this.currentText());
        }
        else if("datinit".equals(localName))
        {
        	this.loan_details.initialDate = SmartDate.parse(this.currentText());
        }
        else if("ribprel".equals(localName))
        {
        	this.loan_details.withdrawalRib = new Iban(this.currentText());
        }
        else if("txact".equals(localName))
        {
        	// When currentText() gives null the rate is left unset. Otherwise a
        	// NumberFormatException from Rate.parse is rethrown as a SAXException.
        	if(this.currentText() != null)
        	{
        		
        		try {
        			this.loan_details.actualRate = Rate.parse(this.currentText());
				
        		
        		}catch (NumberFormatException ex)
        		{
        			throw new SAXException("Error while parsing txact field " + this.currentText());
        		}
        	}
        }
        else if("typtx".equals(localName))
        {
        	// rate type codes: V -> 1, F -> 2, I -> 3
        	if(this.currentText() != null)
        	{
        		// Matching is exact and case-sensitive, so "v" or " V" is not recognised and
        		// reaches the throwing else branch.
        		if("V".equals(this.currentText()))
        		{
        			this.loan_details.rateType = 1;
        		}
        		else if("F".equals(this.currentText()))
        		{
        			this.loan_details.rateType = 2;
        		}
        		else if("I".equals(this.currentText()))
        		{
        			this.loan_details.rateType = 3;
        		}
        		else{
        			throw new SAXException("Error while parsing typtx field " + this.currentText());
        		}
        	}
        }
        else if("echrest".equals(localName))
        {
        	if(this.currentText() != null)
        	{
        		try {
        			// Remaining payments must be a plain integer: "12" gives 12, while "12.0"
        			// raises a SAXException.
        			this.loan_details.paymentsLeft = Integer.valueOf(this.currentText()).intValue();
					
        		}catch (NumberFormatException ex)
        		{
        			throw new SAXException("Error while parsing echrest field " + this.currentText());
        		}
        		
        	}
        }
        else if("datprech".equals(localName))
        {
        	this.loan_details.nextPaymentDate = SmartDate.parse(this.currentText());
        }
        else if("mntprech".equals(localName))
        {
        	this.loan_details.nextPaymentAmount = Money2.parse(this.currentText());
        }
        else if("statut".equals(localName))
        {
        	// status codes: A -> 5, C -> 4
        	if( "A".equals(this.currentText()))
        	{
        		// Only A and C are mapped. Any other text leaves status at its previous value.
        		this.loan_details.status = 5;
        	}
        	else if("C".equals(this.currentText()))
        	{
        		this.loan_details.status = 4;
        	}
        	
        }
        else if("retav".equals(localName))
        {
        	this.loan_details.retav = Money2.parse(this.currentText());
        }
        else if("capinc".equals(localName))
        {
        	this.loan_details.capincAmount = Money2.parse(this.currentText());
        }
        else if("caprst".equals(localName))
        {
        	this.loan_details.caprstAmount = Money2.parse(this.currentText());
        }
        else if("ligech".equals(localName))
        {
        	// The installment is added at its close tag, after datech, libech and mntech have
        	// filled it.
        	this.loan_details.echeances.add(this.echeance);
        }
        else if("datech".equals(localName))
        {
        	this.echeance.date = SmartDate.parse(this.currentText());
        }
        else if("libech".equals(localName))
        {
        	this.echeance.label = this.currentText();
        }
        else if("mntech".equals(localName))
        {
        	this.echeance.setAmount(Money2.parse(this.currentText()));
        }
        else if("mntrstdeb".equals(localName))
        {
        	this.loan_details.remainingAmount = Money2.parse(this.currentText());
        }
       
    }
    
    @Override
    public final void endDocument() throws SAXException
    {
    	// The superclass's end-of-document handling runs before the loan is set as objects.
    	super.endDocument();
    	this.webServiceResponse.objects = loan_details;
    }

}
