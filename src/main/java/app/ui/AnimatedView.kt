package app.ui

/** Marks a view that plays an animation of its own (AutoPlayLottieView). */
interface AnimatedView
