package host;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a host service, the device's key store ("AndroidKeyStore" JCA provider), which
 * Robolectric lacks: the app's KeyGenerator.getInstance("AES", "AndroidKeyStore") with a
 * KeyGenParameterSpec keeps the new AES key under the spec's alias, and KeyStore "AndroidKeyStore"
 * hands it back by alias. Keys live in memory; no hardware, no user-authentication enforcement.
 * Installed before the app's process starts (Robolectric calls {@link AtBoot} before it creates the
 * application, as a device has its key store from boot), and again by the tests' driver (AppDriver.start).
 */
public final class AndroidKeyStoreProvider extends Provider {

	private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

	public AndroidKeyStoreProvider() {
		super("AndroidKeyStore", "1.0", "device key store (stand-in)");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}

	/** Installs this provider (again: each test's Android classes are new). */
	public static void install() {
		Security.removeProvider("AndroidKeyStore");
		Security.addProvider(new AndroidKeyStoreProvider());
	}

	/** Named in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin. */
	public static final class AtBoot implements org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin {
		@Override
		public void onSetupApplicationState() {
			install();
		}
	}

	public static final class Generator extends KeyGeneratorSpi {
		private String alias;
		private int bits = 256;
		private SecureRandom random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom random) {
		}

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
			alias = spec.getKeystoreAlias();
			if (spec.getKeySize() > 0) bits = spec.getKeySize();
			if (random != null) this.random = random;
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			bits = keysize;
		}

		@Override
		protected SecretKey engineGenerateKey() {
			byte[] bytes = new byte[bits / 8];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			if (alias != null) KEYS.put(alias, key);
			return key;
		}
	}

	public static final class Store extends KeyStoreSpi {
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		@Override public Date engineGetCreationDate(String alias) { return null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		@Override public void engineStore(OutputStream stream, char[] password) { }
		@Override public void engineLoad(InputStream stream, char[] password) { }
	}
}
