/*
 * Holds a ticket with its consumer URL and logout URL.
 */
package app.ui

data class ServiceTicket(val ticket: String, val ticketConsumerUrl: String, val logoutUrl: String)
