package app.ui;

import com.cic_prod.bad.R;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.ui.NetworkCache.Cache;

public final class CryptoHelper {
	public static KeyPair keyPair;

	public CryptoHelper() {}

	public static String getDeviceId() {

		if (Build.VERSION.SDK_INT < 29) {
			if (PreferenceStore.getValue("DEVICE_ID_EXTRA_KEY", TypeToken.get(String.class), null) == null) {
				String currentToken = buildDeviceId();
				PreferenceStore.setValue("DEVICE_ID_EXTRA_KEY", currentToken);
			}
		}
		if (PreferenceStore.getValue("DEVICE_ID_EXTRA_KEY", TypeToken.get(String.class), null) != null)
			return (String) PreferenceStore.getValue("DEVICE_ID_EXTRA_KEY", TypeToken.get(String.class), null);
		return buildDeviceId();
	}

	private static String buildDeviceId() {
		String deviceId = "";
		Context context = AppContext.context;
		String suffix = null;
		if (Build.VERSION.SDK_INT < 29) {
			suffix = NotificationOptions.DefaultImpls.getSuffix(context);
		}
		Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceId = deviceId
				+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + suffix;
		return deviceId;
	}

	/**
	 * Retrieve local alea stored in preferences for specified id
	 * 
	 * @param uniqueId
	 * @return
	 */
	public static String getAlea(String uniqueId) {
		String alea = LanguagePreferences.getValue("ALEA_KEY", TypeToken.get(String.class), "-1", uniqueId);
		// if no alea found in storage, this situation may be logged as an error
		if ("-1".equals(alea) && TextUtils.isEmpty(uniqueId))
			AnalyticsTracker3.sendErrorReport("Security - Exists enrolment - Missing alea - Auth unique ID "
					+ (uniqueId == null ? "null" : "empty"), LogLevel.WARNING, null);
		return alea;
	}

	/**
	 * Generate and store a new alea for currently active user
	 *
	 * @return
	 */
	public static String generateAlea() {
		SecureRandom random = new SecureRandom();
		String alea = null;
		while (alea == null || alea.length() < 40) {
			String aleaPart = new BigInteger(80, random).toString(10);
			if (alea == null)
				alea = aleaPart;
			else
				alea = aleaPart + alea;
		}
		alea = alea.substring(0, 40);
		LanguagePreferences.putValue("ALEA_KEY", alea, getCurrentId());
		return alea;
	}

	/**
	 * Retrieve an enrolled IDN matching with current smartphone, either from ongoing authentication, or from previous
	 * authentications.
	 * @return
	 */
	public static String getEnrolledId() {
		String enrolledId = null;
		if (!CurrentSession.isLoggedIn() || CurrentSession.getSession() == null) {
			try {
				ArrayList<String> knownIDs = listEnrolledIds();
				if (knownIDs != null) {
					boolean bypass = false;
					Integer counter = PreferenceStore.getValue("ENROLLED_COUNTER", TypeToken.get(Integer.class), 0);
					ArrayList<String> enrolledIds = listEnrolledIds();
					ArrayList<String> secretOnlyIds = new ArrayList<>();
					for (String authUniqueID : enrolledIds) {
						boolean aleaExists = getAlea(authUniqueID) != null && !getAlea(authUniqueID).equals("-1");
						if (aleaExists && isEnrolled(authUniqueID))
							secretOnlyIds.add(authUniqueID);
					}
					if (enrolledIds.size() == 1 && secretOnlyIds.size() == 1 && counter != null && counter == 1
							&& isEnrolled(secretOnlyIds.get(0)))
						bypass = true;
					if (bypass)
						enrolledId = knownIDs.get(0);
				}
			}
			catch (Exception e) {
				AnalyticsTracker3.reportErrorById(R.string.enrolment_query_error, LogLevel.WARNING);
			}
		}
		else {
			enrolledId = getCurrentId();
		}
		return enrolledId;
	}
	
	/** The unique id of the session user, or null without a session. */
	public static String getUniqueId() {
		return CurrentSession.getSession() != null ? CurrentSession.getSession().getUniqueId() : null;
	}

	public static String uniqueId() {
		return getUniqueId();
	}

	/**
	 * Get enrolled id for current session
	 * @return
	 */
	public static String getCurrentId() {
		String uniqueId = null;
		if (CurrentSession.getSession() != null) {
			uniqueId = CurrentSession.getSession().getId();
		}
		return uniqueId != null ? uniqueId.toUpperCase(Locale.ENGLISH) : uniqueId;
	}
	
