package app.ui

/** The document-capture settings slot of the navigation config (AppDependencies.documents). */
open class DocumentStore
