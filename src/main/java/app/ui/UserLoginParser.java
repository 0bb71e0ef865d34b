/*
 * Parses a login response into a UserAccount that startDocument attaches to a new
 * CashAccountListRequest. endElement maps each known text element onto a setter or list of the
 * account. It returns early on a null buffer, so elements without text change nothing. The
 * ver_status, ver_msg and ver_url values are kept only while in_ver is true, which is set by the
 * ver start tag and cleared by its end tag.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserLoginParser extends XmlWebService<CashAccountListRequest>
{
	public UserAccount userData;
	/**
	 * These stay at their constructor defaults unless a matching element appears inside ver.
	 */
	public int ver_status;
	public String ver_msg;
	public String ver_url;
	public int additionalReturnCode;
	public String additionalMessage;
	
	/**
	 * Flags set by the start tag of cdc or ver and cleared by the matching end tag.
	 */
	public boolean in_cdc;
	public boolean in_ver;
	
	public UserLoginParser()
	{
		userData = null;
		
		ver_status = -1;
		ver_msg = null;
		ver_url = null;
		
		this.additionalReturnCode = -1;
		this.additionalMessage = null;
		
		this.in_cdc = false;
		this.in_ver = false;
	}
	
	@Override
	public void startDocument() throws SAXException
	{
		userData = new UserAccount();
		CashAccountListRequest cashAccountListRequest = new CashAccountListRequest();
		// The same UserAccount is reachable as userData and as the response's objects, so every
		// setter below updates the response.
		cashAccountListRequest.objects = userData;
		webServiceResponse = cashAccountListRequest;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		resetBuffer();
		if ("cdc".equals(localName))
		{
			in_cdc = true;
		}
		else if ("ver".equals(localName))
		{
			in_ver = true;
		}
	}
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		// Every branch below can assume a non-null buffer, which the equals calls on sca and the
		// other flags depend on.
		if (getBuffer() == null)
			return;
		
		if ("code_retour".equals(localName))
		{
			try
			{
				returnCode = Integer.valueOf(getBuffer()).intValue();
				webServiceResponse.returnCode = returnCode;
			}
			catch (NumberFormatException e)
			{
				throw new SAXException("Error while parsing return code " + getBuffer());
			}
		}
		else if ("msg_retour".equals(localName))
		{
			returnMessage = getBuffer();
			webServiceResponse.returnMessage = returnMessage;
		}
		else if ("code_retour_complementaire".equals(localName))
		{
			try
			{
				// Integer.valueOf accepts text such as "-3". Non-numeric text stops the parse with
				// a SAXException.
				userData.setAdditionalLoginCode(Integer.valueOf(getBuffer()));
			}
			catch (NumberFormatException e)
			{
				throw new SAXException("Error while parsing additional return code " + getBuffer());
			}
		}
		else if ("msg_retour_complementaire".equals(localName))
		{
			userData.setAdditionalLoginWarning(getBuffer());
		}
		else if ("libelle_client".equals(localName))
		{
			userData.setFullName(getBuffer());
		}
		else if ("userid".equals(localName))
		{
			userData.setId(getBuffer());
		}
		else if ("cin".equals(localName))
		{
			userData.setCin(getBuffer());
		}
		else if ("cdc".equals(localName))
		{
			in_cdc = false;
		}
		else if ("dtcnx".equals(localName))
		{
			// SmartDate.parse may throw IllegalArgumentException here, and it is not caught,
			// unlike the other numeric fields.
			userData.setLastConnection(SmartDate.parse(getBuffer()));
		}
		else if ("rib".equals(localName))
		{
			userData.setRib(new Iban(getBuffer()));
		}
		else if ("fede".equals(localName))
		{
			try
			{
				int federation = Integer.valueOf(getBuffer()).intValue();
				// Scans every federation. A code that matches none leaves the federation unset,
				// and if several matched, the last one would win.
				for (BankFederation f : BankFederation.values())
				{
					if (f.getCode() == federation)
					{
						userData.setFederation(f);
					}
				}
			}
			catch (NumberFormatException e)
			{
				throw new SAXException("Error while parsing federation field " + getBuffer());
			}
		}
		else if ("root_url".equals(localName))
		{
			userData.setRootUrl(getBuffer());
		}
		else if ("typctr".equals(localName))
		{
			userData.setContractType(getBuffer());
		}
		else if ("code".equals(localName))
		{
			// code and domain elements may repeat, and each occurrence is appended to its list.
			userData.getFunctionCodes().add(getBuffer());
		}
		else if ("domain".equals(localName))
		{
			userData.getDomains().add(getBuffer());
		}
		else if ("password_changed_date".equals(localName))
		{
			userData.setPasswordChangedDate(getBuffer());
		}
		else if ("ver".equals(localName))
		{
			in_ver = false;
		}
		else if ("ver_status".equals(localName))
		{
			// Outside ver, these elements are ignored.
			if (in_ver)
			{
				try
				{
					ver_status = Integer.valueOf(getBuffer()).intValue();
				}
				catch (NumberFormatException e)
				{
					throw new SAXException("Error while parsing ver_status field " + getBuffer());					
				}
			}
		}
		else if ("ver_msg".equals(localName))
		{
			if (in_ver)
			{
				ver_msg = getBuffer();
			}
		}
		else if ("ver_url".equals(localName))
		{
			if (in_ver)
			{
				ver_url = getBuffer();
			}
		}
		else if ("sca".equals(localName))
		{
			// Comparisons are exact and case-sensitive: "true" here sets nothing, while
			// is_partial_account_profile expects lowercase "true".
			if (getBuffer().equals("TRUE"))
				userData.setInReinforcedLoginProcess(true);
		}
		else if ("blocking_reason".equals(localName))
		{
			if (getBuffer().equals("M"))
				userData.setMustMigrateUserId(true);
		}
		else if ("is_bad_contract_signed".equals(localName))
		{
			// Only the value "O" changes the flag, setting it to false. Any other value leaves the
			// account's default.
			if (getBuffer().equals("O"))
				userData.setBadContractSigned(false);
		}
		else if ("is_partial_account_profile".equals(localName))
		{
			if (getBuffer().equals("true"))
				userData.setHasPartialAccountProfile(true);
		}
	}
}
