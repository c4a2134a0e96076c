/*
 * Checks that each UfaceOffline call posts a form-encoded request to its device path, with its
 * fields in a fixed order, and that the device's answer reaches the callback. Before every test,
 * System.out is redirected into a buffer so printed messages can be checked, and initHost points
 * the library at the server; after the test, both steps are undone. Answers arrive on OkHttp's
 * threads, so the callback feeds a queue that expect reads with a timeout. Each call is checked
 * before the next one is made, which keeps the server's request log and the queue in step.
 */
package com.evrevan.ufaceoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * MockWebServer plays the device: it answers each request with its path, or with the status set here.
 */
public class UfaceOfflineTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own server, queue
     * and log.
     */
    private final MockWebServer device = new MockWebServer();
    /**
     * Thread-safe, because callbacks add to it from OkHttp's threads while the test thread polls.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * Captured at construction, before start replaces System.out, so stop can put the real stream
     * back.
     */
    private final PrintStream stdout = System.out;
    /**
     * Volatile because the test thread sets it and the server's dispatcher thread reads it;
     * setting 500 makes every later answer a failure.
     */
    private volatile int status = 200;

    /**
     * Failures are stored as "error: " plus the exception message, so both outcomes can be
     * compared as strings.
     */
    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            answers.add("error: " + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            answers.add(response);
        }
    };

    @Before
    public void start() throws Exception {
        // A dispatcher, unlike queued responses, serves any number of requests; a POST to
        // /getDeviceKey is answered with "answer /getDeviceKey".
        device.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(status).setBody("answer " + request.getPath());
            }
        });
        device.start();
        System.setOut(new PrintStream(log, true));
        // device.url("/") gives this run's random port with a trailing slash.
        UfaceOffline.initHost(device.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        System.setOut(stdout);
        device.shutdown();
    }

    /** The next request reached the device at path with this form body, and its answer reached the callback. */
    private void expect(String path, String form) throws Exception {
        // Waits up to five seconds; if no request arrives, this is null and the next line fails.
        RecordedRequest request = device.takeRequest(5, TimeUnit.SECONDS);
        // getPath includes any query string, so equality here also shows that no field went into
        // the URL.
        assertEquals("POST /" + path, request.getMethod() + " " + request.getPath());
        // startsWith allows a charset parameter after the media type.
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The whole body is compared as one string, so field names, order and encoding must all
        // match; the values in these tests need no percent-encoding.
        assertEquals(form, request.getBody().readUtf8());
        // Waiting for this answer keeps it from being taken as the next call's answer; poll gives
        // null on timeout, which fails the comparison.
        assertEquals("answer /" + path, answers.poll(5, TimeUnit.SECONDS));
    }

    private void awaitLog(String text) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds, because the callback prints from
        // OkHttp's thread at no fixed time.
        for (int i = 0; i < 100 && !log.toString().contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(log.toString(), log.toString().contains(text));
    }

    @Test
    public void emptyHostIsRefusedAndTheOldOneKept() throws Exception {
        UfaceOffline.initHost("");
        // Checked right away, without awaitLog, so the message must be printed during initHost
        // itself.
        assertTrue(log.toString().contains("host must be not empty"));
        UfaceOffline.getDeviceKey(callback);
        // The request still reaches the server set in start, which shows the empty host did not
        // replace it; getDeviceKey sends an empty form.
        expect("getDeviceKey", "");
    }

    @Test
    public void passwordAndDeviceKey() throws Exception {
        UfaceOffline.setPassWord("old", "new", callback);
        // Unlike most calls, this form has no pass field, only oldPass and newPass.
        expect("setPassWord", "oldPass=old&newPass=new");
        UfaceOffline.getDeviceKey(callback);
        expect("getDeviceKey", "");
    }

    @Test
    public void deviceSettings() throws Exception {
        UfaceOffline.setConfig("p", "cfg", callback);
        expect("setConfig", "pass=p&config=cfg");
        UfaceOffline.changeLogo("p", "img", callback);
        expect("changeLogo", "pass=p&imgBase64=img");
        UfaceOffline.setScreenOrt("p", "1", callback);
        expect("setScreenOrt", "pass=p&orientation=1");
        UfaceOffline.setTime("p", "1700000000", callback);
        expect("setTime", "pass=p&timestamp=1700000000");
        UfaceOffline.setScreenModeDevice("p", 2, callback);
        // The int screen mode is sent as its decimal text, and these two calls use paths under
        // device/.
        expect("device/setScreenMode", "pass=p&screenMode=2");
        UfaceOffline.setActScreenImgDevice("p", "img", callback);
        expect("device/setActScreenImg", "pass=p&img=img");
    }

    @Test
    public void network() throws Exception {
        UfaceOffline.setNetInfoAuto("p", callback);
        // Both network calls post to setNetInfo; isDHCPMod is 1 for automatic and 2 for static,
        // where ip, gateway, subnetMask and DNS follow in that order.
        expect("setNetInfo", "pass=p&isDHCPMod=1");
        UfaceOffline.setNetInfoStatic("p", "10.0.0.9", "10.0.0.1", "255.0.0.0", "10.0.0.2", callback);
        expect("setNetInfo", "pass=p&isDHCPMod=2&ip=10.0.0.9&gateway=10.0.0.1&subnetMask=255.0.0.0&DNS=10.0.0.2");
        UfaceOffline.setWifi("p", "wifi", callback);
        expect("setWifi", "pass=p&wifiMsg=wifi");
    }

    @Test
    public void deviceControl() throws Exception {
        UfaceOffline.restartDevice("p", callback);
        expect("restartDevice", "pass=p");
        UfaceOffline.resetDevice("p", true, callback);
        // The boolean delete flag is sent as the text true or false.
        expect("device/reset", "pass=p&delete=true");
        UfaceOffline.resetDevice("p", false, callback);
        expect("device/reset", "pass=p&delete=false");
        UfaceOffline.openDoorControlDevice("p", callback);
        expect("device/openDoorControl", "pass=p");
    }

    @Test
    public void deviceCallbacks() throws Exception {
        UfaceOffline.setIdentifyCallBack("p", "cb", callback);
        // The URL field is callbackUrl here but url for the two calls after it.
        expect("setIdentifyCallBack", "pass=p&callbackUrl=cb");
        UfaceOffline.setImgRegCallBack("p", "cb", callback);
        expect("setImgRegCallBack", "pass=p&url=cb");
        UfaceOffline.setDeviceHeartBeat("p", "cb", callback);
        expect("setDeviceHeartBeat", "pass=p&url=cb");
    }

    @Test
    public void persons() throws Exception {
        UfaceOffline.createPerson("p", "json", callback);
        expect("person/create", "pass=p&person=json");
        UfaceOffline.updatePerson("p", "json", callback);
        expect("person/update", "pass=p&person=json");
        UfaceOffline.deletePerson("p", "1", callback);
        expect("person/delete", "pass=p&id=1");
        UfaceOffline.findPerson("p", "1", callback);
        expect("person/find", "pass=p&id=1");
        UfaceOffline.findByPagePerson("p", "1", 10, 2, callback);
        // All three paging calls share one path, with personId, then length, then index; the Index
        // and Length variants leave out the other field.
        expect("person/findByPage", "pass=p&personId=1&length=10&index=2");
        UfaceOffline.findByPagePersonIndex("p", "1", 2, callback);
        expect("person/findByPage", "pass=p&personId=1&index=2");
        UfaceOffline.findByPagePersonLength("p", "1", 10, callback);
        expect("person/findByPage", "pass=p&personId=1&length=10");
    }

    @Test
    public void passTimesAndPermissions() throws Exception {
        UfaceOffline.createPasstimePerson("p", "json", callback);
        expect("person/createPasstime", "pass=p&passtime=json");
        UfaceOffline.deletePasstimePerson("p", "1", callback);
        expect("person/deletePasstime", "pass=p&personId=1");
        UfaceOffline.permissionsCreatePerson("p", "1", "t", callback);
        expect("person/permissionsCreate", "pass=p&personId=1&time=t");
        UfaceOffline.permissionsDeletePerson("p", "1", callback);
        expect("person/permissionsDelete", "pass=p&personId=1");
    }

    @Test
    public void faces() throws Exception {
        UfaceOffline.createFace("p", "1", "f", "img", callback);
        expect("face/create", "pass=p&personId=1&faceId=f&imgBase64=img");
        UfaceOffline.updateFace("p", "1", "f", "img", callback);
        expect("face/update", "pass=p&personId=1&faceId=f&imgBase64=img");
        UfaceOffline.deleteFace("p", "f", callback);
        expect("face/delete", "pass=p&faceId=f");
        UfaceOffline.deletePersonFace("p", "1", callback);
        expect("face/deletePerson", "pass=p&personId=1");
        UfaceOffline.findFace("p", "1", callback);
        expect("face/find", "pass=p&personId=1");
        UfaceOffline.takeImgFace("p", "1", callback);
        expect("face/takeImg", "pass=p&personId=1");
        UfaceOffline.featureRegFace("p", "1", "f", "feat", "key", callback);
        expect("face/featureReg", "pass=p&personId=1&faceId=f&feature=feat&featureKey=key");
        UfaceOffline.icCardRegistFace("p", "1", callback);
        expect("face/icCardRegist", "pass=p&personId=1");
    }

    @Test
    public void photoComparison() throws Exception {
        UfaceOffline.photoComparison("p", "a", "b", callback);
        expect("photoComparison", "pass=p&img1=a&img2=b");
    }

    @Test
    public void recognitionRecords() throws Exception {
        UfaceOffline.findRecords("p", "1", 10, 2, "s", "e", callback);
        // The int length and index become decimal text; startTime and endTime are passed as given.
        expect("findRecords", "pass=p&personId=1&length=10&index=2&startTime=s&endTime=e");
        UfaceOffline.deleteRecords("p", "t", callback);
        expect("deleteRecords", "pass=p&time=t");
        UfaceOffline.deleteRecordsByUnixTime("p", "1700000000", callback);
        expect("deleteRecordsByUnixTime", "pass=p&unixTime=1700000000");
    }

    @Test
    public void icCardRecords() throws Exception {
        UfaceOffline.findICRecords("p", "1", 10, 2, "s", "e", callback);
        expect("findICRecords", "pass=p&personId=1&length=10&index=2&startTime=s&endTime=e");
        UfaceOffline.deleteICRecords("p", "t", callback);
        expect("deleteICRecords", "pass=p&time=t");
        UfaceOffline.deleteICRecordsByUnixTime("p", "1700000000", callback);
        expect("deleteICRecordsByUnixTime", "pass=p&unixTime=1700000000");
    }

    @Test
    public void defaultCallbackLogsTheAnswerOrTheFailure() throws Exception {
        UfaceOffline.getDeviceKey(new DefaultStringCallback());
        // The first answer has status 200, so the default callback prints its body.
        awaitLog("answer /getDeviceKey");
        // Later answers use 500, and the default callback prints the failure with that code.
        status = 500;
        UfaceOffline.getDeviceKey(new DefaultStringCallback());
        awaitLog("response's code is : 500");
    }

    @Test
    public void serverErrorAndUnreachableDeviceReachOnError() throws Exception {
        status = 500;
        UfaceOffline.getDeviceKey(callback);
        // This text is the IOException that RequestCall.execute raises for a status outside 2xx,
        // with the callback's prefix added.
        assertEquals("error: request failed, response's code is : 500", answers.poll(5, TimeUnit.SECONDS));
        // With the server stopped, the connection fails and onError gets OkHttp's IOException;
        // only the prefix is checked, which passes even if the message is null, and the longer
        // wait covers the connection attempt.
        device.shutdown();
        UfaceOffline.getDeviceKey(callback);
        assertTrue(answers.poll(10, TimeUnit.SECONDS).startsWith("error: "));
    }
}
