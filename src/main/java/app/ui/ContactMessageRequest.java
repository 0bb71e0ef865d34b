package app.ui;

import com.cic_prod.bad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.text.StringsKt;

/**
 * Posts a contact message.
 */
public final class ContactMessageRequest extends BaseRequest {
  /**
   * Build a request from data provided by the user.
   * @param inWebId Associated webid.
   * @param inEmail The e-mail address.
   * @param inMessage  The message.
   */
  public ContactMessageRequest(String inWebId, String inEmail, String inMessage) {
    super(EIApplication.instance.getString(R.string.urlMessage));
    
    final int MESSAGE_OPT_NUMBER = 1;
    
    addRequestParameter("webid", inWebId);
    addRequestParameter("nb", String.valueOf(MESSAGE_OPT_NUMBER));
    addRequestParameter("email", inEmail);
    
    // set the message
    if (inMessage != null && !StringUtils.isBlank(inMessage)) {
    	final String    crLf = "\r\n";
    	final String newCrLf = "<br/>";
    	
    	final String    cr = "\r";
    	final String newCr = "<br/>";
    	
    	final String    lf = "\n";
    	final String newLf = "<br/>";
      
      String msg = inMessage;
      
      // 1) transforming cr/lf in tag <br/>
      msg = StringsKt.replace(msg, crLf, newCrLf, false);
      msg = StringsKt.replace(msg, cr,   newCr, false);
      msg = StringsKt.replace(msg, lf,   newLf, false);
      
      //2) UTF8 URL Encoding
      try {
        String encodedMessage = URLEncoder.encode(msg, "UTF-8");
        
        //3) space handling
        encodedMessage = StringsKt.replace(encodedMessage, "+", " ", false);
        
        addRequestParameter("optmsg", encodedMessage);
        
      } catch (UnsupportedEncodingException e) {
        // The fallback sends the original text without the <br/> replacements.
        addRequestParameter("optmsg", inMessage);
      }
    }
    
    addRequestParameter("xml", "1");
    addRequestParameter("_wsversion", "1");
  }
  
  @Override
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return new StringResponseHandler();
  }
	
	@Override
	public XmlResponseParser getParser() {
		return (XmlResponseParser) getTypedResponse();
	}
}
