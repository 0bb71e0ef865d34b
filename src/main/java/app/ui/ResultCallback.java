package app.ui;

/**
 * Permet de modifier le comportement lors de la récupération du résultat de l'appel au service.
 *
 */
public interface ResultCallback extends ServiceCallback
{

   /**
    * @param httpCode : le code HTTP retourné
    * @param response : la réponse contenant le résultat de l'appel au webservice
    */
   public void onResult(int httpCode, PaymentApi.PaymentResponse response);
}
