/*
 * Stand-in for zuo.biao.library.manager.HttpManager (ZBLibrary), which no registry serves.
 * post() sends a real form POST on a background thread and answers on the main thread.
 */
package zuo.biao.library.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import zuo.biao.library.bean.Parameter;

public class HttpManager {

    public interface OnHttpResponseListener {
        void onHttpRequestSuccess(int requestCode, int resultCode, String resultData, String resultJson);

        void onHttpRequestError(int requestCode, Exception exception);
    }

    private static final HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        return instance;
    }

    public void post(final List<Parameter> params, final String url, final int requestCode,
                     final OnHttpResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    StringBuilder body = new StringBuilder();
                    for (Parameter p : params) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(p.key, "UTF-8")).append('=')
                                .append(URLEncoder.encode(p.value == null ? "" : String.valueOf(p.value), "UTF-8"));
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    final int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    conn.disconnect();
                    final String json = bytes.toString("UTF-8");
                    if (code >= 400) {
                        throw new java.io.IOException("HTTP " + code + ": " + json);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpRequestSuccess(requestCode, code, json, json);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpRequestError(requestCode, e);
                        }
                    });
                }
            }
        }).start();
    }
}
