package app.ui;

import java.io.Serializable;

/**
 * A server message (reponse_LIBFIC) as LibficResponseHandler reads it: its return code and the
 * text (libelle_retour) shown to the user.
 */
public class AlertMessage implements Serializable {

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
