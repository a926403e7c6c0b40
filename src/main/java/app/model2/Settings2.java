package app.model2;

import api.ApiResponse;

public class Settings2 extends ApiResponse<Settings2.SettingsInfo> {
    public class SettingsInfo {
    }
}
