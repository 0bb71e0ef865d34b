package app.ui;

import java.io.Serializable;

/**
 * OTP state. The strings start null, canValid starts at 0 and canLiber starts as FALSE.
 */
public class OtpStatus implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String numCli 	= null;
	/**
	 * Primitive int, so when unset it reads 0 rather than null.
	 */
	private int canValid;
	private String durOtp = null;
	/**
	 * Boolean.valueOf returns TRUE only for "true", ignoring case, so this starts as FALSE.
	 * setCanLiber can still set it to null.
	 */
	private Boolean canLiber = Boolean.valueOf("");
	
	/**
	 * Gets the numCli.
	 *
	 * @return the numCli
	 */
	public String getNumCli()
	{
		return numCli;
	}
	
	/**
	 * Sets the numCli.
	 *
	 * @param numCli the numCli to set
	 */
	public void setNumCli(String numCli)
	{
		this.numCli = numCli;
	}
	
	/**
	 * Gets the canValid.
	 *
	 * @return the canValid
	 */
	public int getCanValid()
	{
		return canValid;
	}
	
	/**
	 * Sets the canValid.
	 *
	 * @param canValid the canValid to set
	 */
	public void setCanValid(int canValid)
	{
		this.canValid = canValid;
	}
	
	/**
	 * Gets the durOtp.
	 *
	 * @return the durOtp
	 */
	public String getDurOtp()
	{
		return durOtp;
	}
	
	/**
	 * Sets the durOtp.
	 *
	 * @param durOtp the durOtp to set
	 */
	public void setDurOtp(String durOtp)
	{
		this.durOtp = durOtp;
	}
	
	/**
	 * Gets the canLiber.
	 *
	 * @return the canLiber
	 */
	public Boolean getCanLiber()
	{
		return canLiber;
	}
	
	/**
	 * Sets the canLiber.
	 *
	 * @param canLiber the canLiber to set
	 */
	public void setCanLiber(Boolean canLiber)
	{
		this.canLiber = canLiber;
	}

}
