/*
 * Assigns an IParameters instance to the parameters field of a PassportWorkflowActivity that
 * already exists, taking it from a held provider in injectMembers or from a caller-supplied
 * provider in inject_parameters.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PassportWorkflowActivity_MembersInjector implements MembersInjector<PassportWorkflowActivity> {
  private final Provider<IParameters> parameters;

  public PassportWorkflowActivity_MembersInjector(Provider<IParameters> parametersProvider) {
    this.parameters = parametersProvider;
  }

  public static MembersInjector<PassportWorkflowActivity> create(
      Provider<IParameters> parametersProvider) {
    return new PassportWorkflowActivity_MembersInjector(parametersProvider);
  }

  @Override
  public void injectMembers(PassportWorkflowActivity instance) {
    // A null activity is rejected before the provider is asked, so no IParameters is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.parameters = parameters.get();
  }

  /**
   * Has no null check: with a null instance the provider is still called before the field write
   * throws NullPointerException.
   */
  public static void inject_parameters(
      PassportWorkflowActivity instance, Provider<IParameters> parametersProvider) {
    instance.parameters = parametersProvider.get();
  }
}
