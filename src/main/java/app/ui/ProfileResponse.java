/*
 * Response type whose payload is a LoanSummary; it adds no members.
 */
package app.ui;

public final class ProfileResponse extends BaseResponse<LoanSummary> {
    
}
