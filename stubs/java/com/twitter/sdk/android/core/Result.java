// Stands in for the Twitter kit (tweets): what a successful request returns.
package com.twitter.sdk.android.core;

public class Result<T> {

    public T data;
}
