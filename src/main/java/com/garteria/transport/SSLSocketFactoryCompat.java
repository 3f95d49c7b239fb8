/*
 * Wraps the TLS socket factory of an SSLContext so that every socket it creates passes through
 * upgrade, which adds TLS 1.1 and 1.2 to the enabled protocols where the socket supports them. The
 * five createSocket overloads differ only in how the connection is addressed, and the cipher suite
 * queries pass straight to the delegate.
 */
package com.garteria.transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factory that checks servers with the given trust manager and turns on TLS 1.1 and
 * 1.2 on every socket where the platform supports them but leaves them off (older Android).
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private static final String[] WANTED_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory mDelegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers and a null random source let the installed providers supply their
        // defaults; server certificates are checked only by the given trust manager.
        context.init(null, new TrustManager[]{trustManager}, null);
        mDelegate = context.getSocketFactory();
    }

    /**
     * Non-SSL sockets come back untouched. Example: enabled {TLSv1} and supported {TLSv1, TLSv1.1,
     * TLSv1.2} give enabled {TLSv1, TLSv1.1, TLSv1.2}; a protocol already enabled is not added
     * twice, and one the socket does not support is never added.
     */
    private Socket upgrade(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            List<String> supported = Arrays.asList(ssl.getSupportedProtocols());
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // add would throw UnsupportedOperationException.
            List<String> enabled = new ArrayList<>(Arrays.asList(ssl.getEnabledProtocols()));
            for (String protocol : WANTED_PROTOCOLS) {
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // setEnabledProtocols replaces the whole set, which is why the list starts from the
            // protocols already enabled.
            ssl.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return upgrade(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return upgrade(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return upgrade(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return upgrade(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return upgrade(mDelegate.createSocket(address, port, localAddress, localPort));
    }
}
