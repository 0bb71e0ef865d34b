package app.ui;

/**
 * Despite the name onError, the argument passed is a MailSettings object.
 */
public interface ErrorCallback extends ServiceCallback{

    void onError(MailSettings mailSettings);
    
}
