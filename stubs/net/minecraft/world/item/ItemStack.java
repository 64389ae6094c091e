// Stand-in for Minecraft's ItemStack: an item with a count, a tag (damage, enchantments) and Forge capabilities.
package net.minecraft.world.item;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((Item) null);
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;
	@Nullable
	private final ICapabilityProvider caps;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this(item, count, null);
	}

	@SuppressWarnings("unchecked")
	public ItemStack(ItemLike item, int count, @Nullable CompoundTag capNbt) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
		caps = this.item == null ? null : this.item.initCapabilities(this, capNbt);
		if (capNbt != null && caps instanceof ICapabilitySerializable<?> s)
			((ICapabilitySerializable<CompoundTag>) s).deserializeNBT(capNbt);
	}

	public static ItemStack m_41712_(CompoundTag t) {
		Item item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(t.m_128461_("id")));
		if (item == null)
			return f_41583_;
		ItemStack s = new ItemStack(item, t.m_128445_("Count"), t.m_128425_("ForgeCaps", 10) ? t.m_128469_("ForgeCaps") : null);
		if (t.m_128425_("tag", 10))
			s.tag = t.m_128469_("tag").m_6426_();
		return s;
	}

	@SuppressWarnings("unchecked")
	public CompoundTag m_41739_(CompoundTag t) {
		ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
		t.m_128359_("id", id == null ? "minecraft:air" : id.toString());
		t.m_128344_("Count", (byte) count);
		if (tag != null)
			t.m_128365_("tag", tag.m_6426_());
		if (caps instanceof ICapabilitySerializable<?> s)
			t.m_128365_("ForgeCaps", ((ICapabilitySerializable<CompoundTag>) s).serializeNBT());
		return t;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	public boolean m_41619_() {
		return item == null || item == Items.f_41852_ || count <= 0;
	}

	public boolean m_150930_(Item i) {
		return m_41720_() == i;
	}

	public boolean m_204117_(TagKey<Item> t) {
		return BuiltInRegistries.f_257033_.isIn(t, m_41720_());
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int c) {
		count = c;
	}

	public void m_41769_(int n) {
		count += n;
	}

	public void m_41774_(int n) {
		count -= n;
	}

	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	public ItemStack m_41620_(int n) {
		int k = Math.min(n, count);
		ItemStack s = m_41777_();
		s.m_41764_(k);
		m_41774_(k);
		return s;
	}

	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		CompoundTag capNbt = m_41739_(new CompoundTag()).m_128469_("ForgeCaps");
		ItemStack s = new ItemStack(item, count, caps instanceof ICapabilitySerializable<?> ? capNbt : null);
		if (tag != null)
			s.tag = tag.m_6426_();
		return s;
	}

	public boolean m_41782_() {
		return !m_41619_() && tag != null && !tag.m_128456_();
	}

	@Nullable
	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	@Nullable
	public CompoundTag m_41737_(String key) {
		return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
	}

	public void m_41751_(@Nullable CompoundTag t) {
		tag = t;
	}

	public boolean m_41763_() {
		return !m_41619_() && m_41720_().isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable"));
	}

	public boolean m_41768_() {
		return m_41763_() && m_41773_() > 0;
	}

	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	public void m_41721_(int d) {
		m_41784_().m_128405_("Damage", Math.max(0, d));
	}

	public int m_41776_() {
		return m_41720_().getMaxDamage(this);
	}

	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		// Adds the whole amount here, with no Unbreaking roll and no client-side check, while
		// vanilla lets Unbreaking skip points and damages only on the server.
		if (!m_41763_() || entity instanceof Player p && p.m_150110_().f_35937_)
			return;
		m_41721_(m_41773_() + amount);
		if (m_41773_() >= m_41776_()) {
			onBroken.accept(entity);
			m_41774_(1);
			m_41721_(0);
		}
	}

	public boolean m_41793_() {
		return tag != null && !m_41785_().isEmpty();
	}

	public ListTag m_41785_() {
		return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10);
	}

	public void m_41663_(Enchantment e, int level) {
		ListTag list = m_41784_().m_128437_("Enchantments", 10);
		list.add(EnchantmentHelper.m_182443_(BuiltInRegistries.ENCHANTMENT.m_7981_(e), level));
		tag.m_128365_("Enchantments", list);
	}

	public int getEnchantmentLevel(Enchantment e) {
		return EnchantmentHelper.m_44831_(this).getOrDefault(e, 0);
	}

	public Component m_41786_() {
		if (tag != null && tag.m_128469_("display").m_128425_("Name", 8))
			return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
		return m_41720_().m_7626_(this);
	}

	public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
		return m_41720_().m_7203_(level, player, hand);
	}

	public InteractionResult m_41661_(UseOnContext context) {
		// Goes straight to the item, while vanilla first checks adventure-mode build rights and
		// counts the use in the player's stats.
		return m_41720_().m_6225_(context);
	}

	public ItemStack m_41671_(Level level, LivingEntity entity) {
		return m_41720_().m_5922_(this, level, entity);
	}

	public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
		m_41720_().m_5551_(this, level, entity, timeLeft);
	}

	public void m_41731_(Level level, LivingEntity entity, int timeLeft) {
		m_41720_().m_5929_(level, entity, this, timeLeft);
	}

	public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
		m_41720_().m_6883_(this, level, entity, slot, selected);
	}

	public int m_41779_() {
		return m_41720_().m_8105_(this);
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		return caps == null ? LazyOptional.empty() : caps.getCapability(cap, side);
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap) {
		return getCapability(cap, null);
	}

	public static boolean m_150942_(ItemStack a, ItemStack b) {
		// Ignores capabilities, while under Forge stacks with incompatible capabilities are also
		// unequal.
		return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
	}

	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
