/*
 * Callback handed a ListIterator over renderers, so an implementation can walk that list and
 * change it in place.
 */
package app.ui;

import java.util.ListIterator;

interface NodeVisitor {
    void visit(ListIterator<Renderer> it);
}
