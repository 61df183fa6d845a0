// Stand-in for a request of the HTTP library that no registry serves: a form POST on a thread.
package h4;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;

public class a_2 {
    private final String url;
    private final StringBuilder body = new StringBuilder();

    private a_2(String url) {
        this.url = url;
    }

    public static a_2 b(String url) {
        return new a_2(url);
    }

    public a_2 s(String key, String value) {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(key, UTF_8)).append('=').append(URLEncoder.encode(value, UTF_8));
        return this;
    }

    public a_2 u(j4.e_2 priority) {
        return this;
    }

    public a_2 t() {
        return this;
    }

    public void o(m4.e_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes(UTF_8));
                String response = new String(connection.getInputStream().readAllBytes(), UTF_8);
                main.post(() -> listener.b(response));
            } catch (Exception e) {
                main.post(() -> listener.a(new l4.a_2(e)));
            }
        }).start();
    }
}
