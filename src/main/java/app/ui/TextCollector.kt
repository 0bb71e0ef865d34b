package app.ui

import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

/** Appends the text of every text node it visits, in document order (a mail's preview text). */
class TextCollector(private val out: StringBuilder) : NodeVisitor {
    override fun head(node: Node, depth: Int) {
        if (node is TextNode) out.append(node.text())
    }
}
