/*
 * Holds the parameters of one request (cookie, credentials, digipass, endpoint, root URL, HTTP
 * method and a skip flag), filled from a Bundle's extras under fixed keys and read back through
 * getters, three of which turn null into an empty string. toSpidLink turns the endpoint and method
 * into a relative link. Stateless static helpers start a thread, encrypt with a Cipher, derive an
 * AES key, draw a random IV, parse a PEM RSA public key, hash with SHA-256 and check a
 * SHA512withRSA signature. The helpers reach the JCA classes through reflection, unwrap the cause
 * of a failed call and rethrow it undeclared through sneakyThrow.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SpidRequestConfig implements Serializable {
    /**
     * Bundle keys recognised by the Bundle constructor. Each is matched by exact string equality,
     * and any other key is ignored.
     */
    private static final String COOKIE_EXTRA = "spid.cookie";
    private static final String DIGIPASS_EXTRA = "spid.digipass";
    private static final String LOGIN_EXTRA = "spid.login";
    private static final String METHOD_EXTRA = "spid.http.method";
    private static final String PASSWORD_EXTRA = "spid.password";
    private static final String ROOTURL_EXTRA = "spid.rooturl";
    private static final String SKIPIDENT_EXTRA = "spid.skipident";
    private static final String ENDPOINT_EXTRA = "spid.endpoint";
    public static String SPID_DEV_REQUEST_OBJECT = "om.e_i.bad.spid.SpidDevbRequest";

    private String cookie;
    private String digipass;
    private String endpoint;
    /**
     * Stays null unless the Bundle carries the method key.
     */
    private RequestToken.HttpMethod method;
    private String password;
    private String rootUrl;
    /**
     * Stays false unless the Bundle carries the skip key with a value that reads as true.
     */
    private boolean skipIdent;
    private String username;

    /**
     * Creates a thread whose run invokes block, sets its name and context class loader only when
     * those are non-null, and starts it before returning, so the caller gets a thread that is
     * running or already done. Only block is checked for null, so a null block fails here on the
     * caller's thread rather than inside run.
     */
    public static final Thread startThread(boolean firstOption, boolean secondOption, ClassLoader classLoader, String name, int priority, final Function0<Unit> block) {
        Intrinsics.checkNotNullParameter((Object) block, "");
        Thread thread = new Thread() {
            public final void run() {
                block.invoke();
            }
        };
        if (name != null) {
            thread.setName(name);
        }
        if (classLoader != null) {
            thread.setContextClassLoader(classLoader);
        }
        thread.start();
        return thread;
    }

    /**
     * Constructeur par défaut
     */
    public SpidRequestConfig() {

    }

    // Contient quelques utilitaires pour la cryptographie

    public static byte[] cryptWithIv(byte[] input, Key key, byte[] iv, String algorithm) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // Encrypts input in one doFinal call: a Cipher is looked up by algorithm, an
        // IvParameterSpec wraps iv, and init uses mode 1 with the key and that spec. The steps
        // must run in this order, since doFinal on an uninitialised cipher throws
        // IllegalStateException. The algorithm needs a mode that takes an IV; with
        // AES/CBC/PKCS5Padding a 16-byte iv is expected, and 20 bytes of input give 32 bytes of
        // output.
        try {
            Object cipher;
            try {
                Object[] args = new Object[]{algorithm};
                cipher = Class.forName("javax.crypto.Cipher").getMethod("getInstance", String.class).invoke(null, args);
            } catch (Throwable t) {
                // Method.invoke and Constructor.newInstance wrap an exception thrown by the target
                // in InvocationTargetException. Rethrowing the cause hands callers the real
                // exception, such as NoSuchAlgorithmException, while a throwable without a cause,
                // like a failed lookup, is rethrown as is.
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }
            Object ivSpec;
            try {
                Object[] args = new Object[]{iv};
                ivSpec =  Class.forName("javax.crypto.spec.IvParameterSpec").getDeclaredConstructor(byte[].class).newInstance(args);
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }
            try {
                // 1 : mode chiffrement
                Object[] args = new Object[]{1, key, ivSpec};
                // getMethod needs the exact parameter types, here int, Key and
                // AlgorithmParameterSpec, to pick the init overload that takes parameters.
                Class.forName("javax.crypto.Cipher").getMethod("init", int.class, Class.forName("java.security.Key"), Class.forName("java.security.spec.AlgorithmParameterSpec")).invoke(cipher, args);
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }
            try {
                Object[] args = new Object[]{input};
                Object result =  Class.forName("javax.crypto.Cipher").getMethod("doFinal", byte[].class).invoke(cipher, args);
                return (byte [])result ;
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }
        } catch (Throwable undeclared) {
            // Rethrows the throwable itself, checked or not, without wrapping, so callers see the
            // same exception types as from direct JCA calls.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs the same lookup, init and doFinal sequence as cryptWithIv, but init gets only mode 1
     * and the key. The caller supplies no IV, and the result is just doFinal's output.
     */
    public static byte[] cryptWithoutIv(byte[] input, Key key, String algorithm) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        try {
            Object cipher;
            try {
                Object[] args = new Object[]{algorithm};
                cipher = Class.forName("javax.crypto.Cipher").getMethod("getInstance", String.class).invoke(null, args);

            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }

            try {
                // 1 : mode chiffrement
                Object[] args = new Object[]{1, key};
                // Picks the two-argument init(int, Key) overload, so any parameters the chosen
                // algorithm needs are left to the provider.
                Class.forName("javax.crypto.Cipher").getMethod("init", int.class, Class.forName("java.security.Key")).invoke(cipher, args);
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }

            try {
                Object[] args = new Object[]{input};
                Object result =  Class.forName("javax.crypto.Cipher").getMethod("doFinal", byte[].class).invoke(cipher, args);
                return (byte [])result;
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Derives a 256-bit AES key with PBKDF2WithHmacSHA1 from a random UUID string as password and
     * 32 random salt bytes over 1000 iterations. Neither the password nor the salt is kept, so
     * each call yields a fresh key that cannot be derived again; its encoded form is 32 bytes.
     */
    public static Key generateAesKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        try {
            Object secureRandom;
            try {
                Class<?> secureRandomClass = Class.forName("java.security.SecureRandom");
                Object[] noArgs = null;
                // Passing null parameter types and null arguments selects and calls the
                // no-argument SecureRandom constructor.
                secureRandom = secureRandomClass.getDeclaredConstructor((Class<?>[]) null).newInstance(noArgs);

            } catch (Throwable t) {
                // Uses the same unwrapping as elsewhere, written by reassigning t: the target's
                // exception is thrown when there is one, and otherwise the reflective failure
                // itself.
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }
            String uuid = UUID.randomUUID().toString();
            // The salt array is filled in place by the nextBytes call below, since nextBytes
            // returns nothing.
            byte[] salt = new byte[32];
            try {
                Class<?> secureRandomClass = Class.forName("java.security.SecureRandom");
                Object[] args = new Object[]{salt};
                secureRandomClass.getMethod("nextBytes", byte[].class).invoke(secureRandom, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }
            Object keySpec;
            try {
                Class<?> keySpecClass = Class.forName("javax.crypto.spec.PBEKeySpec");
                char[] passwordChars = uuid.toCharArray();
                // These are the arguments of PBEKeySpec(char[], byte[], int, int): the UUID
                // characters as password, the salt, 1000 iterations and a 256-bit key length.
                Object[] args = new Object[]{passwordChars, salt, 1000, 256};
                keySpec = keySpecClass.getDeclaredConstructor((Class<?>)char[].class, byte[].class, int.class, int.class).newInstance(args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            Object secretKeyFactory;
            try {
                Class<?> factoryClass = Class.forName("javax.crypto.SecretKeyFactory");
                Object[] args = new Object[]{"PBKDF2WithHmacSHA1"};
                secretKeyFactory = factoryClass.getMethod("getInstance", String.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            Object secretKey;
            try {
                Class<?> factoryClass = Class.forName("javax.crypto.SecretKeyFactory");
                Object[] args = new Object[]{keySpec};
                // generateSecret is looked up with the KeySpec parameter type, which PBEKeySpec
                // implements, so the spec is accepted.
                secretKey = factoryClass.getMethod("generateSecret", Class.forName("java.security.spec.KeySpec") ).invoke(secretKeyFactory, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            Object encoded;
            try {
                Class<?> secretKeyClass = Class.forName("javax.crypto.SecretKey");
                encoded = secretKeyClass.getMethod("getEncoded", null ).invoke(secretKey, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            try {
                Class<?> secretKeySpecClass = Class.forName("javax.crypto.spec.SecretKeySpec");
                // Rewraps the derived bytes under the name AES, so the returned key reports AES as
                // its algorithm and can initialise an AES cipher.
                Object[] args = new Object[]{encoded, "AES"};
                return (Key) secretKeySpecClass.getDeclaredConstructor((Class<?>) byte[].class, String.class).newInstance(args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Creates a Cipher for algorithm only to read its block size, then fills an array of that
     * length from a new SecureRandom. For AES/CBC/PKCS5Padding the block size is 16, giving 16
     * random bytes; a cipher that is not a block cipher reports 0 and gets an empty array.
     */
    public static byte[] randomIv(String algorithm) throws NoSuchPaddingException, NoSuchAlgorithmException {
        try {
            Object secureRandom;
            try {
                Class<?> secureRandomClass = Class.forName("java.security.SecureRandom");
                Object[] noArgs = null;
                secureRandom = secureRandomClass.getDeclaredConstructor((Class<?>[]) null).newInstance(noArgs);

            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            Object cipher;
            try {
                Class<?> cipherClass = Class.forName("javax.crypto.Cipher");
                Object[] args = new Object[]{algorithm};
                cipher = cipherClass.getMethod("getInstance", String.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            Object blockSize;
            try {
                String javaxCryptoCipherClass = "javax.crypto.Cipher";
                Class <?> cipherClass = Class.forName(javaxCryptoCipherClass);
                Object emptyArgs[] = new Object[]{};
                blockSize = cipherClass.getMethod("getBlockSize").invoke(cipher, emptyArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }

            // invoke boxes the int result as an Integer, and the cast unboxes it to size the
            // array.
            byte[] iv = new byte[(int)blockSize];

            try {
                Class<?> secureRandomClass = Class.forName("java.security.SecureRandom");
                Object[] args = new Object[]{iv};
                secureRandomClass.getMethod("nextBytes", byte[].class).invoke(secureRandom, args);

                return iv;
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    t = cause;
                }
                throw t;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the PEM text line by line, joins the lines without separators, strips the BEGIN and
     * END PUBLIC KEY markers and all whitespace, and decodes the rest as Base64. The bytes go into
     * an X509EncodedKeySpec and an RSA KeyFactory, so only RSA keys in X.509 SubjectPublicKeyInfo
     * form are accepted.
     */
    public static PublicKey parsePublicKey(String pem) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new StringReader(pem));
            // readLine returns null once the StringReader is exhausted. Only then does the loop
            // build the key and return, so there is no other exit.
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    sb.append(line);
                } else {
                    String content = sb.toString();
                    // The markers are removed after joining, which works because readLine drops
                    // the line breaks but keeps each marker whole. Flag 0 is Base64.DEFAULT, and
                    // malformed Base64 makes decode throw IllegalArgumentException.
                    byte[] keyBytes = Base64.decode(content.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replaceAll("\\s+", ""), 0);
                    Object keyFactory;
                    Object x509EncodedKeySpec;
                    try {
                        Object[] args = new Object[] {keyBytes};
                        x509EncodedKeySpec = Class.forName("java.security.spec.X509EncodedKeySpec").getDeclaredConstructor(byte[].class).newInstance(args);
                    } catch (Throwable t) {
                        Throwable throwable = t.getCause();
                        if (throwable == null) {
                            throw t;
                        }
                        throw throwable;
                    }

                    try {
                        Object[] args = new Object[] {"RSA"};
                        keyFactory = Class.forName("java.security.KeyFactory").getMethod("getInstance", String.class).invoke(null, args);
                    } catch (Throwable t) {
                        Throwable throwable = t.getCause();
                        if (throwable == null) {
                            throw t;
                        }
                        throw throwable;
                    }

                    try {
                        Object[] args = new Object[] {x509EncodedKeySpec};
                        Object obj = Class.forName("java.security.KeyFactory").getMethod("generatePublic", Class.forName("java.security.spec.KeySpec")).invoke(keyFactory, args);

                        return (PublicKey) obj;
                    } catch (Throwable t2) {
                        Throwable cause2 = t2.getCause();
                        if (cause2 == null) {
                            throw t2;
                        }
                        throw cause2;
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the 32-byte SHA-256 digest of data, using a new MessageDigest on each call so that
     * concurrent calls share no digest state. An empty array still gives a full 32-byte digest.
     */
    public static byte[] sha256(byte[] data) throws NoSuchAlgorithmException {
        try {
            Object messageDigest;
            try {
                Object[] args = new Object[]{"SHA-256"};
                messageDigest = Class.forName("java.security.MessageDigest").getMethod("getInstance", String.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }

            try {
                Object[] args = new Object[] {data};
                Object obj = Class.forName("java.security.MessageDigest").getMethod("digest", byte[].class).invoke(messageDigest, args);
                return (byte[]) obj;
            } catch (Throwable t2) {
                Throwable cause2 = t2.getCause();
                if (cause2 == null) {
                    throw t2;
                }
                throw cause2;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Checks signature over data with SHA512withRSA and publicKey by calling initVerify, then
     * update, then verify, the order Signature requires; update before initVerify throws
     * SignatureException. A signature that does not match returns false, while one that cannot be
     * parsed may throw SignatureException instead.
     */
    public static boolean verifySignature(byte[] data, byte[] signature, PublicKey publicKey) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        try {
            Object sig=null;
            String signatureClass = "java.security.Signature";

            try {
                Object[] args = new Object[] {"SHA512withRSA"};
                sig = Class.forName(signatureClass).getMethod("getInstance", String.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable throwable = t.getCause();
                if (throwable == null) {
                    throw t;
                }
                throw throwable;
            }

            try {
                Object[] args = new Object[] {publicKey};
                Class.forName(signatureClass).getMethod("initVerify",Class.forName("java.security.PublicKey")).invoke(sig, args);
            } catch (Throwable t2) {
                Throwable cause2 = t2.getCause();
                if (cause2 == null) {
                    throw t2;
                }
                throw cause2;
            }

            try {
                Object[] args = new Object[] {data};
                Class.forName(signatureClass).getMethod("update",byte[].class).invoke(sig, args);
            } catch (Throwable t2) {
                Throwable cause2 = t2.getCause();
                if (cause2 == null) {
                    throw t2;
                }
                throw cause2;
            }

            try {
                Object[] args = new Object[] {signature};
                Object obj = Class.forName(signatureClass).getMethod("verify",byte[].class).invoke(sig, args);
                // invoke returns a Boolean, which the cast unboxes.
                return (boolean)obj;
            } catch (Throwable t2) {
                Throwable cause2 = t2.getCause();
                if (cause2 == null) {
                    throw t2;
                }
                throw cause2;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    // Fin quelques utilitaires

    /**
     * Constructeur de l'objet à partir d'un Bundle
     */
    public SpidRequestConfig(Bundle bundle) {
        // A null bundle leaves every field at its default. Each recognised key is read with
        // String.valueOf, so a key mapped to null yields the text null; for example, a null cookie
        // extra sets cookie to "null".
        if (bundle != null) {
            for (String str : bundle.keySet()) {
                if (COOKIE_EXTRA.equals(str)) {
                    this.cookie = String.valueOf(bundle.get(str));
                }
                 else if (SKIPIDENT_EXTRA.equals(str)) {
                    // parseBoolean is true only for the text true in any letter case, so TRUE
                    // gives true while yes or 1 give false.
                    this.skipIdent = Boolean.parseBoolean(String.valueOf(bundle.get(str)));
                }
                else if (ENDPOINT_EXTRA.equals(str)) {
                    this.endpoint = String.valueOf(bundle.get(str));
                }
                else if (ROOTURL_EXTRA.equals(str)) {
                    this.rootUrl = String.valueOf(bundle.get(str));
                }
                else if (METHOD_EXTRA.equals(str)) {
                    // valueOf requires the exact name of an HttpMethod constant and otherwise
                    // throws IllegalArgumentException, which aborts construction.
                    this.method = RequestToken.HttpMethod.valueOf(String.valueOf(bundle.get(str)));
                }
                else if (LOGIN_EXTRA.equals(str)) {
                    this.username = String.valueOf(bundle.get(str));
                }
                else if (PASSWORD_EXTRA.equals(str)) {
                    this.password = String.valueOf(bundle.get(str));
                }
                else if (DIGIPASS_EXTRA.equals(str)) {
                    this.digipass = String.valueOf(bundle.get(str));
                }
            }
        }
    }

    /**
     * Getter du cookie
     */
    public final String getCookie() {
        return this.cookie;
    }

    /**
     * Getter de digipass
     */
    public final String getDigipass() {
        String str = this.digipass;
        // A missing digipass reads as an empty string, never as null.
        return str != null ? str : "";
    }

    /**
     * getter de l'attribut endpoint
     */
    public final String getEndpoint() {
        return this.endpoint;
    }

    /**
     * Getter de l'attribut method
     */
    public final RequestToken.HttpMethod getMethod() {
        return this.method;
    }


    /**
     * Getter de l'attribut password
     */
    public final String getPassword() {
        String str = this.password;
        return str != null ? str : "";
    }

    /**
     * Getter de l'attribut rootUrl
     */
    public final String getRootUrl() {
        // Both a null and an empty root URL read as null, so an empty value is treated as absent.
        return TextUtils.isEmpty(this.rootUrl) ? null : this.rootUrl;
    }

    /**
     * Getter de l'attribut username
     */
    public final String getUsername() {
        String str = this.username;
        return str != null ? str : "";
    }

    public final boolean skipIdent() {
        return this.skipIdent;
    }

    /**
     * Construit le lien relatif à partir de l'endpoint et de la méthode
     */
    public final LinkItem toSpidLink() {
        // Builds a relative link from endpoint and attaches method. Both may be null when the
        // Bundle lacked their keys.
        LinkItem lm = new LinkItem(this.endpoint, LinkItem.LinkType.RELATIVE);
        lm.setMethod(this.method);
        return lm;
    }

    // Relance une exception contrôlée sans la déclarer
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the cast is unchecked and the
        // original throwable leaves unchanged. The return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
