/*
 * Dagger factory that returns ExoModule.provideAudioAttributes() on each get(). The module method
 * takes no inputs, so the factory holds only the module.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.audio.AudioAttributes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {

    public final ExoModule module;

    public ExoModule_ProvideAudioAttributesFactory(ExoModule module) {

        this.module = module;

    }

    public static ExoModule_ProvideAudioAttributesFactory create(ExoModule module) {

        return new ExoModule_ProvideAudioAttributesFactory(module);

    }

    public static AudioAttributes proxyProvideAudioAttributes(ExoModule instance) {
        return Preconditions.checkNotNull(instance.provideAudioAttributes(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AudioAttributes get() {

        return proxyProvideAudioAttributes(module);

    }

}
