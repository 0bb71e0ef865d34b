/*
 * Server-message chat view whose background comes from serverMessageBackground, or is null without
 * chat resources.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context

internal class ServerMessageView(context: Context) : ChatMessageView(
    context, R.layout.re_molecule_ircc_server_message
) {
    override fun backgroundFor(properties: ChatResources?) = properties?.serverMessageBackground
}
