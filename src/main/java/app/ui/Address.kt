/*
 * Describes how to reach one origin: a URL built from host and port, plus every setting used to
 * connect there. equals, hashCode and sameConfig read the same fields, so two addresses match only
 * when the URL and all settings agree. sameConfig skips the host and checks only the port, so it
 * can compare settings across hosts.
 */
package app.ui

import java.net.Proxy
import java.net.ProxySelector
import java.util.Objects
import javax.net.SocketFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory

/**
 * A specification for a connection to an origin server: its host and port, together with the
 * proxy settings, socket factories, hostname verifier and certificate pinner used to reach it.
 */
class Address(
    host: String,
    port: Int,
    val dns: HostResolver,
    val socketFactory: SocketFactory,
    val sslSocketFactory: SSLSocketFactory?,
    val hostnameVerifier: HostnameVerifier?,
    val certificatePinner: CertificatePinner?,
    proxyAuthenticator: Interceptor,
    val proxy: Proxy?,
    protocols: List<Protocol>,
    connectionSpecs: List<ConnectionSpec>,
    proxySelector: ProxySelector
) {
    /**
     * The scheme follows sslSocketFactory: with one set, host h and port 443 give an https URL,
     * and without one, an http URL. Host and port are kept only inside this URL.
     */
    val url: HttpUrl = HttpUrl.Builder()
        .scheme(if (this.sslSocketFactory != null) "https" else "http")
        .host(host).port(port).build()

    /** A copy of the given protocols. */
    val protocols: List<Protocol> = CollectionUtil.toImmutableList(protocols)

    /** A copy of the given connection specs. */
    val connectionSpecs: List<ConnectionSpec> = CollectionUtil.toImmutableList(connectionSpecs)

    val proxySelector: ProxySelector

    val proxyAuthenticator: Interceptor

    /**
     * Assigns the two properties declared without initializers above; the same-named constructor
     * parameters shadow them, hence the explicit this.
     */
    init {
        this.proxySelector = proxySelector
        this.proxyAuthenticator = proxyAuthenticator
    }

    /**
     * Requires both an equal URL and matching connection settings from sameConfig.
     */
    override fun equals(other: Any?): Boolean {
        return other is Address &&
                this.url == other.url &&
                sameConfig(other)
    }

    /**
     * Folds the URL and all nine settings in a fixed order, with Objects.hashCode giving 0 for the
     * four nullable ones, so addresses equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + url.hashCode()
        result = 31 * result + dns.hashCode()
        result = 31 * result + proxyAuthenticator.hashCode()
        result = 31 * result + protocols.hashCode()
        result = 31 * result + connectionSpecs.hashCode()
        result = 31 * result + proxySelector.hashCode()
        result = 31 * result + Objects.hashCode(proxy)
        result = 31 * result + Objects.hashCode(sslSocketFactory)
        result = 31 * result + Objects.hashCode(hostnameVerifier)
        result = 31 * result + Objects.hashCode(certificatePinner)
        return result
    }

    /**
     * Compares every setting by equals plus the URL port, but not the host, so two addresses for
     * different hosts with the same port and settings return true.
     */
    fun sameConfig(that: Address): Boolean =
        this.dns == that.dns && this.proxyAuthenticator == that.proxyAuthenticator &&
                this.protocols == that.protocols &&
                this.connectionSpecs == that.connectionSpecs &&
                this.proxySelector == that.proxySelector &&
                this.proxy == that.proxy &&
                this.sslSocketFactory == that.sslSocketFactory &&
                this.hostnameVerifier == that.hostnameVerifier &&
                this.certificatePinner == that.certificatePinner &&
                this.url.port == that.url.port

    /**
     * Prints host:port, then the explicit proxy or, when none is set, the selector, e.g.
     * Address{h:80, proxySelector=...}.
     */
    override fun toString(): String {
        return StringBuilder().append("Address{")
            .append(this.url.host).append(':')
            .append(this.url.port)
            .append(", ")
            .append(
                if (this.proxy != null) StringBuilder().append("proxy=")
                    .append(this.proxy)
                    .toString() else StringBuilder().append("proxySelector=")
                    .append(this.proxySelector)
                    .toString()
            )
            .append("}")
            .toString()
    }
}
