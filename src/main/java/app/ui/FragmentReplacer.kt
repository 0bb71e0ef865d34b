package app.ui

import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.TransitionSet

/**
 * Builds a replace transaction but does not commit it. The caller picks commit or
 * commitAllowingStateLoss.
 */
object FragmentReplacer {
    /**
     * Remplacement de fragment
     *
     * @param fragmentManager FragmentManager à utiliser (activity ou childFragmentManager)
     * @param fragment Nouveau fragment à afficher
     * @param addToBackStack Si true, ajoute au back stack
     * @param containerId ID du conteneur
     * @param sourceFragment Fragment source (pour les animations)
     * @param backStackName Nom optionnel pour le back stack
     * @param animationHelper Helper pour les animations (prioritaire sur les arguments du fragment source)
     * @param sharedElements Éléments partagés pour les transitions
     * @param transitionSet Transition Set pour les animations avancées
     */
    fun replace(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        addToBackStack: Boolean = false,
        containerId: Int,
        sourceFragment: Fragment? = null,
        backStackName: String? = null,
        animationHelper: AnimationHelper? = null,
        sharedElements: HashMap<View, String>? = null,
        transitionSet: TransitionSet? = null
    ): FragmentTransaction {
        // An explicit animationHelper takes precedence. The source fragment's arguments are used
        // only when no helper is given, and an argument value of 0 means no animation.
        val ft = fragmentManager.beginTransaction()

        // Gestion des animations
        when {
            /**
             * AnimationHelper fourni explicitement = prioritaire, avec gestion BaseFragment2
             */
            animationHelper != null -> {
                animationHelper.applyTo(ft, fragment)

                // Si un fragment est déjà présent et que c'est un BaseFragment2,
                // lui passer également l'animationHelper pour les retours
                fragmentManager.findFragmentById(containerId)?.let { currentFragment ->
                    if (currentFragment is BaseFragment2) {
                        currentFragment.animationStyle = animationHelper.animationId()
                    }
                }
            }
            /**
             * Fallback sur les arguments du fragment source
             */
            sourceFragment != null -> {
                val animId = AnimationHelper.fromArguments(sourceFragment.arguments).animationId()
                if (animId != 0L) {
                    val animRes = AnimationHelper.toAnimationRes(animId)
                    ft.setCustomAnimations(animRes, animRes, animRes, animRes)
                }
            }
        }

        // Gestion des transitions et les éléments partagés (API 21 à 28)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transitionSet?.let {
                fragment.sharedElementEnterTransition = it
                fragment.sharedElementReturnTransition = it
            }
            sharedElements?.forEach { (view, transitionName) ->
                ft.addSharedElement(view, transitionName)
            }
        }

        // If replace throws, the fragment is added to the container instead.
        try {
            ft.replace(containerId, fragment)
        } catch (e: Exception) {
            ft.add(containerId, fragment)
        }
        if (addToBackStack) {
            // A null backStackName still adds an unnamed entry.
            ft.addToBackStack(backStackName)
        }
        return ft
    }
}
