// Stands in for the Twitter kit (tweet composer): with no Twitter app or sign-in, the tweet is handed
// to Twitter's web share page through an ACTION_VIEW intent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    public static class Builder {

        private final Context context;
        private String text = "";
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Uri.Builder uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon().appendQueryParameter("text", text);
            if (image != null) {
                uri.appendQueryParameter("url", image.toString());
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
        }
    }
}
