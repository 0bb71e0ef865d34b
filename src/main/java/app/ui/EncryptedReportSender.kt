/*
 * Sends crash reports as an HTTP POST with every field encrypted. send builds a request with a
 * User-Agent of the form AndroidVersion:<release>;Model:<model> and turns the encrypted report
 * into form fields. It throws ReportSenderException when encryption fails, when the call raises
 * IOException, or when the response is missing or outside 2xx. encryptReportData makes one AES key
 * and IV per report and encrypts each field value with them. It then adds that key and IV, each
 * wrapped with the embedded RSA public key, so they travel alongside the fields.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.util.Base64
import org.acra.data.CrashReportData
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderException
import org.json.JSONObject
import java.io.IOException

class EncryptedReportSender(private val reportUrl: String, private val httpClientConfig: AppConfig) : ReportSender {

    enum class ReportField2 {`_WSVERSION`, AES_KEY, IV}

    /**
     * PEM text of the RSA key that wraps the per-report AES key and IV; it is parsed again on each
     * use below.
     */
    private val publicKeyPem = "-----BEGIN PUBLIC KEY-----" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2etYtEXjtjEoRKSxJvDX\n" +
            "0bHxLOuFcL0sMTHUu7mezZJSAAYQHr1iO6fQ+snwmZUEZ1DwU0dNfQ01p9AHtJSd\n" +
            "XicZz1EW7HlA7R7/K6uw7n9If6MXF39/ElJinerSAeiyYlg62X6CqeOXtqV5ePmp\n" +
            "mdeR8o3k5raWRZq4EWgAxyGGk2U9lHaovpHM2wFhtRTJt0dhd1zcUKZwqN9u63PS\n" +
            "+KHDeOwp+mMaG6h0y3MuEayytsOYYgjb2ZHe+ZmyCWV2SntS34gFBQQQsVkKnmQ7\n" +
            "tx+J4wSZ6lxaBWxsYbUDJXoaTPRH/vy8ru6f2JlCAm6osOy29v6klwJA2/K7UYA+\n" +
            "GwIDAQAB\n" +
            "-----END PUBLIC KEY-----"

    override fun send(context: Context, data: CrashReportData) {
        val requestBuilder = HttpRequest.RequestBuilder().url(reportUrl).apply {
            val userAgent = StringBuilder()
            .append("AndroidVersion:").append(Build.VERSION.RELEASE)
            .append(";Model:").append(Build.MODEL).toString()

            headers.add("User-Agent", userAgent)
            headers.add("Accept", "application/*")

        }

        val formBuilder = okhttp3.FormBody.Builder()

        // Any exception from encryption, including from the unshown crypto helpers, is rethrown as
        // ReportSenderException with the original as cause.
        val encryptedData = try {
            encryptReportData(data)
        } catch (e: Exception) {
            throw ReportSenderException(e.message, e)
        }

        // Each report key becomes one form field whose value is the Base64 ciphertext string.
        for (entry in encryptedData.toMap().entries) {
            formBuilder.add(entry.key, entry.value.toString())
        }

        requestBuilder.method(WebServiceRequest.HttpMethod.POST.name, formBuilder.build())
        val request6 = requestBuilder.build()

        val response = try {
            HttpCall(httpClientConfig, request6, false).execute()
        } catch (e: IOException) {
            throw ReportSenderException(e.message, e)
        }
        // The range 200..299 is inclusive, so 204 passes while 302 or 500 throws.
        if (response == null || response.code !in 200..299) {
            throw ReportSenderException("unexpected return code while sending ACRA report.", null)
        }
    }

    private fun encryptReportData(data: CrashReportData): CrashReportData {
        val aesKey = generateAesKey()
        val iv: ByteArray = randomIv("AES/CBC/PKCS5Padding")
        val encryptedData = CrashReportData()
        for (entry in data.toMap().entries) {
            val key: String = entry.key
            // JSONObject values are flattened to one "key=value" line per entry in key iteration
            // order, e.g. {"a":1,"b":"x"} becomes "a=1\nb=x\n"; other values use toString.
            val value = entry.value.let { valueTmp ->
                when (valueTmp) {
                    is JSONObject -> {
                        val stringBuilder = StringBuilder()
                        for (stringKey in valueTmp.keys()) {
                            val stringValue = valueTmp.get(stringKey)
                            stringBuilder.append(stringKey).append("=").append(stringValue.toString()).append("\n")
                        }
                        stringBuilder.toString()
                    }
                    else -> valueTmp.toString()
                }
            }.toByteArray().let {
                cryptWithIv(it, aesKey, iv, "AES/CBC/PKCS5Padding")
            }.let {
                // Base64.DEFAULT inserts line breaks into long output, so the posted values can
                // contain newlines.
                Base64.encode(it, Base64.DEFAULT).toString(Charsets.UTF_8)
            }

            encryptedData.put(key, value)
        }

        // aggiungi verison, aes e iv
        encryptedData.put(ReportField2._WSVERSION.name, "3")
        // The raw AES key bytes, wrapped with RSA-OAEP and Base64-encoded like the field values.
        encryptedData.put(ReportField2.AES_KEY.name,
            cryptWithoutIv(aesKey.encoded, publicKeyPem.parsePublicKey(), "RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                .let { Base64.encode(it, Base64.DEFAULT).toString(Charsets.UTF_8) }
        )
        encryptedData.put(ReportField2.IV.name,
            cryptWithoutIv(iv, publicKeyPem.parsePublicKey(), "RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                .let { Base64.encode(it, Base64.DEFAULT).toString(Charsets.UTF_8) }
        )

        return encryptedData
    }
}
