/*
 * Copies the body of a GET on fileUrl into file through a one-megabyte buffer; an existing file is
 * truncated first, and the connection is disconnected after both streams close, whether or not the
 * copy succeeded.
 */
package com.renvetec.rnd_u22.mtaskapp.Customview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//Downloads a file from the server into a local file
public class FileDownloader {
    private static final int MEGABYTE = 1024 * 1024;

    public static void downloadFile(String fileUrl, File file) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
        urlConnection.connect();
        // For an HTTP error status getInputStream throws IOException, which reaches the caller
        // after the finally block runs.
        try (InputStream inputStream = urlConnection.getInputStream();
             OutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
        } finally {
            urlConnection.disconnect();
        }
    }
}
