package app.ui

/** Fragment instantiation with arguments lives in BaseFragment's companion (instantiateFragmentWithArgs). */
typealias FragmentInstantiator = BaseFragment
