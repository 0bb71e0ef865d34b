package app.ui;

/**
 * Response of get_bank_parameters; its payload, in the objects field, is the MailSettings read.
 */
public final class BankParametersResponse extends PayloadWrapper<MailSettings>
{
}
