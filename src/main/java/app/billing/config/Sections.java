package app.billing.config;

import java.util.List;

import api.ApiResponse;

public class Sections extends ApiResponse<Sections.SectionPage> {

    public static class Link {
        @Json.FieldAlias("")
        public String name;
        @Json.FieldAlias("")
        public String label;
        @Json.FieldAlias("")
        public String href;
    }

    public static class Section {
        @Json.FieldAlias("")
        public int id;
        @Json.FieldAlias("")
        public List<Link> links;
        @Json.FieldAlias("")
        public Catalog.Timing timing;
    }

    public static class SectionPage {
        @Json.FieldAlias("")
        public List<Section> sections;
        @Json.FieldAlias("")
        public int status;
    }
}
