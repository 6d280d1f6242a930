/*
 * Forwards each Glide set-up hook to one MyGlideModule created together with this object: Glide
 * applies options while it builds and registers components afterwards. No library module classes
 * are excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gb.core.imageloader.MyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@code @GlideModule}: Glide loads this
 * class by name at start-up and hands its options and components to {@link MyGlideModule}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyGlideModule appGlideModule;

  /**
   * The context parameter goes unused here, because the module receives a context in each hook
   * instead.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // When the module returns true, Glide also scans the manifest for modules declared there.
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
