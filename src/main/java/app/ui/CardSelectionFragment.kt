/*
 * Loads an account's cards for a month and either opens the only card's statement directly or
 * lists the cards under a date header. The account and month come from the hosting activity's
 * intent, where CardsActivity.createIntent places them. onCreate subscribes the cards stream to a
 * dispatcher that shows errors with a retry of loadCards, a loading dialog, and an empty state
 * when the returned list has no cards.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle

class CardSelectionFragment : RecyclerFabFragment() {
    private val account: Account? by lazy {
        activity?.intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account?
    }

    private val month: String? by lazy {
        activity?.intent?.getSerializableExtra("EXTRA_MONTH") as String?
    }

    private val cardsProvider: EventDispatcher by lazy {
        object : EventDispatcher(
            ErrorPresenter(this, { loadCards() }),
            LoadingDialogController(this),
            EmptyStateDelegate(this, { _: StreamKey, queryObject: SuccessResponse ->
                (queryObject.response as CardList).cards.isEmpty()
            })
        ) {
            // With exactly one card, the statement opens and the hosting activity finishes, so
            // going back does not return to a one-item list.
            override fun handleEvent(streamKey: StreamKey, response: SuccessResponse) {
                val result = response.response as CardList
                // A single card is opened directly instead of showing the list
                if (result.cards.size == 1) {
                    val card = result.cards[0]
                    this@CardSelectionFragment.launchCardDetail(card)
                    this@CardSelectionFragment.activity?.finish()
                } else {
                    this@CardSelectionFragment.showCardList(result.cards)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadCards()
    }

    private fun loadCards() {
        StreamCache.subscribeWithDefaults(
            AccountStreams().cardsStream(account, month),
            cardsProvider
        )
    }

    /**
     * Only the header row built in showCardList uses -5600; every other row is shown as a card.
     */
    override fun createHolder(viewType: Int): BaseItemView {
        return when (viewType) {
            -5600 -> DateHeaderView(context)
            else -> AccountCardView(context)
        }
    }

    override fun bindItem3(item: Any?, view: PagingViewHolder, model: PagingItem) {
        launchCardDetail(item as CardAccount)
    }

    private fun launchCardDetail(card: CardAccount) {
        startActivity(CardStatementActivity.createIntent(context, account, month, card))

        activity?.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)
    }

    /**
     * Builds one header followed by one clickable row per card, so three cards give four items.
     */
    private fun showCardList(cards: ArrayList<CardAccount>) {
        val items = ArrayList<PagingItem>()
        // "M" selects the current month, anything else the previous one
        val date = if (month == "M")
            account?.enc_date_m else account?.enc_date_m_1
        items.add(PagingItem(-5600, date, false))
        for (card in cards) {
            items.add(PagingItem(-5501, card, true))
        }
        replaceItems(items, true)
    }
}
