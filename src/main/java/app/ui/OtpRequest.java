/*
 * Sends a POST action request carrying the eight given parameters under the VADREJFIC action, and
 * names the OTP action field together with its check and new-code values. parse runs a
 * ValidateRejectResponseParser over the XML through IndicatorDrawer.parseXml. On success the
 * parsed result is handed to the listener in a task posted to the publish handler; on failure
 * parse returns false and the listener is not called from here.
 */
package app.ui;

import org.xml.sax.InputSource;

public class OtpRequest extends ActionRequest {
	
	public OtpFlowResultListener listener;
	
	public OtpRequest(String url, String num_cli, String cle_fic, Boolean per_cpt, String code_nat, String rib_hp,	String dat_exe, Boolean ind_vad, String dur_otp, OtpFlowResultListener listener) {
		super(url, listener);
		this.listener = listener;
		addRequestParameter("num_cli", num_cli);
		addRequestParameter("cle_fic", cle_fic);
		addRequestParameter("per_cpt", per_cpt);
		addRequestParameter("code_nat", code_nat);
		addRequestParameter("rib_hp", rib_hp);
		addRequestParameter("dat_exe", dat_exe);
		addRequestParameter("ind_vad", ind_vad);
		addRequestParameter("dur_otp", dur_otp);
	}

	@Override
    public final String getBasicActionName() {
        return "VADREJFIC";
    }

    @Override
    public final WebServiceRequest.HttpMethod getMethod() {
        return WebServiceRequest.HttpMethod.POST;
    }

    @Override
    public final String getActionFieldName() {
        // The action field is named otp_action. Its values come from getCheckActionName and
        // getNewOTPActionName.
        return "otp_action";
    }

    @Override
    public final String getCheckActionName() {
        return "CHECKOTP";
    }

    @Override
    public final String getNewOTPActionName() {
        return "DELIVERNEWOTP";
    }

    @Override
    public final boolean isBodyRequired() {
        return true;
    }


    @Override
	public final boolean parse(InputSource source) {
		final ValidateRejectResponseParser parser = new ValidateRejectResponseParser();
		// This request is passed to parseXml along with the parser, and only a true result leads
		// to the posted listener callback.
		if(IndicatorDrawer.parseXml(parser, source, this))
		{
			publishHandler.post(new Runnable() {
				@Override
				public void run() {
					// The listener is checked when the task runs, so clearing it before then drops
					// the result.
					if(listener!=null)
						listener.onResult(parser.reponseValiderRejeter);					
				}
			});
			return true;
		}
		else
			return false;
	}
}
