package com.renvetec.rnd_u22.mtaskapp.api;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

//Sends a request to the M-Task server and returns its JSON answer
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
        HttpRequestBase request;
        if (method.equals("POST")) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            request = post;
        } else {
            request = new HttpGet(url + URLEncodedUtils.format(params, "UTF-8"));
        }
        return execute(request);
    }

    public JSONObject multipost(String url, MultipartEntity entity) throws IOException, JSONException {
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        return execute(post);
    }

    //Plain HTTP only (every server URL is http): the default client's SSL factory needs
    //org.apache.http.conn.ssl classes that the Android platform replaces with its own older ones
    private JSONObject execute(HttpRequestBase request) throws IOException, JSONException {
        try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();
             CloseableHttpResponse response = client.execute(request)) {
            String json = EntityUtils.toString(response.getEntity(), "UTF-8");
            return new JSONObject(json);
        }
    }
}
