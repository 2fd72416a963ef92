/*
 * Forwards Glide's setup hooks to one GlideConfigModule and supplies a request manager factory, so
 * every manager Glide builds for a lifecycle is a GlideRequests. Glide calls applyOptions and
 * registerComponents while it initializes, and it calls the factory each time it needs a manager
 * for a new lifecycle.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.pririfen.dvdimageloader.glide.GlideConfigModule;
import com.pririfen.dvdimageloader.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor generates for the app's GlideConfigModule (the build
 * runs no annotation processing): Glide finds it by name, applies the module's options and makes
 * its request managers GlideRequests, as ImageLoader.with expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object. All three forwarding methods use this same instance, so any
     * state the module keeps between applyOptions and registerComponents is shared.
     */
    private final GlideConfigModule appGlideModule = new GlideConfigModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // The set is empty, so no module class is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each call returns a new anonymous factory that holds no state of its own.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                // Passes the four arguments unchanged to the GlideRequests constructor.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
