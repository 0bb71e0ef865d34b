/*
 * Response type whose payload is a single Availability value.
 */
package app.ui;

public final class AvailabilityResponse extends BaseResponse<Availability> {
  
}
