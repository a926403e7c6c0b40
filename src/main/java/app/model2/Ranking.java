/*
 * Ranking response whose payload is a list of RankItem entries, each pairing an article with a
 * caption, weight, status and label.
 */
package app.model2;

import json.FieldAlias;

import app.util2.XorCodec;

import api.ApiResponse;

import java.util.List;

public class Ranking extends ApiResponse<List<Ranking.RankItem>> {
    /**
     * Both keys are built once by XorCodec when the class loads and are then shared as constants.
     */
    public static final String KEY_PRIMARY = XorCodec.xorToString(new byte[]{}, "");
    public static final String KEY_SECONDARY = XorCodec.xorToString(new byte[]{}, "");

    public class RankItem {
        @FieldAlias("")
        public String caption;
        @FieldAlias("")
        public int id;
        @FieldAlias("")
        public ArticleModels.Article article;
        @FieldAlias("")
        public float weight;
        @FieldAlias("")
        public int status;
        @FieldAlias("")
        public RankLabel label;
    }

    public class RankLabel {
        @FieldAlias("")
        public String text;
    }
}
