/*
 * Each public method starts one IProjectProvider request and parks the calling thread on a
 * one-count CountDownLatch until the listener fires. It then rethrows any reported exception or
 * returns the stored result. The methods hold no state beyond the provider, so they can be called
 * in any order. FieldsFileLocator calls findHighestVersion and passes its result to getProject.
 */
package com.cyvaren.mobile.sdk.fileprovider;

import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import util.ResultHolder;

/** Turns the asynchronous project provider calls into blocking calls. */
public class ProjectLocator {

    private final IProjectProvider projectProvider;

    public ProjectLocator(final IProjectProvider projectProvider) {
        this.projectProvider = projectProvider;
    }

    /**
     * Returns the highest version of productId that the provider reports for the current
     * SdkVersion; if the provider reports an exception, that exception is thrown instead.
     */
    public String findHighestVersion(final String productId) {
        final CountDownLatch finished = new CountDownLatch(1);
        final ResultHolder<String> version = new ResultHolder<>();
        final ResultHolder<Exception> error = new ResultHolder<>();
        try {
            projectProvider.getHighestVersion(productId, SdkVersion.getSdkVersion(), new ICompletionListener() {
                @Override
                public void onComplete(Object result, Exception exception) {
                    storeVersion((String) result, exception);
                }

                public void storeVersion(String result, Exception exception) {
                    version.set(result);
                    error.set(exception);
                    finished.countDown();
                }
            });
            // The await has no timeout, so the listener must fire either inside the provider call,
            // leaving the count already at zero, or from another thread. Values set before
            // countDown are visible here, because countDown happens-before await returns.
            finished.await();
            throwIfError(error);
        } catch (InterruptedException e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }
        return version.get();
    }

    public File getVariant(final String productId, final String version, final String subfolder) {
        final CountDownLatch finished = new CountDownLatch(1);
        final ResultHolder<File> file = new ResultHolder<>();
        final ResultHolder<Exception> error = new ResultHolder<>();
        try {
            // The provider takes subfolder before version, the reverse of this method's parameter
            // order.
            projectProvider.getVariant(productId, subfolder, version, new ICompletionListener() {
                @Override
                public void onComplete(Object result, Exception exception) {
                    storeVariant((File) result, exception);
                }

                public void storeVariant(File result, Exception exception) {
                    file.set(result);
                    error.set(exception);
                    finished.countDown();
                }
            });
            finished.await();
            throwIfError(error);
        } catch (InterruptedException e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }
        return file.get();
    }

    public File getProject(final String productId, final String version) {
        final CountDownLatch finished = new CountDownLatch(1);
        final ResultHolder<File> file = new ResultHolder<>();
        final ResultHolder<Exception> error = new ResultHolder<>();
        try {
            projectProvider.getProject(productId, version, new ICompletionListener() {
                @Override
                public void onComplete(Object result, Exception exception) {
                    storeProject((File)result, exception);
                }

                public void storeProject(File result, Exception exception) {
                    file.set(result);
                    error.set(exception);
                    finished.countDown();
                }
            });
            finished.await();
            throwIfError(error);
        } catch (InterruptedException e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, e);
        }
        return file.get();
    }

    /**
     * Runtime exceptions from the provider are rethrown unchanged, and checked ones are wrapped in
     * a plain RuntimeException. A null error means success, and the caller then returns the stored
     * result.
     */
    private void throwIfError(final ResultHolder<Exception> error) {
        Exception exception = error.get();
        if (exception != null) {
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            }
            throw new RuntimeException(exception);
        }
    }
}
