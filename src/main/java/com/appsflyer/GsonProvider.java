/*
 * Builds one Gson when the class loads and hands the same instance to every caller, with JSON
 * names chosen by its field-naming strategy.
 */
package com.appsflyer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import json.FieldAlias;

/**
 * The app's shared Gson: a field named by a non-empty FieldAlias is read and written under that name.
 */
public class GsonProvider {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        FieldAlias alias = field.getAnnotation(FieldAlias.class);
        // An alias of "" counts as no alias, so the Java field name is used unchanged.
        return alias != null && !alias.value().isEmpty() ? alias.value() : FieldNamingPolicy.IDENTITY.translateName(field);
    }).create();

    public static Gson gson() {
        return GSON;
    }
}
