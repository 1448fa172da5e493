package com.fennetor.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennetor.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private volatile int status = 200;
    private volatile String text = "page ";

    @Before
    public void startServer() throws Exception {
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_value_base_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getInfo", exchange -> {
            StringBuilder json = new StringBuilder("{\"info\": [");
            for (int i = 0; i <= 10; i++) {
                json.append(i == 0 ? "" : ", ").append("{\"html\": \"<p>").append(text).append(i).append("</p>\"}");
            }
            byte[] body = (status == 200 ? json + "]}" : "server error").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Picks a screen from the drawer (or none, for the start) and returns what its WebView shows
    private static String show(MainActivity activity, int position) throws InterruptedException {
        if (position >= 0) {
            ListView drawer = activity.findViewById(R.id.left_drawer);
            drawer.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.about_wview);
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachScreenShowsItsOwnEntry() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("<p>page 0</p>", show(activity, -1));
        assertEquals("<p>page 1</p>", show(activity, 1));
        assertEquals("<p>page 7</p>", show(activity, 2));
        assertEquals("<p>page 10</p>", show(activity, 3));
        assertEquals("<p>page 0</p>", show(activity, 0));
    }

    @Test
    public void aPageWithHashAndPercentSignsReachesTheWebViewWhole() throws Exception {
        text = "100% of #";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("<p>100% of #0</p>", show(activity, -1));
    }

    @Test
    public void eachScreenShowsItsOwnCachedPageWhenTheServerFails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(activity, 1);
        show(activity, 3);
        status = 500;
        assertEquals("<p>page 1</p>", show(activity, 1));
        server.stop(0);
        assertEquals("<p>page 10</p>", show(activity, 3));
    }
}
