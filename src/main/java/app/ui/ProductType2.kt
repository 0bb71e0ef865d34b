package app.ui

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal-based values.
 */
enum class ProductType2 {

    Plus,
    Aucun,
    Compte,
   Carte,
   CompteEtCompte,
   CompteEtCarte,
   CarteEtCompte,
   CarteEtCarte

}
