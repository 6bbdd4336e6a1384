// Stand-in for Minecraft's DataComponentType: the type of one piece of data on an ItemStack, with its codecs.
package net.minecraft.core.component;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    /** The codec that saves the value (and reads it from /give), or null for a transient type. */
    @Nullable
    Codec<T> codec();

    @Nullable
    StreamCodec<? super FriendlyByteBuf, T> streamCodec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        @Nullable
        private Codec<T> codec;
        @Nullable
        private StreamCodec<? super FriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super FriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * A stream codec left unset stays null here; Minecraft's build derives one from the
         * persistent codec and fails when both are missing.
         */
        public DataComponentType<T> build() {
            return new SimpleType<>(codec, streamCodec);
        }

        record SimpleType<T>(@Nullable Codec<T> codec, @Nullable StreamCodec<? super FriendlyByteBuf, T> streamCodec)
                implements DataComponentType<T> {
            @Override
            public boolean equals(Object o) {
                return this == o;
            }

            @Override
            public int hashCode() {
                return System.identityHashCode(this);
            }

            @Override
            public String toString() {
                Object key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this);
                return key != null ? key.toString() : "DataComponentType[unregistered]";
            }
        }
    }
}
