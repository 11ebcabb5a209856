/*
 * Wraps Glide loads into one ImageView, with an optional CircularProgressBar shown while a load is
 * running. loadSimple just applies the options and loads. loadSimpleProgress first shows the bar,
 * then attaches a listener whose two callbacks both hide it, and only then starts the load.
 */
package com.fenvetra.marathifontconverter.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a URL into an ImageView with Glide. loadSimpleProgress needs the progress bar given to
 * the two-argument constructor and hides it once the load succeeds or fails.
 */
public class GlideImageLoader {

    private ImageView mImageView;
    /**
     * Left null by the one-argument constructor, so loadSimpleProgress must only be called on a
     * loader built with a bar.
     */
    private CircularProgressBar mProgressBar;

    public GlideImageLoader(ImageView imageView) {
        mImageView = imageView;
    }

    public GlideImageLoader(ImageView imageView, CircularProgressBar progressBar) {
        mImageView = imageView;
        mProgressBar = progressBar;
    }

    public void loadSimple(String url, RequestOptions options) {
        Glide.with(mImageView.getContext())
                .load(url)
                .apply(options)
                .into(mImageView);
    }

    public void loadSimpleProgress(String url, RequestOptions options) {
        // Shown before the request starts, so even a load answered at once from the cache ends
        // with the bar hidden by a callback.
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mImageView.getContext())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its own failure handling for the
                        // target, such as showing an error drawable set in the options.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into the view as usual;
                        // returning true would leave that step to this listener.
                        return false;
                    }
                })
                .into(mImageView);
    }
}
