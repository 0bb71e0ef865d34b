package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHolderSource;
import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Maps a ViewHolderSource to the ViewHolder returned by module.provideViewHolder.
 */
public final class ViewHolderProvider implements Uf {
  private final ProviderModule module;

  private final Xr<ViewHolderSource> providesLogProvider;

  public ViewHolderProvider(ProviderModule module, Xr<ViewHolderSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  /**
   * The raw get() returns Object, so use provideViewHolder where the ViewHolder type is needed.
   */
  @Override
  public final Object get() {
    return provideViewHolder();
  }

  public final ViewHolder provideViewHolder() {
    return nul.aUx(module.provideViewHolder(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new wrapper that shares the given arguments.
   */
  public static Uf<ViewHolder> create(ProviderModule module,
      Xr<ViewHolderSource> providesLogProvider) {
    return new ViewHolderProvider(module, providesLogProvider);
  }
}
