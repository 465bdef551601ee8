/*
 * Supplies an HTTP client whose https connections come from this factory. A plain socket is
 * connected first, then wrapped in an SSL socket from the default SSLSocketFactory, handshaked,
 * and checked against the host name with the default HttpsURLConnection verifier before it is
 * returned. Plain http uses httpclient's own factory. The BasicHttpClientConnectionManager holds
 * one connection, so each client serves one request at a time.
 */
package us.renbenix.bigdata;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * The https sockets of the statistics requests, with the platform's certificate and host name
 * checks, and the HTTP client that uses them and the JVM's proxy setting
 * (http.proxyHost/http.proxyPort). The platform's own copy of the old Apache SSL classes lacks
 * what httpclient's SSL socket factories call, so this one stands in for them.
 */
public class BDSSLSocketFactory implements LayeredConnectionSocketFactory {

    public static HttpClient getNewHttpClient() {
        return HttpClientBuilder.create()
                .useSystemProperties()
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new BDSSLSocketFactory())
                        .build()))
                .build();
    }

    @Override
    public Socket createSocket(HttpContext context) throws IOException {
        // Returns an unconnected plain socket; TLS is layered on only after connectSocket has
        // connected it.
        return new Socket();
    }

    @Override
    public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                InetSocketAddress localAddress, HttpContext context) throws IOException {
        Socket sock = socket != null ? socket : createSocket(context);
        if (localAddress != null) {
            sock.bind(localAddress);
        }
        sock.connect(remoteAddress, connectTimeout);
        // A socket that is already SSL is only handshaked and verified. A plain one is first
        // wrapped, using the port of the connected address.
        return sock instanceof SSLSocket ? verify((SSLSocket) sock, host.getHostName())
                : createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        // With autoClose set to true, closing the SSL socket also closes the plain socket beneath
        // it.
        return verify((SSLSocket) factory.createSocket(socket, target, port, true), target);
    }

    private static Socket verify(SSLSocket socket, String host) throws IOException {
        // The handshake runs before the host check because the session carrying the peer
        // certificate exists only afterwards. On a mismatch the socket is closed, so no connection
        // is left open.
        socket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new SSLException("host name does not match the certificate: " + host);
        }
        return socket;
    }
}
