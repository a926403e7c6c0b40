/*
 * Tests three downloaders against Robolectric's shadow `DownloadManager` and a local JDK
 * `HttpServer`. `AppDownloader` sends APKs through `DownloadManager`, `UrlFileDownloader` writes
 * an HTTP body to a file, and `VideoDownloader` fills a bounded video cache. Before each test the
 * server starts on a free port and serves one fixed 70000-byte body, answering 404 for any path
 * containing "missing"; it is stopped after the test. Callbacks arrive through the main looper, so
 * `idleUntil` alternates idling it and sleeping until a condition holds. Listener callbacks are
 * recorded as text lines in `events`.
 */
package com.dorvanor.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;

import com.dorvanor.sdk.ad.AdData;
import com.dorvanor.sdk.util.StorageUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    private String base;
    /**
     * The same bytes serve every found path. The length checks and byte-for-byte comparisons below
     * compare against this array.
     */
    private final byte[] body = new byte[70000];

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // The cast wraps, so the pattern repeats every 256 bytes and a misplaced chunk shows
            // up as a mismatch.
            body[i] = (byte) i;
        }
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default. The
        // actual port is read back for `base`.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = !exchange.getRequestURI().getPath().contains("missing");
            // A length of -1 tells `HttpServer` that no body follows, so a 404 is sent with
            // headers only.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idle plus 10 ms sleep, about 5 s. The closing assert fails the test
        // if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private AppDownloadListener recorder() {
        return new AppDownloadListener() {
            public void onStart(String appName) {
                events.add("start " + appName);
            }

            public void onError(String appName, String msg) {
                events.add("error " + appName + ": " + msg);
            }

            public void onFinish(String url, File destFile) {
                events.add("finish " + url + " " + destFile.getName());
            }
        };
    }

    @Test
    public void apkIsDownloadedThroughDownloadManager() throws Exception {
        AppDownloader downloader = new AppDownloader();
        downloader.setListener(recorder());
        AdData ad = new AdData();
        ad.downloadUrl = "https://cdn.test/game.apk";
        ad.appName = "Game";
        downloader.startAppDownload(app, ad);
        assertEquals("start Game", events.get(0));
        // Starting an APK download also shows the "start download" string resource as a toast.
        assertEquals(app.getString(com.android.game.R.string.cashcat_sdk_start_download), ShadowToast.getTextOfLatestToast());

        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The task's download id stays -1 until the request has been enqueued, so the test waits
        // before looking the request up.
        idleUntil(() -> downloader.task.getDownloadId() != -1);
        DownloadManager.Request request = dm.getRequest(downloader.task.getDownloadId());
        assertEquals("https://cdn.test/game.apk", shadowOf(request).getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION, shadowOf(request).getNotificationVisibility());
        // Marking the shadow request successful lets the downloader's completion check report
        // "finish". The file name "Game.apk" is the app name plus ".apk".
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        idleUntil(() -> events.size() == 2);
        assertEquals("finish https://cdn.test/game.apk Game.apk", events.get(1));
        assertEquals("Game.apk", downloader.getCompletedFile(app).getName());
    }

    @Test
    public void onlyHttpApkUrlsAreDownloadedAndFailuresReported() throws Exception {
        AppDownloader downloader = new AppDownloader();
        downloader.setListener(recorder());
        // An empty URL, a non-HTTP scheme and a non-.apk path are each refused before any request
        // is made, with the same "Parameter error" and an empty app name.
        for (String url : new String[]{"", "ftp://cdn.test/game.apk", "https://cdn.test/game.zip"}) {
            downloader.startDownload(app, url);
        }
        assertEquals(3, events.size());
        assertTrue(events.stream().allMatch(e -> e.equals("error : Parameter error")));
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, dm.getRequestCount());

        events.clear();
        // A query after ".apk" is still accepted as an APK URL.
        downloader.startDownload(app, "http://cdn.test/a.apk?v=2");
        idleUntil(() -> downloader.task.getDownloadId() != -1);
        shadowOf(dm.getRequest(downloader.task.getDownloadId())).setStatus(DownloadManager.STATUS_FAILED);
        idleUntil(() -> events.size() == 2);
        // `startDownload` has no `AdData`, so the app name in the error is null. Index 1 because
        // the start callback came first.
        assertEquals("error null: Download failed", events.get(1));
    }

    @Test
    public void fileDownloadReportsProgressAndErrors() throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        // Holds the last `cur` and `total` passed to `onProgress`.
        long[] last = {0, 0};
        DownloadCallback callback = new DownloadCallback() {
            public void onProgress(long cur, long total) {
                events.add("progress");
                last[0] = cur;
                last[1] = total;
            }

            public void onError(String msg) {
                events.add("error");
            }

            public void onStart() {
                events.add("start");
            }

            public boolean shouldOverwrite(File file) {
                return true;
            }

            public boolean onSuccess(File file) {
                events.add("success " + file.getName());
                return true;
            }
        };
        new UrlFileDownloader().download(base + "data.bin", dir.getPath() + File.separator, "data.bin", callback);
        // Waits until the newest event is the success line.
        idleUntil(() -> events.get(events.size() - 1).startsWith("success"));
        assertEquals("start", events.get(0));
        assertTrue(events.contains("progress"));
        // The final progress call reports both current and total as the full 70000 bytes.
        assertArrayEquals(new long[]{body.length, body.length}, last);
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "data.bin").toPath()));

        events.clear();
        new UrlFileDownloader().download(base + "missing.bin", dir.getPath() + File.separator, "missing.bin", callback);
        idleUntil(() -> events.contains("error"));
        // A 404 reports an error and leaves no file at the target path.
        assertFalse(new File(dir, "missing.bin").exists());
    }

    @Test
    public void videoCacheKeepsTwentyFilesDroppingTheOldest() throws Exception {
        File video = new File(StorageUtils.getCachePath(app), "video");
        video.mkdirs();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 20; i++) {
            File f = new File(video, "old" + i + ".mp4");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Only old1 has the same 70000-byte length as the served body. The second download
                // below relies on that match.
                out.write(i == 1 ? body : new byte[1]);
            }
            // Modification times start 100 s in the past, 1 s apart, so old0 is the oldest and
            // old19 the newest.
            f.setLastModified(now - 100000 + i * 1000);
        }
        File[] finished = new File[1];
        long[] progress = {0, 0};
        VideoDownloadCallback callback = new VideoDownloadCallback() {
            public void onDownloadStart() {
            }

            public void onProgress(long totalBytes, long curBytes) {
                progress[0] = totalBytes;
                progress[1] = curBytes;
            }

            public void onDownloadFinish(File file) {
                finished[0] = file;
            }

            public void onError(String msg) {
            }
        };
        new VideoDownloader().downloadVideo(app, base + "clips/new.mp4", callback);
        idleUntil(() -> finished[0] != null);
        assertEquals("new.mp4", finished[0].getName());
        assertEquals(body.length, progress[0]);
        // 19 old files plus new.mp4: the oldest was dropped to keep 20.
        assertEquals(20, video.list().length);
        assertFalse(new File(video, "old0.mp4").exists());

        // The same length is already cached in the oldest file: it is handed back and kept.
        new File(video, "extra.mp4").createNewFile();
        // Reset so the wait below sees the second download's callback, not the first one's.
        finished[0] = null;
        new VideoDownloader().downloadVideoAs(app, base + "clips/again.mp4", "old1.mp4", callback);
        idleUntil(() -> finished[0] != null);
        assertTrue(new File(video, "old1.mp4").exists());
    }
}
