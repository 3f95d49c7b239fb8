/*
 * Connects WebView resource loading and HTTPS connections to networking helpers.
 * compatWebViewInterceptRequest acts only on API 16 to 19, where it fetches https URLs through
 * HttpTransportUtils and wraps the body stream as a WebResourceResponse. On other API levels it
 * returns null. compatURLConnection gives an HttpsURLConnection an SSLSocketFactoryCompat whose
 * trust checks delegate to the platform's default trust manager. The URL-based intercept path and
 * URLDownLoadToolKit both call it before reading.
 */
package com.garteria.transport;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.garteria.EasyX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TransportCompat {
    public static WebResourceResponse compatWebViewInterceptRequest(WebView view, String url) {
        // Only intercept on API 16..19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return compatWebViewInterceptRequestOkHttp(view, url);
        }
        return null;
    }

    public static WebResourceResponse compatWebViewInterceptRequestURL(WebView view, String url) {
        try {
            URL mURL = new URL(url);
            URLConnection mURLConnection = mURL.openConnection();
            compatURLConnection(mURLConnection);
            // The content type is guessed from the stream's first bytes and may be null. The
            // encoding comes from a header named encoding and is null when that header is absent.
            WebResourceResponse response = new WebResourceResponse(
                    URLConnection.guessContentTypeFromStream(mURLConnection.getInputStream()),
                    mURLConnection.getHeaderField("encoding"),
                    mURLConnection.getInputStream()
            );
            return response;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a malformed URL or an I/O error, yields null instead of an
        // exception.
        return null;
    }

    public static WebResourceResponse compatWebViewInterceptRequestOkHttp(WebView view, String url) {
        // Null or empty urls return null. So does any url not starting with the lowercase prefix
        // https, which leaves plain http untouched.
        if (TextUtils.isEmpty(url)) return null;
        if (url.startsWith("https")) {
            Request request = new Request.Builder().url(url).build();
            Response response = null;
            try {
                response = HttpTransportUtils.execute(request);
                InputStream stream = response.body().byteStream();
                if (response.body().contentType() != null) response.body().contentType().toString();
                response.header("encoding", "UTF-8");
                // The mime type and encoding are passed as null and only the open body stream is
                // handed over. For that reason the Response is closed here only when an exception
                // occurs.
                WebResourceResponse mWebResourceResponse = new WebResourceResponse(
                        null,
                        null,
                        stream);
                return mWebResourceResponse;
            } catch (Exception ex) {
                ex.printStackTrace();
                if (response != null) response.close();
            }
        }

        return null;
    }

    public static void compatURLConnection(URLConnection connection) {
        if (connection instanceof HttpsURLConnection) {
            // Any failure in this block is swallowed, and the connection keeps its existing socket
            // factory.
            try {
                // Validate certificates with the platform's default trust manager
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initialises the factory with the system's default trusted
                // certificate authorities.
                trustManagerFactory.init((KeyStore) null);
                // If the first manager is not an X509TrustManager, the cast throws and the catch
                // below leaves the connection unchanged.
                final X509TrustManager systemTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                // Both trust checks and the accepted issuers delegate to systemTrustManager, so
                // certificates are accepted or rejected by the platform's default validation.
                EasyX509TrustManager trustManager = new EasyX509TrustManager(null) {
                    @Override
                    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                        systemTrustManager.checkClientTrusted(x509Certificates, s);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                        systemTrustManager.checkServerTrusted(x509Certificates, s);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return systemTrustManager.getAcceptedIssuers();
                    }
                };
                SSLSocketFactoryCompat mSSLSocketFactoryCompat = new SSLSocketFactoryCompat(trustManager);
                ((HttpsURLConnection) connection).setSSLSocketFactory(mSSLSocketFactoryCompat);
            } catch (Exception e) {

            }
        }
    }

    public static void compatOkHttp(OkHttpClient.Builder mBuilder) {
    }
}
