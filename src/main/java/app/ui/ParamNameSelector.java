/*
 * Key selector returning an AdditionalParameter's name, so filterParameters can de-duplicate
 * request parameters by name.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

final class ParamNameSelector implements Function1 {
    ParamNameSelector() {
    }

    public final Object invoke(Object obj) {
        AdditionalParameter parameter = (AdditionalParameter)obj;
        return parameter.name;
    }
}
