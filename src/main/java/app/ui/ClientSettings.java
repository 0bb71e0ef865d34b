package app.ui;

/** The client settings (reponse_PRMCLI) the parametrage request parses: the OTP status fields. */
public class ClientSettings extends OtpStatus {

	private static final long serialVersionUID = 1L;
}
