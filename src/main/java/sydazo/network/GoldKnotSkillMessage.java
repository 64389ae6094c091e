/*
 * A message handled on the server that fires the GoldKnotItem skill for its sender. The two ints
 * travel in a fixed order, type then pressedms. The handler looks up the sender's first Curios
 * slot holding a GoldKnotItem and passes that stack to GoldKnotItem.triggerSkill. Registration
 * goes through TraditionalCraftMod.addNetworkMessage during common setup.
 */
package sydazo.network;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

import sydazo.TraditionalCraftMod;
import sydazo.item.GoldKnotItem;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GoldKnotSkillMessage {
    int type, pressedms;

    public GoldKnotSkillMessage(int type, int pressedms) {
        this.type = type;
        this.pressedms = pressedms;
    }

    /**
     * Must read the fields in the same order that buffer writes them; swapping the reads would
     * swap type and pressedms on arrival.
     */
    public GoldKnotSkillMessage(FriendlyByteBuf buffer) {
        this.type = buffer.readInt();
        this.pressedms = buffer.readInt();
    }

    public static void buffer(GoldKnotSkillMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
        buffer.writeInt(message.pressedms);
    }

    public static void handler(GoldKnotSkillMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The work runs on the main thread through enqueueWork. The handler ends silently if
            // the packet arrives on the client side, if there is no sender or if no GoldKnotItem
            // is equipped, and the packet is still marked handled below.
            if (context.getDirection().getReceptionSide().isServer()) {
                ServerPlayer player = context.getSender();
                if (player != null) {
                    // 查找玩家装备的金丝结物品
                    Optional<SlotResult> goldknotSlot = CuriosApi.getCuriosHelper().findFirstCurio(player,
                            stack -> stack.m_41720_() instanceof GoldKnotItem);

                    if (goldknotSlot.isPresent()) {
                        ItemStack goldknotStack = goldknotSlot.get().stack();
                        // 触发技能
                        GoldKnotItem.triggerSkill(goldknotStack, player);
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        TraditionalCraftMod.addNetworkMessage(GoldKnotSkillMessage.class, GoldKnotSkillMessage::buffer, GoldKnotSkillMessage::new, GoldKnotSkillMessage::handler);
    }
}
