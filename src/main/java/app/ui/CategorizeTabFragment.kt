package app.ui

/**
 * Activity that encapsulates [PfmOperationsRedirectFragment].
 */
class CategorizeTabFragment : SingleFragmentActivity4(PfmOperationsRedirectFragment::class.java, { "" })
