/*
 * Fetches the Google Play install referrer and fans it out. It reports selected query fields as an
 * event, logs the raw value to TrackingSdk, saves it in preferences and notifies an optional
 * ReferrerCallback. init opens an InstallReferrerClient whose ReferrerStateListener calls
 * handleReferrer and drives reconnects. The listener shares the static retryCount, referrerHandled
 * flag and handler with this class. getInstallReferrer and restoreStoredReferrer later read the
 * saved value back.
 */
package install.referrer;

import app.events2.TrackingSdk;
import app.android.PrefsHelper;
import app.util.EventTracker;
import app.util2.XorCodec;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import app.android.AppRuntime;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Трекер для получения Google Play Install Referrer.
 *
 */
public class InstallReferrerTracker {

    /**
     * Holder idiom: the instance is created the first time getInstance runs, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    }


    public static InstallReferrerTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static String TAG = XorCodec.xorToString(new byte[]{}, "");
    InstallReferrerClient client;

    private InstallReferrerTracker() {
    }

    static boolean referrerHandled = false;
    Runnable runnable = null;
    static int retryCount = 0;
    /**
     * Created when the class is initialised, so it is bound to the looper of the thread that first
     * touches the class. The listener posts delayed retries on it.
     */
    static final Handler handler = new Handler();

    /**
     * Each step runs even if an earlier one fails: a failure while reporting is caught and
     * printed, and the value is still stored, saved and passed to the callback.
     */
    void handleReferrer(Context context, String referrer) {
        try {
            reportReferrer(context, referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        storeReferrer(referrer);
        PrefsHelper.putString(context, XorCodec.xorToString(new byte[]{}, ""), referrer);
        if (callback != null) {
            callback.onReferrerReceived(referrer);
        }
    }

    private void reportReferrer(Context context, String referrer) {
        // The raw referrer is appended to a string built around the package name and parsed as a
        // Uri, so that getQueryParameter can read its fields.
        String fakeUri = XorCodec.xorToString(new byte[]{}, "") + context.getPackageName() + XorCodec.xorToString(new byte[]{}, "") + referrer;
        Uri uri = Uri.parse(fakeUri);
        List<String> params = Arrays.asList(
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, "")
        );
        // LinkedHashMap keeps the fields in the order of params, and fields that are missing or
        // empty are left out.
        Map<String, String> eventValuesMap = new LinkedHashMap<>();
        for (String param : params) {
            extractParam(uri, param, eventValuesMap);
        }
        for (Map.Entry<String, String> pair : eventValuesMap.entrySet()) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + pair.getKey() + XorCodec.xorToString(new byte[]{}, "") + pair.getValue());
        }
        EventTracker.sendEvent(context, XorCodec.xorToString(new byte[]{}, ""), eventValuesMap);
    }

    private void storeReferrer(String referrer) {
        try {
            TrackingSdk.logPriorityEvent(XorCodec.xorToString(new byte[]{}, ""), referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Берет сохраненный referrer и, если он не пустой, передает его в TrackingSdk.
     */
    public void restoreStoredReferrer() {
        // An empty string comes back when nothing has been saved, so nothing is sent before
        // handleReferrer has run.
        String referrer = getInstallReferrer();
        if(!TextUtils.isEmpty(referrer)){
            storeReferrer(referrer);
        }
    }

    public String getInstallReferrer() {
        String referrer = PrefsHelper.getString(AppRuntime.getContext(), XorCodec.xorToString(new byte[]{}, "")
                ,"");
        return referrer;
    }


    /**
     * May stay null; set it before init so the referrer, once received, reaches it.
     */
    private ReferrerCallback callback;

    /**
     * Инициализация трекера.
     *
     * <p>Инициализирует Google Play Install Referrer API и начинает процесс
     * получения данных реферального трафика.</p>
     *
     * @param context контекст приложения
     */
    public void init(Context context) {
        // Every call, including retries, builds a fresh client that replaces the field the
        // listener later reads and ends.
        if (context.isRestricted()) {
            return;
        }
        client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        client.startConnection(new ReferrerStateListener(this, context));
    }

    /**
     * Устанавливает callback-интерфейс для получения обработанных данных referrer.
     *
     * <p>Callback вызывается после успешного получения и сохранения
     * данных реферального трафика.</p>
     *
     * @param referrerCallback реализация {@link ReferrerCallback}
     */
    public void setCallback(ReferrerCallback referrerCallback) {
        this.callback = referrerCallback;
    }

    /**
     * Извлекает параметр из URI referrer и добавляет его в Map, если он не пустой.
     */
    private void extractParam(Uri uri, String param, Map<String,String> eventValuesMap) {
        String value = uri.getQueryParameter(param);
        if (!TextUtils.isEmpty(value)) {
            eventValuesMap.put(param,value);
        }
    }



}
