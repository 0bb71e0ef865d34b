/*
 * Base for chat message rows. bindItem resolves a ChatResources from the message's chat data,
 * falling back to AUTOMATED_CHAT_RESOURCES, and stores it in the resources field. It then paints
 * the row background from it, shows or hides the message text, and finally asks the backgroundFor
 * hook for a colour to paint on the message holder. bind records the listener passed in, so that
 * dispatch can later forward actions together with the holder and the current item. While no
 * listener is bound, dispatch returns null.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cic_prod.bad.R;
import com.e_i.bad.views.common.BADTextView;

import kotlin.Unit;

public abstract class ChatMessageView extends BaseItemView {
  /**
   * Renders the message associated with this view.
   */
  private final BADTextView messageView;
  private final ViewGroup messageHolder;
  /**
   * Starts at the automated resources so getChatResources and backgroundFor have a value before
   * any ChatMessageItem is bound; bindItem overwrites it for each such item.
   */
  private ChatResources resources = ChatResources.AUTOMATED_CHAT_RESOURCES;
  private Binder chatListener;

  public ChatMessageView(Context context, int layout) {
    super(context, layout);
    messageView = findViewById(R.id.message);
    messageHolder = findViewById(R.id.message_holder);
  }

  protected final ViewGroup getMessageHolder() { return messageHolder; }

  protected final ChatResources getChatResources() { return resources; }

  /**
   * Hook for subclasses: a non-null, non-zero drawable resource id is applied to the message
   * holder after each bind, while the default null leaves the holder untouched.
   */
  protected Integer backgroundFor(ChatResources resources) { return null; }

  /** Forwards an action to the listener, if any, along with this view's holder and item. */
  protected final Unit dispatch(Object action) {
    Binder chatListener = this.chatListener;
    // Returns null instead of Unit.INSTANCE so the caller can tell that no listener received the
    // action.
    if (chatListener == null) return null;
    chatListener.onAction(action, holder, currentItem);
    return Unit.INSTANCE;
  }

  @Override public void bind(PagingItem item, PagingItem previous, PagingItem next,
                             PagingViewHolder holder, Binder listener) {
    super.bind(item, previous, next, holder, listener);
    // Stored after super.bind so dispatch always uses the listener from the latest bind.
    chatListener = listener;
  }

  @Override public void bindItem(Object item, PagingItem id) {
    if (item instanceof ChatMessageItem) {
      final ChatMessageItem message = (ChatMessageItem) item;
      final Callback ch = message.getChat();
      final ChatData chatData = ch != null ? ch.getChatData() : null;
      final ChatType chatType = chatData != null ? chatData.getChatType() : null;
      final ChatResources chatResources = chatType != null ? chatType.getResources() : null;
      // A null at any step of message, chat, chat data, chat type or resources falls back to the
      // automated resources.
      final ChatResources resources = (chatResources != null ? chatResources : ChatResources.AUTOMATED_CHAT_RESOURCES);

      this.resources = resources;
      int backgroundColor = resources.getBackgroundColor();

      // A zero colour resource means no background is set here, so the row keeps whatever
      // background it already had.
      if (backgroundColor != 0) ViewHelpers.setBackgroundWithPadding(this,
          ContextCompat.getDrawable(getContext(), backgroundColor));

      if (messageView != null) {
        ViewHelpers.setTextOrHide(messageView, message.getMessage());
      }
    }

    // This also runs for items that are not ChatMessageItem, using the resources left by the previous
    // bind or the default.
    final Integer background = backgroundFor(resources);

    if (background != null) {
      final
      int thingTheColorIsFor = background;
      final ViewGroup thingTheColorIsFor1 = messageHolder;
      if (thingTheColorIsFor1 != null) {
        final View _this = thingTheColorIsFor1;

        // Zero is skipped, as for the row background above.
        if (thingTheColorIsFor != 0) ViewHelpers.setBackgroundWithPadding(_this,
            ContextCompat.getDrawable(_this.getContext(), thingTheColorIsFor));
      }
    }
  } // bindItem
}
