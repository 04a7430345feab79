/*
 * Makes one blocking HTTP request per call with a new Apache client and returns the response body
 * as a string, or null if the request fails. sendRequest is the form without parameters. The body
 * is also kept in a static field shared by all instances, so that field holds only the most recent
 * call's result.
 */
package global.passcodelockscreen;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequestHelper {
    static String lastResponse = null;

    public String sendRequest(String url, int requestType) {
        return sendRequestWithParams(url, requestType, null);
    }

    // requestType 2 sends a POST, 1 sends a GET
    public String sendRequestWithParams(String url, int requestType, List<NameValuePair> params) {
        // A failed request returns null, not the body of an earlier one.
        lastResponse = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = null;
            // Form parameters go in the body for type 2 and in the query string for type 1.
            // Example: params name=a with type 1 requests url?name=a, encoded as UTF-8.
            if (requestType == 2) {
                HttpPost httpPost = new HttpPost(url);
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
                httpResponse = httpClient.execute(httpPost);
            } else if (requestType == 1) {
                httpResponse = httpClient.execute(new HttpGet(params != null ? url + "?" + URLEncodedUtils.format(params, "utf-8") : url));
            }
            lastResponse = EntityUtils.toString(httpResponse.getEntity());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager in finally releases the client's connections
            // both after success and after each caught failure.
            httpClient.getConnectionManager().shutdown();
        }
        return lastResponse;
    }
}
