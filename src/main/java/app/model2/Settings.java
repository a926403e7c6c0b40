/*
 * An ApiResponse typed to SettingsInfo, an inner class that declares no fields.
 */
package app.model2;

import api.ApiResponse;

public class Settings extends ApiResponse<Settings.SettingsInfo> {
    public class SettingsInfo {
    }
}
