// Stands in for Fabric's AsyncTask: the platform android.os.AsyncTask under Fabric's name.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
