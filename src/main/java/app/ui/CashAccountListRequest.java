/*
 * Payload wrapper typed for a UserAccount payload, with no members of its own.
 */
package app.ui;

public final class CashAccountListRequest extends PayloadWrapper<UserAccount>
{
}
