/*
 * Declares a labelled node type that links itself using one list of parent links and one list of
 * child links.
 */
package app.ui;

import java.util.List;

public interface Node {
    String getLabel();

    void linkChildren(List<Node> parentLinks, List<Node> childLinks);
}
