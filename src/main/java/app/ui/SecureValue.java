package app.ui;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.PBEKeySpec;

public final class SecureValue {

	///region Type 'RecipientLabel'.
	/**
	 * Destinataire.
	 */
	public final static class RecipientLabel {

		///region Fields
		public RecipientInfo recipient;
		///endregion

		///region Constructors

		/**
		 * Initialise une nouvelle instance de la classe {@link SecureValue.RecipientLabel}.
		 */
		public RecipientLabel() {
		}

		/**
		 * Initialise une nouvelle instance de la classe {@link SecureValue.RecipientLabel}.
		 *
		 * @param recipient {@link RecipientInfo} à utiliser.
		 */
		public RecipientLabel(RecipientInfo recipient) {
			this.recipient = recipient;
		}
		///endregion

		///region Static methods

		/**
		 * Crée une clé DES.
		 *
		 * @return {@link SecretKey} créée.
		 */
		public static SecretKey createDesKey() {
			try {
				// Crée la clé DES.
				SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
				byte[] key = KeyDerivation.getKey();
				// DESedeKeySpec reads only the first 24 of the 32 derived bytes. Callers must
				// expect null when derivation or key construction fails.
				SecretKey secret = factory.generateSecret(new DESedeKeySpec(key));

				// Retourne la clé DES.
				return secret;
			} catch (InvalidKeySpecException | NoSuchAlgorithmException | InvalidKeyException | NullPointerException ignored) {

				// Retourne une clé nulle.
				return null;
			}
		}
		///endregion

		///region Override methods

		/**
		 * Retourne une chaîne qui représente l'objet.
		 *
		 * @return Chaîne qui représente l'objet.
		 */
		@Override
		public final String toString() {
			// Si l'étiquette du destinataire est connue
			if (this.recipient.getLabel() != null && this.recipient.getLabel().trim().length() != 0) {

				// Si le destinataire est disponible
				if (this.recipient.isAvailable()) {

					// Si le destinataire est disponible
					return TextFormatKt.toTitleCase(this.recipient.getLabel());
				} else {

					// Si le destinataire est absent
					return TextFormatKt.toTitleCase(new StringFormatter("{recipient} (Absent)")
							.put("recipient", this.recipient.getLabel())
							.format()
							.toString());
				}
			} else if (this.recipient.getRecipientId() == 2) {

				// Si il s'agit d'une agence
				return "Agence" + " " + this.recipient.getAgencyCode();
			} else if (this.recipient.getRecipientId() == 1) {

				// Si il s'agit d'une personne
				return TextFormatKt.toTitleCase(this.recipient.getFirstName() +
						" " +
						this.recipient.getFamilyName());
			}

			// Retourne une chaîne nulle.
			return null;
		}
		///endregion
	}
	///endregion

	///region Type 'KeyDerivation'
	/**
	 * Dérivation de clé.
	 */
	public final static class KeyDerivation {

		///region Fields
		public int size, mode;
		public boolean enabled;
		/**
		 * Shared by every instance. Filled once by getKey and reused until the process ends or
		 * they are reset.
		 */
		public static byte[] cachedKey;
		public static String cachedSalt;
		///endregion

		///region Constructors

		/**
		 * Initialise une nouvelle instance de la classe {@link KeyDerivation}.
		 */
		protected KeyDerivation() {
		}

		/**
		 * Initialise une nouvelle instance de la classe {@link KeyDerivation}.
		 *
		 * @param enabled Un booléen indicateur.
		 * @param mode    Mode.
		 * @param size    Taille.
		 */
		public KeyDerivation(boolean enabled, int mode, int size) {
			this.enabled = enabled;
			this.mode = mode;
			this.size = size;
		}
		///endregion

		///region Methods

		/**
		 * Retourne la clé.
		 *
		 * @return Clé.
		 */
		public static byte[] getKey() {
			try {
				// Si la clé n'a pas encore été déterminée
				if (KeyDerivation.cachedKey == null) {

					// Détermine le sel
					byte[] key, salt = getSalt();

					try {

						// Crée la fabrique de clés
						SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

						// Si le mot de passe n'a pas encore été déterminé, le générer
						if (SecureValue.KeyDerivation.cachedSalt == null) {
							// The password joins the device's ANDROID_ID, the preference name and
							// a per-install UUID, so clearing the preferences yields a different
							// key and data made with the old key can no longer be read.
							String value = Settings.Secure.getString(AppContext.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
							value = "=?Yp4+`ag;{FG=J" + value + PreferenceStore.Companion.getPreferenceName();
							SharedPreferences preferences = PreferenceStore.getSharedPreferences();
							String string = null;
							if (preferences != null) {
								string = preferences.getString("%wv+?x#t@3+ye&f", null);
								if (string == null) {
									string = UUID.randomUUID().toString();
									preferences.edit().putString("%wv+?x#t@3+ye&f", string).apply();
								}
							}
							// When preferences are unavailable, string is still null here and the
							// concatenation appends the text "null".
							value += string;
							SecureValue.KeyDerivation.cachedSalt = value;
						}

						// Créer la spécification de la clé
						KeySpec keySpec = new PBEKeySpec(SecureValue.KeyDerivation.cachedSalt.toCharArray(), salt, 1024, 256);

						// Générer la clé
						SecretKey secret = factory.generateSecret(keySpec);

						// Obtenir les octets de la clé.
						key = secret.getEncoded();
					} catch (NoSuchAlgorithmException | InvalidKeySpecException | NullPointerException ignored) {
						return null;
					}

					// Sauvegarder la clé
					SecureValue.KeyDerivation.cachedKey = key;
				}

				// Retourner la clé
				return SecureValue.KeyDerivation.cachedKey;
			} catch (Throwable throwable) {
				throw throwable;
			}
		}

		/**
		 * Détermine le sel.
		 *
		 * @return Sel.
		 */
		private static byte[] getSalt() {
			try {
				SharedPreferences preferences = PreferenceStore.getSharedPreferences();
				if (preferences == null) {
					return null;
				}
				String string = preferences.getString("<-{+`:-;?]~@]~({", null);
				if (string == null) {
					// 32 random bytes become a 44-character Base64 string. Flag 2 is NO_WRAP,
					// which matches the decode below.
					byte[] key = new byte[32];

					// Génère le sel
					new SecureRandom().nextBytes(key);

					// Sauvegarde le sel
					string = Base64.encodeToString(key, 2);
					preferences.edit().putString("<-{+`:-;?]~@]~({", string).apply();
					// The fresh bytes are returned directly because apply writes asynchronously.
					// Later calls read the stored string back.
					return key;
				}
				return Base64.decode(string, 2);
			} catch (Throwable throwable) {
				throw throwable;
			}
		}
		///endregion
	}
	///endregion

	///region Fields
	public String text;
	public int count;
	///endregion

	///region Constructors
	/**
	 * Initialise une nouvelle instance de la classe {@link SecureValue}.
	 */
	public SecureValue() {
	}

	/**
	 * Initialise une nouvelle instance de la classe {@link SecureValue}.
	 *
	 * @param value Valeur.
	 * @param size  Taille.
	 */
	public SecureValue(String value, int size) {
		// A null value throws NullPointerException with the message "Value". Size is stored
		// without any check.
		this.text = Objects.requireNonNull(value, "Value");
		this.count = size;
	}
	///endregion
}
