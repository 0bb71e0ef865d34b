package app.ui

/**
 * Base type for full-screen state fragments; FullScreenLoadingFragment extends it.
 */
abstract class BaseStateFragment : BaseFragment()
