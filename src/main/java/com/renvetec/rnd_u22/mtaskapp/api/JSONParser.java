/*
 * makeHttpRequest sends form parameters either as a POST body or as a GET query string, and
 * multipost sends a multipart body. Both POST paths share post, which writes the entity and hands
 * the connection to read. read parses the whole response body as one JSON object.
 */
package com.renvetec.rnd_u22.mtaskapp.api;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

//Sends a request to the M-Task server and returns its JSON answer
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
        // Any method string other than "POST" is sent as a GET.
        if (method.equals("POST")) {
            return post(url, new UrlEncodedFormEntity(params, "UTF-8"));
        }
        // format yields text such as "a=1&b=2" with no "?", so the url must already end with one,
        // e.g. ".../tasks.php?" plus "id=5".
        return read((HttpURLConnection) new URL(url + URLEncodedUtils.format(params, "UTF-8")).openConnection());
    }

    public JSONObject multipost(String url, MultipartEntity entity) throws IOException, JSONException {
        return post(url, entity);
    }

    private JSONObject post(String url, HttpEntity entity) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        // The entity supplies the content type, which for a multipart body carries its boundary.
        connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        // The output stream is closed before the answer is read.
        try (OutputStream out = connection.getOutputStream()) {
            entity.writeTo(out);
        }
        return read(connection);
    }

    private JSONObject read(HttpURLConnection connection) throws IOException, JSONException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                json.write(buffer, 0, n);
            }
            // Bytes are decoded only once all of them have arrived, so a UTF-8 character split
            // across two reads stays intact; a body that is not a JSON object throws
            // JSONException.
            return new JSONObject(json.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
