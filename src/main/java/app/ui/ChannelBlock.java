package app.ui;

import java.io.Serializable;

/**
 * Serializable block flag for one channel name.
 */
public class ChannelBlock implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean isBlocked; 
    private String channel; 

	public ChannelBlock() {
		// Starts as Boolean.FALSE, so a new channel reads as not blocked.
		isBlocked = Boolean.valueOf("");
		channel = null;
	}
	/**
	 * @return the isBlocked
	 */
	public Boolean isIsBlocked() {
		return isBlocked;
	}
	/**
	 * @param isBlocked the isBlocked to set
	 */
	public void setIsBlocked(Boolean isBlocked) {
		this.isBlocked = isBlocked;
	}
	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}
	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}
}
