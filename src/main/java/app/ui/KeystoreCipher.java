/*
 * Wraps an AES Cipher whose key lives in the Android Keystore under an alias: construction builds
 * the cipher, then loads the key or, if the alias is absent, generates a 256-bit key with the
 * matching block mode and PKCS7 padding. The init methods put the one shared cipher into decrypt
 * or encrypt mode and return it, so callers construct first and init again before each use. Two
 * static helpers also animate a view's layout height.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * this class provides a wrapper to use a Cipher using a Key stored in the Android Keystore
 *
 */
public final class KeystoreCipher {
	/**
	 * Both stay null if any step in the three-argument constructor throws, which makes every init
	 * method throw NullPointerException.
	 */
	private Cipher cipher = null;
	private SecretKey secretKey = null;

	private String alias;
	private String transform;
	private boolean requiresAuth;

	public KeystoreCipher() {}

	/**
	 * Animates from the current measured height to extraSpace, which is the target height rather
	 * than an amount added to it; the optional listener is attached before the layer-type
	 * listener.
	 */
	public static void animateHeight(final View view, int extraSpace, Long duration, Animator.AnimatorListener listener) {
		final ValueAnimator animator = createHeightAnimator(view, view.getMeasuredHeight(), extraSpace, duration);
		if (listener != null) {
			animator.addListener(listener);
		}
		// Captured so the layer type can be restored at the end; the view renders on a hardware
		// layer only while animating.
		final int lastLayerType = view.getLayerType();
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setLayerType(lastLayerType, null);
			}
		});
		animator.start();
	}
	/**
	 * Writes each animated int into the layout params height and requests layout, so start 0 and
	 * end 200 grow the view to 200 pixels. The view must already have layout params. Without a
	 * duration the ValueAnimator default applies.
	 */
	public static ValueAnimator createHeightAnimator(final View view, int start, int end, Long duration) {
		final ValueAnimator animator = new ValueAnimator();
		animator.setIntValues(start, end);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int h = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				lp.height = h;
				view.requestLayout();
			}
		});
		if (duration != null) {
			animator.setDuration(duration);
		}
		return animator;
	}

	/**
	 * Defaults to requiring user authentication and to CBC block mode.
	 */
	public KeystoreCipher(String alias) {
		this(alias, true);
	}
	public KeystoreCipher(String alias, boolean requiresAuth) {
		this(alias, "CBC", requiresAuth);
	}
	public KeystoreCipher(String alias, String transform, boolean requiresAuth) {
		this.alias = alias;
		this.transform = transform;
		this.requiresAuth = requiresAuth;
		// The cipher is created before the key, so an unsupported transform leaves both fields
		// null.
		try {
			cipher = getCipher(transform);
			secretKey = loadOrCreateKey(this.alias);
		} catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException
				| CertificateException
				| UnrecoverableKeyException | NoSuchProviderException
				| InvalidAlgorithmParameterException
				| KeyStoreException ignored) {
		}
	}

	/**
	 * Initializes the Cipher for decryption.
	 * 
	 * @return the ready Cipher object
	 * @throws NullPointerException if cipher==null || secretKey==null
	 */
	public final Cipher initDecryptCipher() throws InvalidKeyException, NullPointerException {

		// Same guard as the other init methods; all of them init one Cipher instance, so a
		// returned cipher changes with any later init call.
		if (cipher == null || secretKey == null) {
			throw new NullPointerException();
		}
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher;
	}

	public final Cipher initDecryptCipherWithIv(byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException,
			NullPointerException {
		if (cipher == null || secretKey == null) {
			throw new NullPointerException();
		}
		// The IV must be the one the cipher produced during encryption, read from getIV() after
		// initEncryptCipher.
		cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
		return cipher;
	}

	public final Cipher initEncryptCipher() throws InvalidKeyException, NullPointerException {
		if (cipher == null || secretKey == null) {
			throw new NullPointerException();
		}
		// With randomized encryption required, which is every mode except ECB, the keystore picks
		// the IV here, and callers must keep cipher.getIV() to decrypt later.
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return cipher;
	}

	/**
	 * @param transform
	 * e.g. "CBC"
	 */
	static Cipher getCipher(String transform) throws NoSuchPaddingException, NoSuchAlgorithmException {
		// For transform "CBC" this requests "AES/CBC/PKCS7Padding".
		return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
				transform + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
	}

	/**
	 * generates a new Key
	 * 
	 * @param transform
	 * e.g. "CBC"
	 * @param requiresAuth
	 * if true, the user has to authenticate before the key can be used
	 * @return
	 * a ready SecretKey
	 */
	public static SecretKey generateKey(String alias, String transform, Boolean requiresAuth)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidAlgorithmParameterException {

		KeyGenerator keyGenerator = KeyGenerator
				.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

		// Block mode and padding bound to the key must match those in getCipher, or init with this
		// key fails. ECB is the only mode that does not require randomized encryption.
		keyGenerator.init(
				new KeyGenParameterSpec.Builder(alias,
						KeyProperties.PURPOSE_ENCRYPT |
						KeyProperties.PURPOSE_DECRYPT)
				.setKeySize(256)
				.setBlockModes(transform)
				.setUserAuthenticationRequired(requiresAuth)
				.setRandomizedEncryptionRequired(!transform.equals(KeyProperties.BLOCK_MODE_ECB))
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
				.build());

		return keyGenerator.generateKey();
	}

	private SecretKey loadOrCreateKey(String alias) throws NoSuchProviderException,
	NoSuchAlgorithmException, InvalidAlgorithmParameterException,
	UnrecoverableKeyException, CertificateException, KeyStoreException, IOException {
		KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
		// load(null) must run before the Android Keystore can be queried.
		ks.load(null);
		// An existing alias is reused as is, even if it was generated with a different transform
		// or authentication setting.
		if (ks.containsAlias(alias)) {
			return getKey(alias);
		}
		else {
			return generateKey(alias, transform, requiresAuth);
		}

	}

	/**
	 * gets a Key from the KeyStore
	 */
	public static SecretKey getKey(String alias)
			throws KeyStoreException, CertificateException, NoSuchAlgorithmException,
			IOException, UnrecoverableKeyException {

		KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
		ks.load(null);

		// Returns null when the alias holds no key.
		return (SecretKey)ks.getKey(alias, null);
	}

}
