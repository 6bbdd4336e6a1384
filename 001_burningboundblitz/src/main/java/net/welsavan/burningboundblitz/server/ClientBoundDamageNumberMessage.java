/*
 * Server-to-client message that makes the client draw a floating damage number at a world
 * position. It carries the number as an int along with a style, a shaded flag and two colour
 * values. The handler runs on the client thread, turns the number into decimal text and passes it
 * with the position and styling to DamageNumberManager.spawn. The static write and read methods
 * repeat the codec's layout by hand, so any field change must be made identically in the encoder,
 * the decoder, write and read.
 */
package net.welsavan.burningboundblitz.server;

import net.welsavan.burningboundblitz.util.damage.DamageStyle;
import net.welsavan.burningboundblitz.util.damage.fonts.DamageNumberManager;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ClientBoundDamageNumberMessage(int entityId,
                                             int damage,
                                             double x,
                                             double y,
                                             double z,
                                             DamageStyle style,
                                             boolean shaded,
                                             int colorTop,
                                             int colorBottom) implements CustomPacketPayload {

    public static final Type<ClientBoundDamageNumberMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("burningboundblitz", "damage_number"));

    /**
     * Layout: two ints, three doubles, the style as a VarInt ordinal, one boolean byte and two
     * ints, which comes to 4+4+24+1+1+8 = 42 bytes while the ordinal stays under 128.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientBoundDamageNumberMessage> STREAM_CODEC =
            StreamCodec.of(
                    (buf, msg) -> {
                        buf.writeInt(msg.entityId);
                        buf.writeInt(msg.damage);
                        buf.writeDouble(msg.x);
                        buf.writeDouble(msg.y);
                        buf.writeDouble(msg.z);
                        // The style travels as its ordinal, so reordering the DamageStyle
                        // constants changes what the other side decodes.
                        buf.writeEnum(msg.style);
                        buf.writeBoolean(msg.shaded);
                        buf.writeInt(msg.colorTop);
                        buf.writeInt(msg.colorBottom);
                    },
                    buf -> new ClientBoundDamageNumberMessage(
                            buf.readInt(),
                            buf.readInt(),
                            buf.readDouble(),
                            buf.readDouble(),
                            buf.readDouble(),
                            buf.readEnum(DamageStyle.class),
                            buf.readBoolean(),
                            buf.readInt(),
                            buf.readInt()
                    )
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void write(ClientBoundDamageNumberMessage msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeInt(msg.damage);
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeEnum(msg.style);
        buf.writeBoolean(msg.shaded);
        buf.writeInt(msg.colorTop);
        buf.writeInt(msg.colorBottom);
    }

    public static ClientBoundDamageNumberMessage read(FriendlyByteBuf buf) {
        return new ClientBoundDamageNumberMessage(
                buf.readInt(),
                buf.readInt(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readEnum(DamageStyle.class),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt()
        );
    }

    public static void handle(ClientBoundDamageNumberMessage msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            // Skipped when no world is loaded, such as on the title screen, so nothing is spawned
            // without a level.
            if (mc.level == null) return;

            Vec3 pos = new Vec3(msg.x, msg.y, msg.z);

            // The int damage becomes decimal text, so 12 is drawn as "12"; the int field carries
            // no fraction.
            DamageNumberManager.spawn(
                    pos,
                    String.valueOf(msg.damage),
                    msg.style,
                    msg.shaded,
                    msg.colorTop,
                    msg.colorBottom
            );
        });
    }

}
