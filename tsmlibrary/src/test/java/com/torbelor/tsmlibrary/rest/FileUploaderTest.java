/*
 * Checks that FileUploader.execute sends a local file as a multipart POST part named file. A JDK
 * HttpServer on a loopback port receives the upload. Its handler passes the method, content type
 * and raw body to the test thread through a CompletableFuture, so the assertions wait up to ten
 * seconds for the request. The onStart flag is checked right after execute returns.
 */
package com.torbelor.tsmlibrary.rest;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torbelor.tsmlibrary.rest.interfaces.UploaderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    @Test
    public void uploadsTheFileAsMultipartPartFile() throws Exception {
        final CompletableFuture<String> received = new CompletableFuture<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/subir", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // ISO-8859-1 maps each byte to exactly one char, so the 0x00, 0xFF and CR LF bytes
                // in the file still compare exactly as text.
                received.complete(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                        + "\n" + new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            File file = File.createTempFile("subida", ".bin");
            byte[] content = {'h', 'o', 'l', 'a', 0, (byte) 0xFF, '\r', '\n', 7};
            Files.write(file.toPath(), content);
            final boolean[] started = {false};

            FileUploader.execute(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/subir", file.getPath(),
                    new UploaderListener() {
                        @Override
                        public void onStart() {
                            started[0] = true;
                        }
                    });

            assertTrue(started[0]);
            String request = received.get(10, TimeUnit.SECONDS);
            // The boundary runs from just after "boundary=" to the first newline, which the
            // handler writes right after the Content-Type; "POST multipart/form-data;
            // boundary=xyz\n..." gives "xyz".
            String boundary = request.substring(request.indexOf("boundary=") + 9, request.indexOf('\n'));
            assertTrue(request, request.startsWith("POST multipart/form-data; boundary="));
            assertTrue(request, request.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\n"));
            assertTrue(request, request.contains("\r\n\r\n" + new String(content, StandardCharsets.ISO_8859_1)
                    + "\r\n--" + boundary + "--\r\n"));
        } finally {
            server.stop(0);
        }
    }
}
