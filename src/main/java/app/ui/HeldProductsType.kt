/*
 * Enumerates eight held-product variants; their declared order fixes each ordinal.
 */
package app.ui

enum class HeldProductsType {

    Plus,
    Aucun,
    Compte,
   Carte,
   CompteEtCompte,
   CompteEtCarte,
   CarteEtCompte,
   CarteEtCarte

}
