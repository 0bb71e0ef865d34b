package app.ui

/**
 * Resolves the local assets of server pages for the layouts (LayoutResources.resourceHolderRef);
 * Loader is the kind an app's layouts hand out (FormLayoutConfig).
 */
open class AssetResolver {
    open class Loader : AssetResolver()
}
