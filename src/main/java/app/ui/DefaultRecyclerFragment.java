/*
 * Adds nothing to BaseRecyclerFragment; its recycler setup is inherited unchanged.
 */
package app.ui;

public abstract class DefaultRecyclerFragment extends BaseRecyclerFragment
{
}
