package install.referrer;

/**
 * Интерфейс обратного вызова для получения данных от Google Play Install Referrer API.
 * <p>Используется в {@link InstallReferrerTracker} для передачи полученного referrer.</p>
 *
 * @see InstallReferrerTracker
 *
 */
public interface ReferrerCallback {

    /**
     * Вызывается после успешного получения данных реферального трафика.
     *
     * @param referrerData сырые данные реферального трафика
     */
    void onReferrerReceived(String referrerData);
}
