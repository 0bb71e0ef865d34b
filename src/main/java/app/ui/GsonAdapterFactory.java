/*
 * Gson TypeAdapterFactory that hands out a dedicated adapter for each type in a fixed set of model
 * types. Every adapter it builds receives the same two static helpers, a NameIndexAdapter and a
 * KeyTableAdapter, and most of them also get the Gson instance. An unrecognised type gets null,
 * which makes Gson try its other factories.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

public final class GsonAdapterFactory implements TypeAdapterFactory {
    private static final NameIndexAdapter policy = new NameIndexAdapter();
    private static final KeyTableAdapter fieldPolicy = new KeyTableAdapter();

    @Override
    public
    final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Custom adapters are used only when no exclusion strategies are registered. Otherwise
        // every type gets null, so Gson falls back to its other factories, which apply those
        // strategies.
        if (gson.excluder.serializationStrategies.isEmpty() && gson.excluder.deserializationStrategies.isEmpty()) {
            Object o = null;
            if (type.getRawType() == SmartDate.class) {
                o = new DatedTypeAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == SerializableMap .class) {
                o = new MenuJsonAdapter(gson, policy, fieldPolicy);
            } else if (Emphasis.class.isAssignableFrom(type.getRawType())) {
                o = new VisibilityAdapter(policy, fieldPolicy);
            } else if (type.getRawType() == WebServiceResponse.class) {
                o = new RequestAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == Analytic.class) {
                o = new AnalyticTypeAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == LinkEntry.class) {
                o = new LinkBundleAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == PromoCard.class) {
                o = new ModelTypeAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == LocalProjectProvider.VersionTable.class) {
                o = new VersionTableAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == EventType.class) {
                o = new EventAdapter(gson, policy, fieldPolicy);
            } else if (NoticeType.class.isAssignableFrom(type.getRawType())) {
                o = new CategoryTypeAdapter(policy, fieldPolicy);
            } else if (type.getRawType() == LocalProjectProvider.VersionTable.VersionList.class) {
                o = new VersionListAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == TransactionFilter.class) {
                o = new AccountGsonAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == DefaultAccountDetails.class) {
                o = new AccountDetailsGsonAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == ServiceStatus.class) {
                o = new ReturnResultAdapter(gson, policy, fieldPolicy);
            } else if (type.getRawType() == StreamKey.class) {
                o = new StatusAdapter(gson, policy, fieldPolicy);
            }
            // Unchecked cast. o is still null when no branch matched, and Gson then moves on to
            // its next factory.
            return (TypeAdapter<T>)o;
        }
        return null;
    }
}
