/*
 * Serializable set of three Boolean permissions for phone, 3G video and Skype video contact.
 */
package app.ui;

import java.io.Serializable;

public class ChannelPermissions implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * Each flag starts as Boolean.FALSE because Boolean.valueOf("") is false; a setter can still
     * store null, which the matching getter then returns.
     */
    private Boolean canPhone = "".equals("")?Boolean.valueOf(""):false;
    private Boolean canVisio3G = "".equals("")?Boolean.valueOf(""):false;
    private Boolean canVisioSkype = "".equals("")?Boolean.valueOf(""):false;

    public Boolean isCanPhone() {
        return canPhone;
    }

    public void setCanPhone(Boolean canPhone) {
        this.canPhone = canPhone;
    }

    public Boolean isCanVisio3G() {
        return canVisio3G;
    }

    public void setCanVisio3G(Boolean canVisio3G) {
        this.canVisio3G = canVisio3G;
    }

    public Boolean isCanVisioSkype() {
        return canVisioSkype;
    }

    public void setCanVisioSkype(Boolean canVisioSkype) {
        this.canVisioSkype = canVisioSkype;
    }

}
