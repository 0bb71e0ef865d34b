/*
 * JSON web service whose replies are read as PfmStatusResponse, the class that getResponseClass
 * reports.
 */
package app.ui;

public final class ContractEntryClass extends JsonWebService<PfmStatusResponse> {
    public ContractEntryClass(){}

    @Override
    public final Class<PfmStatusResponse> getResponseClass() {
        return PfmStatusResponse.class;
    }
}
