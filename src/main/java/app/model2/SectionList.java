/*
 * API response wrapper whose SectionHeader payload declares no fields.
 */
package app.model2;

import api.ApiResponse;

public class SectionList extends ApiResponse<SectionList.SectionHeader> {
    public class SectionHeader {
    }
}
