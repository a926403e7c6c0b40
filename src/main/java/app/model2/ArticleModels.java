/*
 * Response models for an article feed: ApiResponse carries an ArticleList, whose lists hold
 * articles plus two groups of comments. Fields are bound through the FieldAlias annotation. Each
 * nested type is an inner, non-static class, so every instance is tied to an enclosing
 * ArticleModels object.
 */
package app.model2;

import json.FieldAlias;

import app.billing.config.Catalog;
import app.billing.config.Sections;

import api.ApiResponse;

import java.util.List;

public class ArticleModels extends ApiResponse<ArticleModels.ArticleList> {
    public class ArticleList {
        @FieldAlias("")
        public List<Article> articles;
        @FieldAlias("")
        public List<Comment> pinnedComments;
        @FieldAlias("")
        public List<Comment> recentComments;
    }

    public class Article {
        @FieldAlias("")
        public int id;
        @FieldAlias("")
        public String title;
        @FieldAlias("")
        public int type;
        @FieldAlias("")
        public float score;
        @FieldAlias("")
        public List<Attachment> attachments;
        /**
         * The category reuses the Catalog.Timing type from the billing config rather than a type
         * declared here.
         */
        @FieldAlias("")
        public Catalog.Timing category;
        /**
         * An article's comments are Sections.Link entries, not the Comment type that ArticleList
         * uses.
         */
        @FieldAlias("")
        public List<Sections.Link> comments;
    }

    public class Attachment {
        @FieldAlias("")
        public String type;
        @FieldAlias("")
        public float weight;
    }

    public class Comment {
        @FieldAlias("")
        public long id;
        @FieldAlias("")
        public Author author;
    }

    public class Author {
        @FieldAlias("")
        public String label;
    }

    /**
     * Neither Counter nor Contact is referenced by the other types in this file.
     */
    public class Counter {
        @FieldAlias("")
        public int count;
        @FieldAlias("")
        public long timestamp;
    }

    public class Contact {
        @FieldAlias("")
        public String name;
        @FieldAlias("")
        public String phone;
        @FieldAlias("")
        public String email;
    }
}
