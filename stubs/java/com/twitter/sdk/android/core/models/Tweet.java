// Stands in for the Twitter kit (tweets): a tweet. None is ever loaded, so it carries nothing.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
