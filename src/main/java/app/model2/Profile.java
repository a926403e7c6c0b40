/*
 * API response wrapper whose ProfileInfo payload declares no fields.
 */
package app.model2;

import api.ApiResponse;

public class Profile extends ApiResponse<Profile.ProfileInfo> {
    public class ProfileInfo {
    }
}
