/*
 * Resolves the version of a project and fetches its project and variant bundles, looking in local
 * caches before asking the server. Each public lookup chains Task steps: a cache check first,
 * then, only if that faults, a network check and an HTTP request, and for versions a last fallback
 * to the bundle cache. Server responses are buffered in a MemoryFile and parsed by a
 * ProjectRequest subclass; for bundles, parsing means handing the ZIP stream to
 * bundleCacheProvider, and the File it stores is the result. Listeners are called on
 * Task.EXECUTOR. Requests started by loadAllVariantsForProject are tracked in activeRequests so
 * that cancelLoadAllVariants can reach them.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.MemoryFile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.cic_prod.bad.R;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.ui.AppConfig;
import app.ui.HttpCall;
import app.ui.HttpRequest;
import app.ui.HttpResponse;
import javax.inject.Inject;
import app.ui.IoUtils;
import okhttp3.ResponseBody;
import app.ui.StringUtils;
import app.ui.Task;
import app.ui.TaskContinuation;
import app.ui.HttpCallback;
import okhttp3.HttpUrl;
import util.ResultHolder;

/**
 * Downloads project model files over HTTP(S).
 */
public class ServerProjectProvider implements IProjectProvider {
    /**
     * One client shared by all instances, with connect, read and write timeouts of 10 seconds by
     * default. Each request reads it when execute runs, so a client swapped in by
     * setRequestTimeout applies only to calls created after the swap.
     */
    protected static AppConfig HTTP_CLIENT= createHttpClient(10, TimeUnit.SECONDS);
    /**
     * Serialises the replacement of HTTP_CLIENT in setRequestTimeout.
     */
    private static final Object clientLock= new Object();

    /**
     * JSON string array of variant names, read from inside a downloaded project directory by
     * readVariantsList.
     */
    private static final String variantsListFile= "VariantsList.json";

    /**
     * Copy-on-write, so cancelLoadAllVariants can iterate over the list while completing requests
     * remove themselves from it.
     */
    private final List<ProjectRequest> activeRequests= new CopyOnWriteArrayList<>();
    /**
     * Maps a project name to a map from accuracy to version. Every read and write synchronizes on
     * this map.
     */
    private final Map<String, Map<String, String>> versionCache= new HashMap<>();
    private final String serverUrl;
    private final String noNetworkMessage;
    private final String unparsableMessage;

    /**
     * Assigned by the Injector when the two-argument constructor is used, or set directly by the
     * four-argument constructor.
     */
    @Inject
    IBundleCacheProvider bundleCacheProvider;

    @Inject
    ConnectivityManager connectivityManager;

    /**
     * Creates a new instance.
     *
     * @param context The context.
     * @param serverUrl The server URL.
     * @throws MalformedURLException
     */
    public ServerProjectProvider(Context context, String serverUrl) throws MalformedURLException {
        // Injection must come after the delegated constructor, because that constructor first
        // assigns null to both injected fields.
        this(context, null, serverUrl, null);
        Injector.getInjector(context).inject(this);
    }

    /**
     * Creates a new instance.
     *
     * @param context The context.
     * @param bundleCacheProvider The bundle cache provider.
     * @param serverUrl The server URL.
     */
    public ServerProjectProvider(Context context,
                                 IBundleCacheProvider bundleCacheProvider,
                                 String serverUrl,
                                 ConnectivityManager connectivityManager) throws MalformedURLException {
        // The context is needed to resolve the two message strings below.
        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        if (!serverUrl.endsWith("/")) {
            serverUrl += "/";
        }

        this.serverUrl= serverUrl;
        // HttpUrl.parse returns null for input that is not a valid http or https URL; that case is
        // turned into a MalformedURLException.
        HttpUrl url= HttpUrl.parse(serverUrl);

        if (url == null) {
            throw new MalformedURLException();
        }

        // Both messages are resolved once here and reused whenever a request fails for lack of a
        // network or with an unreadable error body.
        this.noNetworkMessage= context.getString(R.string.ProjectProvider_NoNetworkConnection);
        this.unparsableMessage= context.getString(R.string.ProjectProvider_UnparsableError);
        this.bundleCacheProvider= bundleCacheProvider;
        this.connectivityManager= connectivityManager;
    }

