/*
 * PayloadWrapper typed to ServiceTicket, with no members of its own.
 */
package app.ui;

public final class ServiceTicketResponse extends PayloadWrapper<ServiceTicket> {
}
