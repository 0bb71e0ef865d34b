/*
 * Error presenter for a fragment that builds its error screen through ErrorFragment.Factory, using
 * the presenter's own error action. The constructor passes null as the base class's third
 * argument. createFragment ignores function1 and casts the factory result to RetryErrorFragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FragmentInitializer extends ErrorPresenter {

    public FragmentInitializer(Fragment fragment, Function1<? super FailedResult, Unit> errorAction) {
        super(fragment, errorAction, null);
    }

    @Override
    public RetryErrorFragment createFragment(FailedResult errorResponse, Function1<? super FailedResult, String> function1) {
        return (RetryErrorFragment) ErrorFragment.Factory.newInstance(errorResponse, getErrorAction());
    }
}
