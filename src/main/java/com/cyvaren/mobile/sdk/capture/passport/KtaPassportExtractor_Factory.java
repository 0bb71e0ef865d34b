package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;
import app.ui.Xr;

public final class KtaPassportExtractor_Factory implements Uf<KtaPassportExtractor> {
    private final Uh<KtaPassportExtractor> membersInjector;
    private final Xr<IKtaSessionIdProviderFactory> sessionIdProviderFactory;
    private final Xr<IImageToByteArray> imageToByteArray;

    public KtaPassportExtractor_Factory(Uh<KtaPassportExtractor> membersInjector,
                                        Xr<IKtaSessionIdProviderFactory> sessionIdProviderFactory,
                                        Xr<IImageToByteArray> imageToByteArray) {
        this.membersInjector = membersInjector;
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
    }

    @Override public KtaPassportExtractor get() {
        // Each call fetches both dependencies again and builds a new extractor before passing it,
        // with membersInjector, to Uk.aUx.
        return Uk.aUx(this.membersInjector, new KtaPassportExtractor(this.sessionIdProviderFactory.get(), this.imageToByteArray.get()));
    }

    public static Uf<KtaPassportExtractor> create(Uh<KtaPassportExtractor> membersInjector,
                                                  Xr<IKtaSessionIdProviderFactory> sessionIdProviderFactory,
                                                  Xr<IImageToByteArray> imageToByteArray) {
        // Arguments are passed straight through in the constructor's order.
        return new KtaPassportExtractor_Factory(membersInjector, sessionIdProviderFactory, imageToByteArray);
    }
}
