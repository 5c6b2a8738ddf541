/*
 * Provider whose get builds one of three objects for a stored Context, chosen by the kind byte: an
 * AppComponent assembled from a PlayerContext builder, a ClientWrapper around a new ApiClient, or
 * the result of InstanceFactory.create. The kind-0 path creates a kind-1 ContextFactory for its
 * own client slot, so the first path feeds the second.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public final class ContextFactory implements Provider3 {
    public final byte kind;
    public final Context context;

    public ContextFactory(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        byte currentKind = this.kind;
        Context appContext = this.context;
        switch (currentKind) {
            case 0: {
                Object semaphore = AppComponent.lock;
                PlayerContext builder = new PlayerContext();
                builder.context = appContext;
                // getClass acts as a null check, so a null context fails here with
                // NullPointerException before any provider is built.
                appContext.getClass();
                // Each slot is filled only if the builder left it null, so a default never
                // overwrites a value that is already present.
                if ((Provider3) builder.defaultProvider == null) {
                    builder.defaultProvider = AppComponent.defaultProvider;
                }
                if ((Provider3) builder.clientProvider == null) {
                    Context appComponent = (Context) builder.context;
                    // The client slot reuses this class with kind 1, wrapped by ProviderCache.of,
                    // so the component's client comes from the ApiClient path below.
                    builder.clientProvider = ProviderCache.of(new ContextFactory(appComponent, (byte) 1));
                }
                if ((LazyFactory) builder.primaryFactory == null) {
                    builder.primaryFactory = new LazyFactory(builder, (byte) 1);
                }
                if ((Provider3) builder.extractorProvider == null) {
                    Context installer = (Context) builder.context;
                    ArrayList extractors = new ArrayList();
                    ContextSupplier obbProvider = new ContextSupplier(installer, (byte) 4);
                    // Extractor entries keep their order: the supplied entry over a kind-4
                    // ContextSupplier comes first, then the default entry.
                    Collections.addAll(extractors, new ProviderEntry[]{new SuppliedEntry(obbProvider), new DefaultEntry()});
                    builder.extractorProvider = ProviderCache.of(new ListProvider(extractors, (byte) 0));
                }
                if ((LazyFactory) builder.secondaryFactory == null) {
                    builder.secondaryFactory = new LazyFactory(builder, (byte) 0);
                }
                return new AppComponent((Context) builder.context, (Provider3) builder.defaultProvider, (Provider3) builder.clientProvider, (LazyFactory) builder.primaryFactory, (Provider3) builder.extractorProvider, (LazyFactory) builder.secondaryFactory);
            }
            case 1: {
                Object semaphore2 = AppComponent.lock;
                ClientSettings enc = ClientSettings.DEFAULT;
                Context ctxTmp = this.context;
                DataHolder holder = DataHolders.DEFAULT;
                ClientOptions policy = ClientOptionValues.NONE;
                // Only the context varies between clients built here; the second argument is null
                // and the rest are fixed defaults.
                ApiClient url = new ApiClient(ctxTmp, null, holder, policy, enc);
                return new ClientWrapper(url);
            }
            default: {
                Object semaphoreTmp = LockHolder.lock;
                return InstanceFactory.create(appContext);
            }
        }
    }
}
