package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Exposes a KtaJsonExactionHelper as IJsonExactionHelper through module.getIJsonExactionHelperKta.
 */
public final class CheckCaptureModule_GetIJsonExactionHelperKtaFactory implements Uf<IJsonExactionHelper> {
  
  private final CheckCaptureModule module;

  private final Xr<KtaJsonExactionHelper> ktaHelper;

  public CheckCaptureModule_GetIJsonExactionHelperKtaFactory(
      CheckCaptureModule module, 
      Xr<KtaJsonExactionHelper> ktaHelper) {  
    this.module = module;
    this.ktaHelper = ktaHelper;
  }

  /**
   * Every call fetches the helper from the Xr and asks the module again. The result goes to
   * nul.aUx with the null-return message.
   */
  @Override
  public IJsonExactionHelper get() {  
    return nul.aUx(module.getIJsonExactionHelperKta(ktaHelper.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IJsonExactionHelper> create(
      CheckCaptureModule module, 
      Xr<KtaJsonExactionHelper> ktaHelper) {  
    return new CheckCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaHelper);
  }
}
