/*
 * Uploads one local file to a URL as a multipart/form-data POST on a background AsyncTask. Both
 * public execute overloads delegate to executeUploader, the first supplying
 * AsyncTask.THREAD_POOL_EXECUTOR. The listener's onStart runs before the upload begins, and
 * doInBackground records either the HTTP success flag or the caught exception in a ResultExecute
 * that is handed to onPostExecute.
 */
package com.torbelor.tsmlibrary.rest;

import android.content.Context;
import android.os.AsyncTask;

import com.torbelor.tsmlibrary.rest.interfaces.UploaderListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Uploader de archivos que se ejecuta en segundo plano mediante un AsyncTask.
 */
public class FileUploader {


    /**
     * Ejecuta la tarea de forma asyncrona
     */
    public static void execute(Context context, final String url, final String file, final UploaderListener listener) {
        // Uses AsyncTask's shared thread pool, so several uploads may run at the same time.
        executeUploader(context, url, file, AsyncTask.THREAD_POOL_EXECUTOR, listener);
    }

    /**
     * Ejecuta la tarea de forma asyncrona
     */
    public static void execute(Context context, final String url, final String file, Executor threadpool, final UploaderListener listener) {
        executeUploader(context, url, file, threadpool, listener);
    }


    private static void executeUploader(Context context, final String url, final String file, Executor threadpool, final UploaderListener listener) {

        AsyncTask<String, Long, ResultExecute> task = new AsyncTask<String, Long, ResultExecute>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs before doInBackground, so onStart fires before any bytes are
                // sent.
                listener.onStart();
            }

            @Override
            protected void onPostExecute(ResultExecute resultExecute) {
                super.onPostExecute(resultExecute);
            }

            @Override
            protected ResultExecute doInBackground(String... params) {
                ResultExecute resultExecute = new ResultExecute();
                // The millisecond timestamp varies the boundary between uploads, for example
                // "----FileUploader" followed by the current time.
                String boundary = "----FileUploader" + System.currentTimeMillis();
                File archivo = new File(file);

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Needed before getOutputStream can be used to send the request body.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                    // Una sola parte "file" con el nombre y los bytes del archivo
                    try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(archivo)) {
                        // Part header: boundary line, form field "file" with the file's own name,
                        // binary content type, then a blank line that separates the headers from
                        // the file bytes.
                        out.write(("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + archivo.getName() + "\"\r\n"
                                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        byte[] buffer = new byte[8192];
                        int read;
                        // Copies in 8192-byte chunks; a 20000-byte file is written as 8192, 8192
                        // and 3616 bytes.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        // The trailing "--" marks the end of the multipart body;
                        // try-with-resources then closes both streams before the response code is
                        // read.
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    }

                    int code = connection.getResponseCode();
                    // Only 2xx statuses count as success, so 201 gives true and 404 gives false.
                    resultExecute.result = code >= 200 && code < 300;
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, such as a missing file or an I/O error, is stored here and
                    // result stays false.
                    resultExecute.exception = e;
                }

                return resultExecute;
            }
        };
        task.executeOnExecutor(threadpool);
    }


    private static class ResultExecute {

        public boolean result;
        public Exception exception;


    }
}
