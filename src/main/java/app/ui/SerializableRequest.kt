package app.ui

/**
 * Réponse de service web sérialisable
 */
class SerializableRequest : WebServiceResponse(), java.io.Serializable
