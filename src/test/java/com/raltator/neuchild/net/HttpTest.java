/*
 * Robolectric tests of the Http layer against a MockWebServer reached through the proxy from
 * Await. A recorder callback writes each event into events in order; tests wait until finish
 * appears, then compare the sequence, the parsed result and the request the server took. Together
 * they pin down the callback order, the path and body layout with the common segments, error
 * mapping, cancel by tag, the statistics sender, UserApi's config and the Version rule.
 */
package com.raltator.neuchild.net;

import android.support.annotation.NonNull;

import com.raltator.neuchild.Await;
import com.raltator.neuchild.model.BaseModel;
import com.raltator.neuchild.model.Books;
import com.raltator.neuchild.model.Version;
import com.raltator.neuchild.net.http.Http;
import com.raltator.neuchild.net.http.base.BaseResult;
import com.raltator.neuchild.net.http.base.HttpCallback;
import com.raltator.neuchild.net.http.base.Request;
import com.raltator.neuchild.net.http.base.RequestFactory;
import com.raltator.neuchild.util.JsonUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /**
     * Path segments expected after every store path, for GET and POST alike; the values are
     * asserted as they stand.
     */
    private static final String COMMON_SEGMENTS =
            "format/json/cat_id/1018/client/neuchildnew/platform/android/version/1.0.0/channel/official";

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Filled from the callbacks in the order they happen; a test clears it before reusing it.
     */
    private final List<String> events = new ArrayList<>();
    private BaseResult result;

    @Before
    public void setUp() {
        Await.proxyTo(server);
        // The config is reached statically and shared between tests, so each test points it back
        // at the store base URL.
        Http.getConfig().setBaseUrl(ApiConstants.STORE_BASE_URL);
    }

    /**
     * Records start, success with its tag, error with code and message, and finish, and keeps the
     * last success result for assertions.
     */
    private <T extends BaseResult> HttpCallback<T> recorder() {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(@NonNull T result, Object tag) {
                HttpTest.this.result = result;
                events.add("success " + tag);
            }

            @Override
            public void onError(int code, String message, Object tag) {
                events.add("error " + code + " " + message);
            }

            @Override
            public void onStart(Object tag) {
                events.add("start");
            }

            @Override
            public void onFinish(Object tag) {
                events.add("finish");
            }
        };
    }

    private void getBooks() throws InterruptedException {
        Http.get(ApiConstants.BOOKS_PATH, Books.class).enqueue(recorder());
        // finish is the last event, so waiting for it means the whole sequence is in.
        Await.until(() -> events.contains("finish"));
    }

    @Test
    public void getParsesTheAnswerIntoTheModelOnTheStorePath() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"statuscode\":0,\"books\":[{\"type\":\"g\",\"goodsName\":\"A\"}]}"));
        getBooks();

        // The success event carries the tag, which is the request URL BOOKS_PATH, as Request sets
        // it.
        assertEquals(Arrays.asList("start", "success " + ApiConstants.BOOKS_PATH, "finish"), events);
        assertEquals("A", ((Books) result).getBooks().get(0).getName());
        HttpUrl url = Await.url(server.takeRequest());
        assertEquals("www.store.example", url.host());
        // The relative path lands under /store/ on the store host, followed by the common
        // segments.
        assertTrue(url.encodedPath(), url.encodedPath().endsWith("/store/" + ApiConstants.BOOKS_PATH + "/" + COMMON_SEGMENTS));
    }

    @Test
    public void nonZeroStatusCodeGivesItsError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"statuscode\":7,\"error\":\"closed\"}"));
        getBooks();
        // A parsed answer with a non-zero statuscode reports that code and its error text, still
        // between start and finish.
        assertEquals(Arrays.asList("start", "error 7 closed", "finish"), events);
    }

    @Test
    public void httpErrorAndUnparsableBodyGiveConfigError() throws Exception {
        String configError = "error " + Http.getConfig().getErrorCode() + " " + Http.getConfig().getErrorMessage();
        // An HTTP 500 gives the config error even though its body would parse as a success.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"statuscode\":0}"));
        getBooks();
        assertEquals(Arrays.asList("start", configError, "finish"), events);

        events.clear();
        // A body that JSON cannot parse gives the same config error rather than escaping as an
        // exception.
        server.enqueue(new MockResponse().setBody("not json"));
        getBooks();
        assertEquals(Arrays.asList("start", configError, "finish"), events);
    }

    @Test
    public void cancelByTagDropsTheAnswer() throws Exception {
        // The one-second body delay keeps the request in flight long enough for cancel to reach
        // it.
        server.enqueue(new MockResponse().setBody("{\"statuscode\":0}").setBodyDelay(1, TimeUnit.SECONDS));
        Http.get(ApiConstants.BOOKS_PATH, Books.class).enqueue(recorder());
        Http.cancel(ApiConstants.BOOKS_PATH);
        // A canceled request is still expected to report finish, but never success.
        Await.until(() -> events.contains("finish"));
        assertFalse(events.toString(), events.contains("success " + ApiConstants.BOOKS_PATH));
    }

    @Test
    public void requestSenderSendsItsParamsWithStatisticsCommonParams() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"statuscode\":0}"));
        Map<String, String> params = new HashMap<>();
        params.put("event", "open");
        // RequestSender posts to the statistics host; the test expects the caller's params and the
        // common ones in the query string.
        new RequestSender().post(ApiConstants.STATISTICS_BASE_URL + "stat", params);

        HttpUrl url = Await.url(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals("statistics.store.example", url.host());
        assertEquals("/stat", url.encodedPath());
        assertEquals("open", url.queryParameter("event"));
        assertEquals("1018", url.queryParameter("cat_id"));
        assertEquals("official", url.queryParameter("channel"));
        // device is only required to exist; date must match digits in year/month/day
        // hour:minute:second form.
        assertNotNull(url.queryParameter("device"));
        assertTrue(url.queryParameter("date").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void formPostSendsCommonFieldsBeforeTheCallers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"statuscode\":0}"));
        Http.post("user/login", BaseModel.class).addParam("name", "hello").enqueue(recorder());
        Await.until(() -> events.contains("finish"));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // POST keeps the common segments in the path as well.
        assertTrue(Await.url(request).encodedPath().endsWith("/store/user/login/" + COMMON_SEGMENTS));
        String body = request.getBody().readUtf8();
        // Common fields lead the form body and the caller's param ends it, the order
        // Request.getParams builds with global params first.
        assertTrue(body, body.startsWith("format=json&cat_id=1018&client=neuchildnew&platform=android&version=1.0.0&"));
        assertTrue(body, body.endsWith("name=hello"));
    }

    @Test
    public void requestUserSetsTheConfigAndCancelsItsRequest() {
        List<Request<?>> made = new ArrayList<>();
        List<Request<?>> canceled = new ArrayList<>();
        // A factory whose GET requests record themselves when made and when canceled; POST throws,
        // so the test also proves requestUser never posts.
        Http.getConfig().setRequestFactory(new RequestFactory() {
            @Override
            public <T extends BaseResult> Request<T> createGetCall(String url, Class<T> clazz, boolean... cacheResult) {
                Request<T> request = new Request<T>(0, url, clazz, cacheResult) {
                    @Override
                    public void cancel() {
                        canceled.add(this);
                    }
                };
                made.add(request);
                return request;
            }

            @Override
            public <T extends BaseResult> Request<T> createPostCall(String url, Class<T> clazz) {
                throw new AssertionError();
            }
        });
        try {
            new UserApi().requestUser();
        } finally {
            // Reset in finally so the swapped factory does not leak into other tests through the
            // shared config.
            Http.getConfig().setRequestFactory(null);
        }

        // requestUser is expected to leave these values in the shared config.
        assertEquals(ApiConstants.STORE_BASE_URL, Http.getConfig().getBaseUrl());
        assertEquals(Integer.MAX_VALUE, Http.getConfig().getErrorCode());
        assertEquals("Failed to request data.", Http.getConfig().getErrorMessage());
        assertEquals(1, made.size());
        assertEquals("", made.get(0).getUrl());
        Map<String, String> expected = new HashMap<>();
        expected.put("format", "json");
        expected.put("name", "hello");
        // The merged params, global first, must be exactly format and name; a HashMap compares
        // equal to the LinkedHashMap by content.
        assertEquals(expected, made.get(0).getParams());
        // Every request requestUser made must also have been canceled.
        assertEquals(made, canceled);
    }

    @Test
    public void versionIsNewOnlyWithSwitchZeroAndADownloadUrl() {
        // Only switchStatus 0 together with an aosDownload URL counts as a new version.
        assertTrue(JsonUtils.fromJson("{\"switchStatus\":0,\"aosDownload\":\"http://x/app.apk\"}", Version.class).hasNewVersion());
        assertFalse(JsonUtils.fromJson("{\"switchStatus\":1,\"aosDownload\":\"http://x/app.apk\"}", Version.class).hasNewVersion());
        assertFalse(JsonUtils.fromJson("{\"switchStatus\":0}", Version.class).hasNewVersion());
    }
}
