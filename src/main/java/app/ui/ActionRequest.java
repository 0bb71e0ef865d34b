/*
 * Abstract base that stores three public action names, each null until assigned, and exposes them
 * through getters; the constructor only forwards the URL and callback to BaseRequest.
 */
package app.ui;

/**
 * Abstract request carrying action names.
 */
public abstract class ActionRequest extends BaseRequest {
	
	public String	checkActionName = null;
	public String	newOTPActionName = null;
	public String basicActionName = null;
	
	private String actionFieldName = null;
	
	public ActionRequest(String url, ServiceCallback listener) {
		super(url, listener);
	}
	
	public String getCheckActionName() {
		return checkActionName;
	}
	
	public String getNewOTPActionName() {
		return newOTPActionName;
	}
	
	public String getBasicActionName() {
		return basicActionName;
	}
	
	public String getActionFieldName() {
		return actionFieldName;
	}
}