    /**
     * Sets the request timeout.
     *
     * @param timeout The timeout value.
     * @param unit The timeout time unit.
     */
    public void setRequestTimeout(long timeout, TimeUnit unit) {
        // Calls that already exist keep the client they were created with.
        synchronized (clientLock) {
            HTTP_CLIENT= createHttpClient(timeout, unit);
        }
    }

    /**
     * @see {@link IProjectProvider#getHighestVersion(String, String, ICompletionListener)}
     */
    @Override
    public void getHighestVersion(String projectName, String accuracy, final ICompletionListener<String> listener) {
        // Without a listener nothing is started, so no lookup or request happens.
        if (listener != null) {
            // Passes active=false, so this request is not tracked and cancelLoadAllVariants does
            // not affect it.
            getHighestVersionAsync(projectName, accuracy, false).continueWith(new TaskContinuation<String, Void>() {
                @Override
                public Void then(Task<String> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * @see {@link IProjectProvider#getLatestCachedModelDataBuildInfo(String)}
     */
    @Override
    public String getLatestCachedModelDataBuildInfo(String projectName) {
        // Returns null when no cache provider was supplied or injected.
        if (bundleCacheProvider != null) {
            return bundleCacheProvider.getLatestModelDataBuildInfo(projectName);
        } else {
            return null;
        }
    }

    /**
     * Attempts to return the highest version from the cache, otherwise from the server, otherwise from
     * local storage.
     *
     * @param project The project.
     * @param accuracy The accuracy.
     * @param active If this operation needs to be tracked for cancellation.
     * @return A task, which will return the version of the project.
     */
    protected Task<String> getHighestVersionAsync(final String project, final String accuracy, final boolean active) {
        // Three stages: the in-memory version cache, then the server, then the newest bundle
        // stored locally. Example: on a cache miss with no network, the server stage faults with
        // noNetworkMessage; if the bundle cache holds version "2", the result is "2", which
        // onSuccess then records in versionCache.
        return getCachedVersion(project, accuracy).continueWithTask(new TaskContinuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                // A faulted cache lookup means a miss; a cached value skips the server entirely.
                return task.isFaulted() ? fetchHighestVersion(project, accuracy, active) : task;
            }
        }).continueWithTask(new TaskContinuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                // This fallback runs only when both the cache and the server stages have faulted.
                return task.isFaulted() ? lookupLatestVersion(project, accuracy, task) : task;
            }
        }).onSuccess(new TaskContinuation<String, String>() {
            @Override
            public String then(Task<String> task) throws Exception {
                String version= task.getResult();
                // Also runs after a cache hit; cacheVersion leaves an existing project entry
                // unchanged, so nothing is overwritten.
                cacheVersion(project, accuracy, version);

                return version;
            }
        });
    }

    private Task<String> getCachedVersion(final String project, final String accuracy) {
        return Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String version;
                synchronized (versionCache) {
                    Map<String, String> projectVersions= versionCache.get(project);
                    version= projectVersions != null ? projectVersions.get(accuracy) : null;
                }

                // A miss is signalled by faulting the task, because the chain in
                // getHighestVersionAsync branches on isFaulted.
                if (version == null) {
                    throw new Exception();
                }

                return version;
            }
        });
    }

    private Task<String> fetchHighestVersion(final String project, final String accuracy, final boolean active) {
        // If no network is available, the task faults with noNetworkMessage and no request is
        // sent.
        return Task.call(new NetworkConnectionCheck<String>()).onSuccessTask(new TaskContinuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                return new VersionRequest(project, accuracy).execute(active);
            }
        });
    }

    private Task<String> lookupLatestVersion(String project, String accuracy, Task<String> errorTask) {
        // Unlike getLatestCachedModelDataBuildInfo, this dereferences bundleCacheProvider
        // directly, so that field must be set before this runs.
        String version= bundleCacheProvider.getLatestVersionForProject(project);

        // With nothing stored locally, the server's original error task is returned, so callers
        // see that error rather than a new one.
        if (StringUtils.isEmpty(version)) {
            return errorTask;
        }

        return Task.forResult(version);
    }

    private void cacheVersion(String project, String accuracy, String version) {
        synchronized (versionCache) {
            // Empty versions are never stored. A project that already has an entry keeps it as is:
            // after caching ("P","1.0")="3", a later ("P","1.1")="4" is not added.
            if (!StringUtils.isEmpty(version) && !versionCache.containsKey(project)) {
                HashMap<String, String> projectVersions= new HashMap<>(1);
                projectVersions.put(accuracy, version);
                versionCache.put(project, projectVersions);
            }
        }
    }

    /**
     * @see {@link IProjectProvider#getProject(String, String, ICompletionListener)}
     */
    @Override
    public void getProject(final String projectName, String version, final ICompletionListener<File> listener) {
        if (listener != null) {
            fetchProject(projectName, version, false).continueWith(new TaskContinuation<File, Void>() {
                @Override
                public Void then(Task<File> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * A faulted cache lookup triggers a download; on a cache hit no network check runs.
     */
    private Task<File> fetchProject(final String projectName, final String version, final boolean active) {
        return getCachedProject(projectName, version).continueWithTask(new TaskContinuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                return task.isFaulted() ? downloadProject(projectName, version, active) : task;
            }
        });
    }

    private Task<File> getCachedProject(String projectName, String version) {
        File project= bundleCacheProvider.getProject(projectName, version);

        // A null File from the cache provider becomes a faulted task, which is what fetchProject
        // treats as a miss.
        if (project == null) {
            return Task.forError(new Exception());
        }

        return Task.forResult(project);
    }

    private Task<File> downloadProject(final String projectName, final String version, final boolean active) {
        return Task.call(new NetworkConnectionCheck<Void>()).onSuccessTask(new TaskContinuation<Void, Task<File>>() {
            @Override
            public Task<File> then(Task<Void> task) throws Exception {
                return new ProjectDownloadRequest(projectName, version).execute(active);
            }
        });
    }

    /**
     * @see {@link IProjectProvider#getVariant(String, String, String, ICompletionListener)}
     */
    @Override
    public void getVariant(final String projectName,
                           final String variantName,
                           String version,
                           final ICompletionListener<File> listener) {
        if (listener != null) {
            fetchVariant(projectName, variantName, version, false).continueWith(new TaskContinuation<File, Void>() {
                @Override
                public Void then(Task<File> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    private Task<File> fetchVariant(final String projectName,
                                    final String variantName,
                                    final String version,
                                    final boolean active) {
        return getCachedVariant(projectName, variantName, version).continueWithTask(new TaskContinuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                // Same cache-then-download pattern as fetchProject, with the variant name as an
                // extra key.
                return task.isFaulted() ? downloadVariant(projectName, variantName, version, active) : task;
            }
        });
    }

    private Task<File> getCachedVariant(String projectName,
                                        String variantName,
                                        String version) {
        File variant= bundleCacheProvider.getVariant(projectName, variantName, version);

        // A null File becomes a faulted task, which makes fetchVariant download the variant.
        if (variant == null) {
            return Task.forError(new Exception());
        }

        return Task.forResult(variant);
    }

    private Task<File> downloadVariant(final String projectName,
                                       final String variantName,
                                       final String version,
                                       final boolean active) {
        return Task.call(new NetworkConnectionCheck<Void>()).onSuccessTask(new TaskContinuation<Void, Task<File>>() {
            @Override
            public Task<File> then(Task<Void> task) throws Exception {
                return new VariantDownloadRequest(projectName, variantName, version).execute(active);
            }
        });
    }

    /**
     * Loads the highest version of the project and all of its variants.
     */
    public void loadAllVariantsForProject(final String projectName, final ICompletionListener<Void> listener) {
        // Without a listener nothing is started.
        if (listener != null) {
            // The SDK version is sent as the accuracy parameter of the version lookup.
            final String sdkVersion= sdkVersion();
            // Holds the resolved version for the variant stage, which receives only the project
            // File from the previous task.
            final ResultHolder<String> versionHolder= new ResultHolder<>();

            // Passes active=true, so every HTTP request in this chain is registered and can be
            // cancelled.
            getHighestVersionAsync(projectName, sdkVersion, true).onSuccessTask(new TaskContinuation<String, Task<File>>() {
                @Override
                public Task<File> then(Task<String> task) throws Exception {
                    versionHolder.set(task.getResult());
                    return fetchProject(projectName, task.getResult(), true);
                }
            }).onSuccessTask(new TaskContinuation<File, Task<Void>>() {
                @Override
                public Task<Void> then(Task<File> task) throws Exception {
                    String version= versionHolder.get();
                    // The project File is treated as a directory containing VariantsList.json.
                    // Example: ["a","b"] starts two variant fetches, both for the version found in
                    // the first stage.
                    String[] variantNames= readVariantsList(task.getResult());
                    List<Task<File>> variantTasks= new ArrayList<>();

                    for (String name : variantNames) {
                        variantTasks.add(fetchVariant(projectName, name, version, true));
                    }

                    // Completes once every variant task has finished, and faults if any of them
                    // faulted.
                    return Task.whenAll(variantTasks);
                }
            }).continueWithTask(new RetryHandler<Void>()).continueWith(new TaskContinuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    // The listener always receives a null result. A cancellation is reported as a
                    // KmcRuntimeException with KMC_EV_CANCEL_OPERATION_SUCCESS; any other outcome
                    // passes on the task's error.
                    if (task.isCancelled()) {
                        listener.onComplete(null, new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS));
                    } else {
                        listener.onComplete(null, task.getError());
                    }

                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * Cancels all requests started by {@link #loadAllVariantsForProject(String, ICompletionListener)}.
     */
    public void cancelLoadAllVariants() {
        // Only requests created with active=true are in this list; passive lookups keep running.
        for (ProjectRequest request : activeRequests) {
            request.cancel();
        }
    }

    /**
     * Example: project "P" and accuracy "1.2" give serverUrl followed by
     * "GetHighestVersion?project=P&sdkVersion=1.2".
     */
    private HttpUrl buildHighestVersionRequest(String projectName, String accuracy) {
        return newRequestBuilder(highestVersionOperation)
                .addQueryParameter(projectKey, projectName)
                .addQueryParameter(sdkVersionKey, accuracy)
                .build();
    }

    private HttpUrl buildProjectRequest(String projectName, String version) {
        return newRequestBuilder(projectOperation)
                .addQueryParameter(projectKey, projectName)
                .addQueryParameter(versionKey, version)
                .build();
    }

    private HttpUrl buildVariantRequest(String projectName, String variantName, String version) {
        return newRequestBuilder(variantOperation)
                .addQueryParameter(projectKey, projectName)
                .addQueryParameter(variantKey, variantName)
                .addQueryParameter(versionKey, version)
                .build();
    }

    /**
     * The parse does not return null here because the constructor already rejected any serverUrl
     * that HttpUrl could not parse.
     */
    private HttpUrl.Builder newRequestBuilder(String operation) {
        return HttpUrl.parse(serverUrl)
                .newBuilder()
                .addPathSegment(operation);
    }

    /**
     * "identity" asks the server not to apply a content coding, so the body length matches the
     * bytes that onResponse copies into the MemoryFile.
     */
    private HttpRequest buildHttpRequest(HttpUrl url) {
        return new HttpRequest.RequestBuilder()
                .url(url.toString())
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Encoding", "identity")
                .build();
    }

    /**
     * @see {@link SdkVersion#getSdkVersion}
     */
    protected String sdkVersion() {
        // Protected and non-final, so a subclass can supply a different accuracy value.
        return SdkVersion.getSdkVersion();
    }

    /**
     * Reads the whole file into a string and closes the stream even when reading fails. A missing
     * VariantsList.json raises an IOException, which faults the calling task.
     */
    private String[] readVariantsList(File project) throws IOException {
        InputStream data;
        File variantFile=  new File(project, variantsListFile);
        data= new FileInputStream(variantFile);

        String variantsJson;
        try {
            variantsJson= IoUtils.readString(data);
        } finally {
            IoUtils.closeQuietly(data);
        }

        TypeAdapter<String[]> adapter= new Gson().getAdapter(String[].class);

        return adapter.fromJson(variantsJson);
    }

    private static AppConfig createHttpClient(long timeout, TimeUnit unit) {
        return new AppConfig.Builder()
                .connectTimeout(timeout, unit)
                .readTimeout(timeout, unit)
                .writeTimeout(timeout, unit)
                .build();
    }

    /**
     * Wraps one HTTP call. The enqueue callback completes a TaskCompletionSource, which turns the
     * asynchronous response into a Task.
     */
    abstract class ProjectRequest<T> implements HttpCallback {
        private final Task<T>.TaskCompletionSource task= Task.create();
        private final HttpRequest request;

        /**
         * Assigned only in execute, so cancel relies on execute having run first.
         */
        private HttpCall call;

        public ProjectRequest(HttpRequest request) {
            this.request= request;
        }

        /**
         * Enqueues the call asynchronously before returning. The returned task removes this
         * request from activeRequests on any outcome and then passes through RetryHandler.
         */
        public Task<T> execute(boolean active) {
            call= new HttpCall(HTTP_CLIENT, request, false);
            call.enqueue(this);

            if (active) {
                activeRequests.add(this);
            }

            return task.getTask().continueWithTask(new TaskContinuation<T, Task<T>>() {
                @Override
                public Task<T> then(Task<T> task) throws Exception {
                    activeRequests.remove(ProjectRequest.this);
                    return task;
                }
            }).continueWithTask(new RetryHandler<T>());
        }

        /**
         * Cancels the task so waiting continuations end, and cancels the network call so no
         * further I/O happens.
         */
        public void cancel() {
            task.cancel();
            call.cancel();
        }

        @Override
        public void onFailure(HttpCall call, IOException e) {
            // Transport errors, such as a timeout or refused connection, fault the task with the
            // IOException wrapped.
            fail(new ProjectProviderException(e));
        }

        private void fail(ProjectProviderException e) {
            task.setError(e);
        }

        @Override
        public void onResponse(HttpCall call, HttpResponse response) throws IOException {
            ResponseBody body= null;
            MemoryFile memory= null;
            OutputStream output= null;

            try {
                body= response.body();

                // Only status 200 counts as success; any other code is expected to carry a JSON
                // error body.
                if (response.code() == 200) {
                    // The MemoryFile name is a random UUID so that concurrent downloads get
                    // distinct names.
                    String key= UUID.randomUUID().toString();
                    // The buffer is sized from the Content-Length header, cast to int.
                    memory= new MemoryFile(key, (int) body.contentLength());
                    output= memory.getOutputStream();

                    IoUtils.copy(body.byteStream(), output);

                    // The subclass decides what the buffered bytes become: a version string, or a
                    // File stored by the cache provider.
                    T result= parseResponse(memory.getInputStream());
                    task.setResult(result);
                    return;
                }

                Gson gson= new Gson();
                TypeAdapter<Error> adapter= gson.getAdapter(Error.class);
                Error error= adapter.fromJson(body.string());
                // Lowercase "message" wins over "Message"; when both are empty, unparsableMessage
                // is used. Example: {"Message":"Not found"} fails with "Not found".
                String errorMessage= unparsableMessage;

                if (!StringUtils.isEmpty(error.message)) {
                    errorMessage= error.message;
                } else if (!StringUtils.isEmpty(error.Message)) {
                    errorMessage= error.Message;
                }

                fail(new ProjectProviderException(errorMessage));
            } catch (Exception e) {
                fail(new ProjectProviderException(e));
            } finally {
                // Runs on every path, including the early return after a successful result.
                IoUtils.closeBody(body);
                IoUtils.closeQuietly(output);

                if (memory != null) {
                    memory.close();
                }
            }
        }

        protected abstract T parseResponse(InputStream response) throws Exception;
    }

    /**
     * Fetches the highest version string for a project and accuracy.
     */
    class VersionRequest extends ProjectRequest<String> {
        public VersionRequest(String projectName, String accuracy) {
            super(buildHttpRequest(buildHighestVersionRequest(projectName, accuracy)));
        }

        @Override
        protected String parseResponse(InputStream response) throws Exception {
            return parseVersion(response);
        }

        /**
         * Removes every double quote, not only the outer pair: a body of "\"3.1.0\"" yields 3.1.0.
         */
        protected String parseVersion(InputStream response) throws Exception {
            // Strips the quotes around the returned JSON string.
            return IoUtils.readString(response).replace("\"", "");
        }
    }

    /**
     * Downloads a project ZIP and stores it through bundleCacheProvider; the File that call
     * returns becomes the task result.
     */
    class ProjectDownloadRequest extends ProjectRequest<File> {
        private final String projectName;
        private final String version;

        public ProjectDownloadRequest(String projectName, String version) {
            super(buildHttpRequest(buildProjectRequest(projectName, version)));
            this.projectName= projectName;
            this.version= version;
        }

        @Override
        protected File parseResponse(InputStream response) throws Exception {
            return parseProjectFile(response);
        }

        protected File parseProjectFile(InputStream response) throws Exception {
            return bundleCacheProvider.cacheProject(projectName, new ZipInputStreamBundle(response), version);
        }
    }

    /**
     * Same as ProjectDownloadRequest, but keyed by the variant name as well as the project and
     * version.
     */
    class VariantDownloadRequest extends ProjectRequest<File> {
        private final String projectName;
        private final String variantName;
        private final String version;

        public VariantDownloadRequest(String projectName, String variantName, String version) {
            super(buildHttpRequest(buildVariantRequest(projectName, variantName, version)));
            this.projectName= projectName;
            this.variantName= variantName;
            this.version= version;
        }

        @Override
        protected File parseResponse(InputStream response) throws Exception {
            return parseVariantFile(response);
        }

        protected File parseVariantFile(InputStream response) throws Exception {
            return bundleCacheProvider.cacheVariant(projectName, variantName, new ZipInputStreamBundle(response), version);
        }
    }

    /**
     * Returns null on success and throws ProjectProviderException with noNetworkMessage when there
     * is no usable connection. Callers run it via Task.call so that failure faults the task.
     */
    class NetworkConnectionCheck<T> implements Callable<T> {
        private NetworkConnectionCheck() {}

        @Override
        public T call() throws Exception {
            NetworkInfo info= ServerProjectProvider.this.connectivityManager.getActiveNetworkInfo();

            // A null NetworkInfo means there is no active network. A connection that is still
            // connecting counts as available.
            if (info == null || !info.isConnectedOrConnecting()) {
                throw new ProjectProviderException(noNetworkMessage);
            }

            return null;
        }
    }

    /**
     * A successful task passes through unchanged. A faulted task stays faulted: if the network
     * check fails before or after the delay, the no-network error replaces the original one;
     * otherwise the original error is returned.
     */
    class RetryHandler<T> implements TaskContinuation<T, Task<T>> {
        private RetryHandler() {}

        @Override
        public Task<T> then(final Task<T> task) throws Exception {
            if (task.isFaulted()) {
                final Exception error= task.getError();
                return Task.call(new NetworkConnectionCheck<T>()).onSuccessTask(new TaskContinuation<T, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<T> task) throws Exception {
                        // The delay length is 20 in whatever unit Task.delay uses.
                        return Task.delay(20);
                    }
                }).onSuccessTask(new TaskContinuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) throws Exception {
                        return Task.call(new NetworkConnectionCheck<Void>());
                    }
                }).onSuccessTask(new TaskContinuation<Void, Task<T>>() {
                    @Override
                    public Task<T> then(Task<Void> task) throws Exception {
                        return Task.forError(error);
                    }
                });
            }

            return task;
        }
    }

    /**
     * Gson matches field names by case, so both spellings are declared to read an error message
     * sent under either key.
     */
    public static class Error {
        public String message;
        public String Message;
    }

    /**
     * Query parameter names for the server requests; sdkVersionKey carries the accuracy value.
     */
    private static final String sdkVersionKey= "sdkVersion";
    private static final String versionKey= "version";
    private static final String projectKey= "project";
    private static final String variantKey= "variant";

    /**
     * Path segments appended to serverUrl, one for each server operation.
     */
    private static final String highestVersionOperation= "GetHighestVersion";
    private static final String projectOperation= "getProject";
    private static final String variantOperation= "getVariant";
}