	/**
	 * Aggregate all saved users and provide a list of IDN from those
	 * @return
	 */
	private static ArrayList<String> listEnrolledIds() {
		ArrayList<String> ids = new ArrayList<>();
		ArrayList<SavedLoginUser> savedUsers = UserRepository.Companion.getSavedUsers(false);
		if (savedUsers.isEmpty())
			return null;
		for (SavedLoginUser user : savedUsers) {
			if (user.getType() != SavedLoginUser.LoginType.NEW)
				ids.add(user.getUniqueId());
		}
		return ids;
	}
	
	/**
	 * Store a secret key for a specific unique id and show the provided message
	 * @param data
	 * @param uniqueId
	 * @param message
	 * @throws Exception
	 */
	public static void storeSecretKey(byte[] data, String uniqueId, int message) throws Exception { 
		String secretHex = toHex(data);
		LanguagePreferences.putValue("SECRET_KEY_KEY", secretHex, uniqueId);

		// Check value
		if (ConfirmHelper.loadSecretKey(uniqueId) == null) {
			ConfirmHelper.showTitledMessage(R.string.confirm_resetSecretTitle, R.string.rsc_error);
			throw new Exception("Unable to store secretKey");
		}
		else {
			ConfirmHelper.showTitledMessage(R.string.confirm_resetSecretTitle, message);
			AnalyticsTracker3.reportErrorById(R.string.enrolment_error_update, LogLevel.INFO);
		}
	}
	
	/**
	 * Check whether or not a secret is stored for given unique id
	 * @return
	 */
	public static boolean isEnrolled(String uniqueId) {		
		if (uniqueId != null && (ConfirmHelper.getSecretKeyPref(uniqueId) != null || ConfirmHelper.loadSecretKey(uniqueId) != null))
			return true;
		return false;
	}
	
	/**
	 * Update counter for started and completed enrolments, used in deciding whether or not we can bypass an enrolment
	 * @param started
	 */
	public static void updateEnrolledCounter(boolean started) {
		Integer counter = PreferenceStore.getValue("ENROLLED_COUNTER", TypeToken.get(Integer.class), 0);
		if (counter != null) {
			if (started)
				counter++;
			else if (counter > 0)
				counter--;
			PreferenceStore.setValue("ENROLLED_COUNTER", counter);
		}
	}
	
	/*
	 * Remove values used for an account enrolment for given unique id
	 * @param uniqueId
	 */
	public static void removeEnrolment(String uniqueId) {
		if (uniqueId == null)
			return;
		uniqueId = uniqueId.toUpperCase(Locale.ENGLISH);
		
		// Verify enrolled state and update counter
		if (isEnrolled(uniqueId))
			updateEnrolledCounter(false);
		
		// Clear as many parameters as possible
		ConfirmHelper.deleteKey(uniqueId);
		LanguagePreferences.putValue("SECRET_KEY_KEY", (Object) null, uniqueId);
		LanguagePreferences.putValue("VALIDATION_COUNTER", 0, uniqueId);
		LanguagePreferences.putValue("ALEA_KEY", "-1", uniqueId);
		keyPair = null;
	}
	
