package app.ui;

import app.ui.Zz;

/**
 * Key for filterParameters on request parameters: the parameter name.
 */
final class ParamNameSelector implements Zz {
    ParamNameSelector() {
    }

    public final Object invoke(Object obj) {
        AdditionalParameter parameter = (AdditionalParameter)obj;
        return parameter.name;
    }
}
