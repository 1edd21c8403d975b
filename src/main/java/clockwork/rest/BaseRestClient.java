/*
 * Builds a Retrofit proxy for the service interface given by the subclass, over an OkHttp client
 * made from the secret, API key and security flag; all of this happens in the constructor, so a
 * subclass can call the api field right after super returns.
 */
package clockwork.rest;

import android.content.Context;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import http.HttpClientFactory;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import okhttp3.OkHttpClient;

public abstract class BaseRestClient<T> {
    protected Context context;
    protected Class<T> serviceType;
    protected T api;
    protected OkHttpClient httpClient;
    protected String baseUrl;
    protected String secret;
    protected String apiKey;
    protected boolean secure;

    public BaseRestClient(Class<T> serviceType, Context context, String baseUrl,
                          String secret, String apiKey,
                          boolean secure
    ) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        this.serviceType = serviceType;
        this.context = context;
        this.baseUrl = baseUrl;
        this.secret = secret;
        this.apiKey = apiKey;
        this.secure = secure;
        // The third argument is true when "https" appears anywhere in the URL, compared
        // case-insensitively; a null baseUrl throws here, before Retrofit is reached.
        httpClient = HttpClientFactory.create(secret, apiKey,
                baseUrl.toLowerCase().contains("https"), secure, secure);
        // Retrofit rejects a base URL that does not end in "/"; bodies are read and written with
        // Jackson.
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(serviceType);
    }
}
