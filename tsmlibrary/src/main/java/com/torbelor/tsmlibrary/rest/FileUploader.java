package com.torbelor.tsmlibrary.rest;

import android.content.Context;
import android.os.AsyncTask;

import com.torbelor.tsmlibrary.rest.interfaces.UploaderListener;

import java.util.concurrent.Executor;

/**
 * Uploader de archivos que se ejecuta en segundo plano mediante un AsyncTask.
 */
public class FileUploader {


    /**
     * Ejecuta la tarea de forma asyncrona
     */
    public static void execute(Context context, final String url, final String file, final UploaderListener listener) {
        // Uses AsyncTask's shared pool, so this upload can run in parallel with other tasks on
        // that pool.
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
            }

            @Override
            protected void onPostExecute(ResultExecute resultExecute) {
                super.onPostExecute(resultExecute);
            }

            @Override
            protected ResultExecute doInBackground(String... params) {
                return null;
            }
        };
        // A new task is built per call because an AsyncTask runs at most once. executeOnExecutor
        // must be called from the main thread.
        task.executeOnExecutor(threadpool);
    }


    /**
     * Carries the outcome and any caught exception from the background thread to onPostExecute.
     */
    private static class ResultExecute {

        public boolean result;
        public Exception exception;


    }
}
