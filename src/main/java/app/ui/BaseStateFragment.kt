package app.ui

/**
 * Base type for full-screen state fragments; LoadingFragment2 extends it.
 */
abstract class BaseStateFragment : BaseFragment()
