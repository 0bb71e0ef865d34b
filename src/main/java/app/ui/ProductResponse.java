/*
 * Response type whose payload is an AppointmentInfos value.
 */
package app.ui;

public final class ProductResponse extends BaseResponse<AppointmentInfos> {
  
}
