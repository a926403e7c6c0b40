/*
 * Response whose payload is a page of sections with a status; each Section carries an id, a list
 * of named links and a Catalog.Timing.
 */
package app.billing.config;

import json.FieldAlias;
import java.util.List;

import api.ApiResponse;

public class Sections extends ApiResponse<Sections.SectionPage> {

    public static class Link {
        @FieldAlias("")
        public String name;
        @FieldAlias("")
        public String label;
        @FieldAlias("")
        public String href;
    }

    public static class Section {
        @FieldAlias("")
        public int id;
        @FieldAlias("")
        public List<Link> links;
        /**
         * Catalog.Timing is an inner class of Catalog, so creating one needs an enclosing Catalog
         * instance.
         */
        @FieldAlias("")
        public Catalog.Timing timing;
    }

    public static class SectionPage {
        @FieldAlias("")
        public List<Section> sections;
        @FieldAlias("")
        public int status;
    }
}
