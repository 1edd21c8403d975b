/*
 * Builds the OkHttp client the REST clients use: an interceptor adds the secret and api key
 * headers to each outgoing request, and for https the two flags choose the trust manager and host
 * name verifier the client is built with. The flags are independent of each other, and both are
 * ignored when https is false.
 */
package http;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds the HTTP client the REST clients share.
 */
public class HttpClientFactory {

    /** Header carrying the client secret. */
    public static final String SECRET_HEADER = "X-Secret";
    /** Header carrying the api key. */
    public static final String API_KEY_HEADER = "X-Api-Key";

    /**
     * Every request carries the secret and the api key as headers. Over https, certificates are
     * trusted unchecked when verifyCertificates is false, and any host name is accepted when
     * verifyHostname is false.
     */
    public static OkHttpClient create(String secret, String apiKey, boolean https,
                                      boolean verifyCertificates, boolean verifyHostname)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // header replaces any value a request already has under these names, so each request sends
        // exactly one secret and one api key.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(SECRET_HEADER, secret)
                        .header(API_KEY_HEADER, apiKey)
                        .build()));
        if (https && !verifyCertificates) {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
        }
        if (https && !verifyHostname) {
            builder.hostnameVerifier((hostname, session) -> true);
        }
        // Each call builds a separate client; callers that want shared connections must reuse the
        // result.
        return builder.build();
    }
}
