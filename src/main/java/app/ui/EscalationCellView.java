/*
 * Multi-choice chat cell for escalation messages. bindItem adds one SingleChoiceItem per
 * escalation that has no group title, or per escalation of every kind once the message is
 * expanded. If a titled escalation is still hidden, it adds one EscalationChoiceItem holding those
 * hidden escalations. Selecting a SingleChoiceItem dispatches its ChatLink to the bound listener.
 * Selecting the EscalationChoiceItem marks the message expanded, swaps that cell for single items
 * of its links and scrolls the list to the end; because the flag lives on the message, a later
 * rebind lists every escalation directly.
 */
package app.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class EscalationCellView extends MultiChoiceView {
  /**
   * May be null, in which case expanding a group does not scroll.
   */
  private final RecyclerView recyclerView;

  public EscalationCellView(Context context, RecyclerView recyclerView) {
    super(context, R.layout.re_molecule_ircc_choice_cell);
    this.recyclerView = recyclerView;
  }

  @Override public final void bindItem(Object item, PagingItem id) {
    // The base binding runs before any escalation cell is added.
    super.bindItem(item, id);

    if (item instanceof EscalationMessage) {
      final EscalationMessage d = (EscalationMessage) item;
      final Iterable escalations = (Iterable) d.getEscalations();
      final Collection visible = (Collection) (new ArrayList());
      Iterator iterator = escalations.iterator();

      // Escalations without a group title, or all of them once expanded.
      while (true) {
        if (!(iterator.hasNext())) break;

        final Object element = iterator.next();
        final ChatLink it = (ChatLink) element;
        final boolean titleEmpty;
        CharSequence title = (CharSequence) it.getEscalationGroupTitle();
        // A null or zero-length group title counts as ungrouped.
        if (title != null && title.length() != 0) {
          titleEmpty = false;
        } else {
          titleEmpty = true;
        }

        // Keeps a link when it is ungrouped or the message is expanded; for example, links titled
        // "", "A" and "A" on an unexpanded message leave only the first one visible.
        if (!((titleEmpty) || (d.getHasBeenExpanded()))) continue;

        visible.add(element);
      }

      List incro = (List) visible;
      addChildren(incro, (ChatMessageItem) item);

      // Whether some grouped escalations are still hidden.
      boolean hasHidden;
      // The labelled blocks compute hasHidden: it becomes true at the first titled link while the
      // message is unexpanded, and false for an empty collection or when the loop runs out.
      found:
      {
        final Iterable allEscalations = (Iterable) d.getEscalations();

        notFound:
        {
          // An empty collection skips the iteration and yields false.
          if (allEscalations instanceof Collection && ((Collection) allEscalations).isEmpty()) {
            break notFound;
          }

          Iterator hiddenIterator = allEscalations.iterator();

          while (true) {
            if (!hiddenIterator.hasNext()) {
              break notFound;
            }

            final ChatLink link = (ChatLink) hiddenIterator.next();
            final boolean linkTitleEmpty;
            CharSequence linkTitle = (CharSequence) link.getEscalationGroupTitle();
            if (linkTitle != null && linkTitle.length() != 0) {
              linkTitleEmpty = false;
            } else {
              linkTitleEmpty = true;
            }

            if (!(linkTitleEmpty || d.getHasBeenExpanded())) {
              // The first titled link on an unexpanded message leaves the loop, so hasHidden is
              // set to true.
              break;
            }
          }

          hasHidden = true;
          break found;
        }

        hasHidden = false;
      }

      // The opposite filter collects exactly the links the first pass left out; in the "", "A",
      // "A" example both "A" links go into one EscalationChoiceItem.
      if (hasHidden) {
        final Iterable groupedEscalations = (Iterable) d.getEscalations();
        final Collection hidden = (Collection) (new ArrayList());
        Iterator groupedIterator = groupedEscalations.iterator();

        while (true) {
          if (!(groupedIterator.hasNext())) break;

          Object element = groupedIterator.next();
          final ChatLink it = (ChatLink) element;
          final boolean titleEmpty;
          CharSequence title = (CharSequence) it.getEscalationGroupTitle();
          if (title != null && title.length() != 0) {
            titleEmpty = false;
          } else {
            titleEmpty = true;
          }

          if ((titleEmpty) || (d.getHasBeenExpanded())) continue;

          hidden.add(element);
        }

        final List incro2 = (List) hidden;
        addItem((DisableableCell) new EscalationChoiceItem(incro2), (ChatMessageItem) item);
      }
    }
  } // bindItem

  @Override protected final boolean accepts(Object item) { return false; }

  @Override protected final boolean canSelect(ChatMessageItem item, DisableableCell cell) {
    final SingleChoiceItem single = cell instanceof SingleChoiceItem ? (SingleChoiceItem) cell : null;
    final ChatLink choice = single != null ? single.choice : null;
    final ContactChannel subtype = choice != null ? choice.getSubtype() : null;

    final boolean selectable;
    // A customer relationship chat link is selectable only when the chat type of the displayed
    // message picked by ListUtils.elementOrNull differs from CUSTOMER_RELATIONSHIP_CHAT. A null
    // anywhere in that chain leaves chatType null, which counts as selectable.
    if (subtype == ContactChannel.CUSTOMER_RELATIONSHIP_CHAT) {
      // A new ChatController is created on each check to read the displayed messages.
      final ArrayList<ChatMessageItem> messages = new ChatController().getDisplayedMessages();

      ChatType chatType = null;
      if (messages != null) {
        final ChatMessageItem message = (ChatMessageItem) ListUtils.elementOrNull((List) messages);
        if (message != null) {
          final Callback chat = message.getChat();
          if (chat != null) {
            final ChatData chatData = chat.getChatData();
            if (chatData != null) {
              chatType = chatData.getChatType();
            }
          }
        }
      }

      // Not selectable while the displayed chat already is a customer relationship chat.
      selectable = chatType != ChatType.CUSTOMER_RELATIONSHIP_CHAT;
    } else {
      // Every other subtype, including a cell that is not a SingleChoiceItem, follows the base
      // rule.
      selectable = super.canSelect(item, cell);
    }

    return selectable;
  }

  @Override protected final boolean shouldLock() { return false; }

  /**
   * Handles a selected cell: opens the chosen escalation, or expands the grouped ones.
   */
  @Override protected final void lockSelected(DisableableCell cell, ChatMessageItem message) {
    super.lockSelected(cell, message);

    if (message instanceof EscalationMessage) {
      if (cell instanceof SingleChoiceItem) {
        // Forwards the chosen ChatLink; dispatch does nothing when no listener has been bound.
        dispatch(((SingleChoiceItem) cell).choice);

      } else if (cell instanceof EscalationChoiceItem) {
        final EscalationChoiceItem escalationResult = (EscalationChoiceItem) cell;
        Object esmTy = message;
        if (!(esmTy instanceof EscalationMessage)) {
          esmTy = null;
        }

        final EscalationMessage esm = (EscalationMessage) esmTy;
        // Setting the flag before adding the children makes later rebinds of this message list
        // every escalation without a group cell.
        if (esm != null) ((EscalationMessage) esm).setHasBeenExpanded(true);

        // The group cell is removed before its links are added, so it does not remain among the
        // choices.
        removeItem((DisableableCell) escalationResult);
        addChildren((List<ChatLink>) escalationResult.choices, message);

        if (recyclerView != null) ViewHelper.scrollToEnd(recyclerView, true);
      }
    }
  } // lockSelected

  /**
   * Adds one SingleChoiceItem per link, in list order, all tied to the same message.
   */
  private void addChildren(List<ChatLink> choices, ChatMessageItem item) {
    final Iterator iterator = (Iterator) choices.iterator();

    while (iterator.hasNext()) {
      final Object next = iterator.next();
      final ChatLink element = (ChatLink) next;
      addItem((DisableableCell) new SingleChoiceItem(element), item);
    }
  }
}
