/*
 * Records where a one-time-code flow ended: a state string, a return description, and the delivery
 * and check results. The boolean predicates report the state by exact comparison with fixed
 * literals.
 */
package app.ui;

import java.io.Serializable;

public class OtpFlowResult implements Serializable, ActivityLauncher.OtpCallbacks {

	private static final long serialVersionUID = 1L;

	private String descRetour = null;
	private OtpDeliveryResult otpDeliveringResult = null; 
	private OtpCheckResult otpCheckResult = null;
	private String etat = null;
	
	public OtpFlowResult()
	{
		
	}
	
	public String getDescRetour() {
		return descRetour;
	}
	
	public void setDescRetour(String descRetour) {
		this.descRetour = descRetour;
	}
	
	public OtpDeliveryResult getOtpDeliveringResult() {
		return otpDeliveringResult;
	}
	
	public void setOtpDeliveringResult(OtpDeliveryResult otpDeliveringResult) {
		this.otpDeliveringResult = otpDeliveringResult;
	}
	
	public OtpCheckResult getOtpCheckResult() {
		return otpCheckResult;
	}
	
	public void setOtpCheckResult(OtpCheckResult otpCheckResult) {
		this.otpCheckResult = otpCheckResult;
	}
	
	public String getEtat() {
		return etat;
	}
	
	public void setEtat(String etat) {
		this.etat = etat;
	}

	/**
	 * Each predicate calls equals on its literal, so a null state makes every predicate false and
	 * differences in case or spacing never match; since the literals differ, at most one predicate
	 * is true.
	 */
	public boolean validationDone() {
		return "VADREJDONE".equals(etat);
	}
	
	@Override
	public boolean checkFailed() {
		return "OTPCHECKFAILED".equals(etat);
	}

	@Override
	public boolean otpDelivered() {
		return "OTPDELIVERYPASSED".equals(etat);
	}
	
	@Override
	public boolean askForChoice() {
		return "MAKECHOICESUCCESS".equals(etat);
	}
	
	/**
	 * Returns otpCheckResult whatever etat holds; it does not check that checkFailed is true.
	 */
	@Override
	public OtpCheckResult getOtpCheckResultPostCheckFailed() {
		return otpCheckResult;
	}

	public String getMessagePostCheckAndActionDone() {
		return descRetour;
	}

	@Override
	public OtpDeliveryResult getOtpDeliveringResultPostOtpDelivered() {
		return otpDeliveringResult;
	}

}
