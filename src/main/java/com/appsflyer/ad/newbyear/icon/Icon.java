/*
 * Shows a RelativeLayout holding an image, loaded by Glide from the config's subtitle string, that
 * fills the view. When the title is not empty, a single-line black label is placed over the image,
 * centred along its bottom edge. The caller's width and height only choose the centring rule and
 * the label's offset; they are not applied as the view's size. The one-argument constructor adds
 * no children.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.util2.XorCodec;

public class Icon extends RelativeLayout {
    private AdInfo config;
    private int width;
    private int height;

    public Icon(Context context) {
        super(context);
    }

    private void buildLayout(Context context) {
        if (config != null) {
            LayoutParams imgLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A wider shape centres the image horizontally, a taller shape centres it vertically,
            // and a square shape centres it both ways.
            if (width > height) {
                imgLp.addRule(RelativeLayout.CENTER_HORIZONTAL, TRUE);
            } else if (width < height) {
                imgLp.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
            } else {
                imgLp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
            }
            ImageView img = new ImageView(context);
            // A generated id lets the label align to the image's bottom edge.
            img.setId(View.generateViewId());
            // With an empty subtitle nothing is loaded, but the empty ImageView is still added, so
            // the label keeps an anchor.
            if (!TextUtils.isEmpty(config.subtitle)) {
                Glide.with(context).load(config.subtitle).into(img);
            }
            this.addView(img, imgLp);

            if (!TextUtils.isEmpty(config.title)) {
                LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvLp.addRule(RelativeLayout.ALIGN_BOTTOM, img.getId());
                tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // For a taller shape, the label is raised by half the extra height. For example,
                // width 100 and height 160 give a bottom margin of 30.
                if (width < height) {
                    tvLp.bottomMargin = (height - width) / 2;
                }
                TextView text = new TextView(context);
                text.setSingleLine(true);
                // The truncation mode is looked up by name from a decoded string;
                // TruncateAt.valueOf throws IllegalArgumentException if that name matches no
                // constant.
                text.setEllipsize(TextUtils.TruncateAt.valueOf(XorCodec.xorToString(new byte[]{}, "")));
                text.setTextColor(Color.BLACK);
                text.setText(config.title);
                this.addView(text, tvLp);
            }
        }
    }

    public Icon(Context context, AdInfo info, int width, int height) {
        super(context);
        this.config = info;
        this.width = width;
        this.height = height;
        // Runs after the three fields are set, because buildLayout reads all of them.
        buildLayout(context);
    }
}