	/**
	 * Generate an RSA public/private pair
	 * @return public key BASE64(DER SubjectPublicKeyInfo)
	 * @throws Exception
	 */
	public static String generateKeyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		keyPair = kpg.generateKeyPair();
		byte[] encodedKey = keyPair.getPublic().getEncoded();
		return new String(Base64.encode(encodedKey, Base64.NO_WRAP), "UTF-8");
	}
	
	/**
	 * Get the SHA-256 hash of public key
	 * @return SHA-256(public key)
	 * @throws Exception
	 */
	public static String getPublicKeyHash() throws Exception {
		MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
		byte[] encodedkey = keyPair.getPublic().getEncoded();
		byte[] hashkey = sha256.digest(encodedkey);
		return new String(Base64.encode(hashkey, Base64.NO_WRAP), "UTF-8");
	}
	
	/**
	 * Decrypt a BASE64 string using private key
	 * @param base64EncodedData
	 * @return Decrypted string
	 * @throws Exception
	 */
	public static String decryptWithPrivateKey(String base64EncodedData) throws Exception {
		byte[] encryptedData = Base64.decode(base64EncodedData.getBytes(), Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
		byte[] decryptedTextBytes = cipher.doFinal(encryptedData);
		return new String(decryptedTextBytes, "UTF-8");
	}
	
	/**
	 * Encrypt a concatenation of the IDC and the iDN to generate a payload
	 * @param idn
	 * @param serializedKey SERIALIZE(PublicKeyIDN)
	 * @param idc
	 * @return BASE64(ENCRYPT(PublicKeyIDN, IDN::IDC))
	 * @throws Exception
	 */
	public static String encryptPayload(String idn, String serializedKey, String idc) throws Exception {
		PublicKey loadedKey = parsePublicKey(serializedKey);
		return encryptWithPublicKey(idn + "::" + idc, loadedKey);
	}
	
	/**
	 * Convert a serialized RSA public key, produced by JCA getEncoded() method
	 * @param serializedKey BASE64(DER SubjectPublicKeyInfo)
	 * @return
	 * @throws Exception
	 */
	private static PublicKey parsePublicKey(String serializedKey) throws Exception {
		byte[] decodedBytes = Base64.decode(serializedKey.getBytes(), Base64.NO_WRAP);
		
		X509EncodedKeySpec specs = new X509EncodedKeySpec(decodedBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(specs);
	}
	
	/**
	 * Encrypt a text using an RSA public key
	 * 
	 * @param candidate the string to encrypt
	 * @return the base64 encoded result of the cipher
	 * @throws Exception
	 */
	private static String encryptWithPublicKey(String candidate, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] encrypted = cipher.doFinal(candidate.getBytes());
		byte[] encrypted64 = Base64.encode(encrypted, Base64.NO_WRAP);
		return new String(encrypted64, "UTF-8");
	}

	/**
	 * Generate a random non-negative value of up to 32 bits.
	 *
	 * @return the number as a string
	 */
	public static String generateRandomNumber() {
		SecureRandom random = new SecureRandom();
		BigInteger r = new BigInteger(32, random);
		String randomNumber = r.toString(10);
		return randomNumber;
	}

	/**
	 * Compute the client-server hash
	 * @return SHA-1(IDN+Alea+"Client/Serv")
	 * @param alea
	 * @param idn
	 * @throws Exception
	 */
	private static String computeClientServerHash(String alea, String idn) throws Exception {
		MessageDigest msgDigest = MessageDigest.getInstance("SHA-1");
		byte[] bytes = (idn + alea + "Client/Serv").getBytes("UTF-8");
		byte[] digestBits = msgDigest.digest(bytes);
		return toHex(digestBits);
	}
	
	/**
	 * Derivate a secret key from a password using PBKDF2 algorithm (alternative solution if PBKDF2WithHmacSHA1And8bit is not supported)
	 * @param idn user's id card number
	 * @param alea alea associated with authentication request
	 * @return PBKDF2(SecretKey, salt, 1, 336)
	 * @throws Exception
	 */
	private static String deriveKey(String idn, String alea, String salt) throws Exception {
		// Retrieve current secret key
		String secretKey = ConfirmHelper.getSecretKeyPref(idn);
		if (alea != null && secretKey != null) {
			byte[] mergedKey = fromHex(secretKey);
			byte[] aleaBytes = alea.getBytes("UTF-8");
			if (aleaBytes != null) {
				byte[] mergedKeyWithAlea = new byte[mergedKey.length + aleaBytes.length];
				System.arraycopy(mergedKey, 0, mergedKeyWithAlea, 0, mergedKey.length);
				System.arraycopy(aleaBytes, 0, mergedKeyWithAlea, mergedKey.length, aleaBytes.length);
				mergedKey = mergedKeyWithAlea;
			}
			secretKey = toHex(mergedKey);
		}
		
		SecretKeyFactory factory;
		try {
			factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
		} catch (NoSuchAlgorithmException algoException) {
			factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		}
		int len = secretKey.length();
		char[] chars = new char[len / 2];
		for(int i = 0; i < len; i += 2) {
			chars[i / 2] = (char) ((Character.digit(secretKey.charAt(i), 16) << 4) + Character.digit(secretKey.charAt(i + 1), 16));
		}
		byte[] saltBytes = salt.getBytes();
		KeySpec keySpec = new PBEKeySpec(chars, saltBytes, 1, 336);
		SecretKey tmp = factory.generateSecret(keySpec);
		byte[] encoded = tmp.getEncoded();
		return toHex(encoded);
	}

	/**
	 * Build the signed representation of the transaction.
	 * @param request
	 */
	public static String buildSignedPayload(ValidationTransaction request) {
		return buildPayloadWithAlea(request, true);
	}

	/**
	 * Build payload including alea
	 *
	 * @param request
	 * @param longAlea true if data should include ALEASHORT field
	 * @return
	 */
	public static String buildPayloadWithAlea(ValidationTransaction request, boolean longAlea) {
		if (request == null) {
			request = new ValidationTransaction();
			ArrayList<TransactionData> datas = new ArrayList<>();
			request.setData(datas);
		}
		if (request.getValidationTransactionId() != null) {
			Boolean alea = false;
			for (TransactionData data : request.getData()) {
				if (data.getCode().equals("ALEA")) {
					alea = true;
				}
			}
			// Add the ALEA and the ALEASHORT in the data
			if (!alea) {
				TransactionData aleaData = new TransactionData();
				aleaData.setCode("ALEA");
				aleaData.setValue(request.getTransactionId());
				request.getData().add(aleaData);
				if (longAlea) {
					TransactionData aleaShortData = new TransactionData();
					aleaShortData.setCode("ALEASHORT");
					aleaShortData.setValue(request.getValidationTransactionId());
					request.getData().add(aleaShortData);
				}
				// Add transaction type
				TransactionData transType = new TransactionData();
				transType.setCode("CDFNX");
				transType.setValue(request.getTransactionType());
				request.getData().add(transType);
			}
			
		}
		// Sort the data
		Collections.sort(request.getData(), new Comparator() {

			@Override
			public final int compare(Object object1, Object object2) {
				TransactionData data1 = (TransactionData) object1;
				TransactionData data2 = (TransactionData) object2;
				return data1.getCode().toUpperCase(Locale.ENGLISH).compareTo(
						data2.getCode().toUpperCase(Locale.ENGLISH));
			}
		});
		return serializePayload(request);
	}

	public static String serializePayload(ValidationTransaction request) {
		// Serialize the data as
		// DATA1.Code=DATA1.Value$$DATA2.Code=DATA2.Value$$...$$DATAn.Code=DATAn.Value
		StringBuilder dataStr = new StringBuilder();
		for (TransactionData data : request.getData()) {
			if (dataStr.length() > 0)
				dataStr.append("$$");
			dataStr.append(data.getCode()).append('=').append(data.getValue());
		}
		return dataStr.toString();
	}
		
	/**
	 * Perform a HMAC_SHA256(SecretKey, signedPayload) signature.
	 * 
	 * @param key secret key
	 * @param data data payload
	 * @return
	 * @throws Exception
	 */
	public static String hmacSha256(byte[] key, byte[] data) throws Exception {
		Mac hMac = Mac.getInstance("HmacSHA256");
		SecretKeySpec skeySpec = new SecretKeySpec(key, "HmacSHA256");
		hMac.init(skeySpec);
		byte[] doFinal = hMac.doFinal(data);
		
		return toHex(doFinal);
	}
	
	/**
	 * Use registred secret key to sign a request
	 * @param idn user's id card number
	 * @param alea to secure signature
	 * @param idc
	 * @param transaction
	 * @return
	 * @throws Exception
	 */
	public static String signTransaction(String idn, String alea, String idc, ValidationTransaction transaction, String signedPayload) throws Exception {
		String idcSalt = computeClientServerHash(idc, transaction.getTransactionType());
		String secret = null;

		if (RequestBuilder.Migration.hasMigratedToMobileConfirmation(idn)) {
			ConfirmHelper.showTitledMessage(R.string.confirm_mobileTitle, R.string.confirm_mobileMessage);
			secret = ConfirmHelper.encryptPayload(idn, alea, idcSalt);
		}
		else {
			// Derive the key from the stored secret key
			ConfirmHelper.showTitledMessage(R.string.confirm_mobileTitle, R.string.confirm_keyDerivation);
			secret = deriveKey(idn, alea, idcSalt);
		}

		return hmacSha256(secret.getBytes(), signedPayload.getBytes());
	}
	
	/**
	 * Create an IDN request
	 * @param alea generated alea
	 * @param idn user's id card number
	 * @return
	 */
	public static ValidationTransaction createIdnRequest(String alea, String idn) {
		ValidationTransaction transaction = new ValidationTransaction();
		transaction.setTransactionType("IDN");
		ArrayList<TransactionData> transactionData = new ArrayList<>();
		
		TransactionData aleaData = new TransactionData();
		aleaData.setCode("ALEA");
		aleaData.setValue(alea);
		transactionData.add(aleaData);
		
		TransactionData transType = new TransactionData();
		transType.setCode("CDFNX");
		transType.setValue("IDN");
		transactionData.add(transType);

		String deviceId = CryptoHelper.getDeviceId();
		TransactionData IdData = new TransactionData();
		IdData.setCode("IDNDEVICE");
		IdData.setValue(deviceId);
		transactionData.add(IdData);
		
		// Ensure upper case
		idn = idn.toUpperCase(Locale.ENGLISH);
		TransactionData idnData = new TransactionData();
		idnData.setCode("IDNU");
		idnData.setValue(idn);
		transactionData.add(idnData);
		

		String currentTime = "" + System.currentTimeMillis();
		TransactionData timeData = new TransactionData();
		timeData.setCode("DATE");
		timeData.setValue(currentTime);
		transactionData.add(timeData);
		
		String platform = FirebaseTokenProvider.INSTANCE.getPlatform().toString();
		TransactionData platformData = new TransactionData();
		platformData.setCode("PLATEFORME");
		platformData.setValue(platform);
		transactionData.add(platformData);
		
		transaction.setData(transactionData);
		return transaction;
	}
	
	/**
	 * Create a strong authentication request holding a single described value
	 * @param alea description of the value
	 * @param expertData the value
	 * @return
	 */
	public static ValidationTransaction createAuthRequest(String alea, String expertData) {
		ValidationTransaction transaction = new ValidationTransaction();
		transaction.setTransactionLabel("Authentification renforc\u00e9e");
		TransactionData transactionData = new TransactionData();
		transactionData.setDescription(alea);
		transactionData.setValue(expertData);

		ArrayList<TransactionData> transactionDatas = new ArrayList<>();
		transactionDatas.add(transactionData);
		transaction.setData(transactionDatas);
		return transaction;
	}
	
	/**
	 * Create a general API request
	 * @param type
	 * @param alea
	 * @param uniqueId
	 * @param validationId
	 * @return
	 */
	public static ValidationTransaction createTransaction(String type, String alea, String uniqueId, String validationId, boolean addDeviceToken) {
		ValidationTransaction transaction = new ValidationTransaction();
		transaction.setTransactionType(type);
		ArrayList<TransactionData> transactionData = new ArrayList<>();
		
		if (alea != null) {
			TransactionData aleaData = new TransactionData();
			aleaData.setCode("ALEA");
			aleaData.setValue(alea);
			transactionData.add(aleaData);
		}
		
		if (addDeviceToken) {
			String deviceId = CryptoHelper.getDeviceId();
			TransactionData IdData = new TransactionData();
			IdData.setCode("IDNDEVICE");
			IdData.setValue(deviceId);
			transactionData.add(IdData);
		}
		String platform = FirebaseTokenProvider.INSTANCE.getPlatform().toString();
		TransactionData platformData = new TransactionData();
		platformData.setCode("PLATEFORME");
		platformData.setValue(platform);
		transactionData.add(platformData);
		
		if (uniqueId != null) {
			// Ensure upper case
			uniqueId = uniqueId.toUpperCase(Locale.ENGLISH);
			TransactionData idnData = new TransactionData();
			idnData.setCode("IDNU");
			idnData.setValue(uniqueId);
			transactionData.add(idnData);
		}
		
		if (validationId != null) {
			// Ensure upper case
			validationId = validationId.toUpperCase(Locale.ENGLISH);
			TransactionData idnData = new TransactionData();
			idnData.setCode("TRANSACTIONVALIDATIONID");
			idnData.setValue(validationId);
			transactionData.add(idnData);
		}
		
		transaction.setData(transactionData);
		return transaction;
	}
	
	/**
	 * PIN login: a fresh random salt (hex, 16 bytes) for each login.
	 */
	public static String createSalt() {
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return toHex(salt);
	}

	/**
	 * PIN login: the IV (hex, 16 bytes) is the head of SHA-256(salt + id).
	 */
	public static String getIV(String salt, String id) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest((salt + id).getBytes("UTF-8"));
		byte[] iv = new byte[16];
		System.arraycopy(hash, 0, iv, 0, 16);
		return toHex(iv);
	}

	/**
	 * PIN login: the AES key (hex, 16 bytes) derived from the IV, the head of SHA-256(iv).
	 */
	public static String getEncryptionKey(String iv) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(fromHex(iv));
		byte[] key = new byte[16];
		System.arraycopy(hash, 0, key, 0, 16);
		return toHex(key);
	}

	/**
	 * PIN login: AES/CBC/PKCS5Padding of "id:password:salt" under key and iv (both hex), Base64.
	 */
	public static String encrypt(String id, String password, String salt, String iv, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fromHex(key), "AES"), new javax.crypto.spec.IvParameterSpec(fromHex(iv)));
		byte[] encrypted = cipher.doFinal((id + ":" + password + ":" + salt).getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * The fingerprint password stored before it was kept per unique id, or null when none is left.
	 */
	public static String getLegacySecret() {
		return PreferenceStore.getValue("FINGERPRINT_PWD", TypeToken.get(String.class), null);
	}

	/**
	 * Helper to encode bytes as hex
	 * @param bytes
	 * @return
	 */
	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		final String sHexString = "0123456789abcdef";
		StringBuffer stringBuffer = new StringBuffer(bytes.length << 1);
		final byte[] byteArr = bytes;
		int len = byteArr.length;
		for (int i = 0; i < len; i++) {
			byte b = byteArr[i];
			stringBuffer.append(sHexString.charAt((b >> 4) & 0x0F)).append(
					sHexString.charAt(b & 0x0F));
		}
		return stringBuffer.toString();
	}

	public static byte[] fromHex(String input) {
			int len = input.length();
			byte[] data = new byte[len / 2];
			for(int i = 0; i < len; i += 2) {
				data[i / 2] = (byte) ((Character.digit(input.charAt(i), 16) << 4)
									 + Character.digit(input.charAt(i+1), 16));
			}
			return data;
		}

	public Cache cache;
	public String url;

	public CryptoHelper(Context context, String url, String cacheKey) {
		Context appContext = context.getApplicationContext();
		this.url = url;

		if (null == cacheKey) {
			this.cache = null;
		} else {
			this.cache = new Cache(appContext);
		}
	}

	// Public API.

	public Result<ConfigData> fetchConfig() {
		try {
			return fetchConfigNow();
		} catch (IOException e) {
			return new Result<>(e);
		}
	}

	private Result<ConfigData> fetchConfigNow() throws IOException {
		NetworkLog.trace();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		try {
			connection.connect();
			if (connection.getErrorStream() != null || connection.getResponseCode() != 200) {
				String error = readErrorStream(connection);
				return new Result<>(new IllegalArgumentException("Unable to fetch " + url + ". Failed with "
						+ connection.getResponseCode() + "\n" + error));
			}
			String contentType = connection.getContentType();
			if (null == contentType) {
				contentType = "application/json";
			}
			Result<ConfigData> result;
			ResponseFormat responseFormat;
			if (contentType.contains("application/zip")) {
				NetworkLog.trace();
				responseFormat = ResponseFormat.ZIP;
				if (null == cache) {
					result = Parser.parseZip(new ZipInputStream(connection.getInputStream()), null);
				} else {
					File file = cache.store(url, connection.getInputStream(), responseFormat);
					result = Parser.parseZip(new ZipInputStream(new FileInputStream(file)), url);
				}
			} else {
				NetworkLog.trace();
				responseFormat = ResponseFormat.JSON;
				if (null == cache) {
					result = Parser.parse(connection.getInputStream(), null);
				} else {
					File file = cache.store(url, connection.getInputStream(), responseFormat);
					result = Parser.parse(new FileInputStream(new File(file.getAbsolutePath())), url);
				}
			}

			if (cache != null && result.value != null) {
				String filename = Cache.buildFileName(url, responseFormat, true);
				File file = new File(cache.getCacheDir(), filename);
				File newFile = new File(file.getAbsolutePath().replace(".temp", ""));
				boolean renamed = file.renameTo(newFile);
				NetworkLog.trace();
				if (!renamed) {
					NetworkLog.warning("Unable to rename cache file " + file.getAbsolutePath() + " to "
							+ newFile.getAbsolutePath() + ".");
				}
			}
			
			NetworkLog.trace();
			return result;

		} catch (Exception e) {
			return new Result<>(e);
		} finally {
			connection.disconnect();
		}
	}

	private static String readErrorStream(HttpURLConnection connection) throws IOException {
		connection.getResponseCode();
		BufferedReader r = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
		StringBuilder error = new StringBuilder();
		try {
			String line;
			while ((line = r.readLine()) != null) {
				error.append(line).append('\n');
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				r.close();
			} catch (Exception e) {
				// Do nothing.
			}
		}
		return error.toString();
	}
}
