/*
 * A gravity-free, non-pushable and non-pickable entity that searches within 20 blocks for the
 * nearest other live, unlinked instance while it is itself unlinked. It searches on its first
 * m_8119_ call, then again whenever lifespan is a multiple of 5. Linking marks both entities as
 * linked and damages living entities within 2 blocks of the segment between them. It also plays a
 * sound, spawns particles at both ends and removes both entities in the same call. An entity that
 * never links is removed once lifespan reaches 100. Only lifespan and the two flags go into the
 * saved tag.
 */
package sydazo.entity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import sydazo.commonutils.JetFireUtils;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

public class FireworkLinkEntity extends Entity implements ItemSupplier {
    // 物品相关常量
    public static final ItemStack PROJECTILE_ITEM = new ItemStack(TraditionalCraftModItems.FIREWORK_BALL.get());

    // 状态控制常量
    private static final int MAX_LIFESPAN = 100; // 最长存在5秒 (100 ticks)
    /**
     * m_82400_ inflates the bounding box by this amount on every side, so the search area is a
     * cube. The partner is then chosen by squared distance.
     */
    private static final double SEARCH_RADIUS = 20.0; // 搜索最近实体的半径
    /**
     * A fixed amount applied once to each living entity near the line, whatever the line's length.
     */
    private static final float LINK_DAMAGE = 5.0f; // 链接时给予的伤害

    // 状态变量
    private int lifespan = 0;
    /**
     * Set on both partners together, so neither can be picked by or start another search
     * afterwards.
     */
    private boolean linked = false;
    /**
     * Assigned to both partners when they link, but nothing in this class reads it.
     */
    private FireworkLinkEntity linkedPartner = null;
    /**
     * Forces the very first search to run even though lifespan is then 1, which is not a multiple
     * of 5.
     */
    private boolean hasSearched = false; // 标记是否已经执行过搜索

    public FireworkLinkEntity(PlayMessages.SpawnEntity spawnEntity, Level world) {
        this(TraditionalCraftModEntities.FIREWORK_LINK.get(), world);
    }

    public FireworkLinkEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true); // 无重力
    }

    public FireworkLinkEntity(Level level, double x, double y, double z) {
        this(TraditionalCraftModEntities.FIREWORK_LINK.get(), level);
        this.m_6034_(x, y, z);
    }
    protected void m_8097_() {
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

        // lifespan is incremented before the checks. Searches therefore run at lifespan 1, then 5,
        // 10, up to 100, and the last search happens in the same tick as the expiry check.
        lifespan++;

        // 首次tick搜索最近的实体，之后每5tick检查一次
        if (!linked && (!hasSearched || lifespan % 5 == 0)) {
            hasSearched = true;
            searchAndLinkWithPartner();
        }

        // 超过最大存活时间后消失
        if (lifespan >= MAX_LIFESPAN && !linked) {
            // Linked entities are already removed inside searchAndLinkWithPartner, so this removal
            // only covers entities that never found a partner.
            this.m_146870_();
        }
    }

    /**
     * The filter excludes this entity, dead entities and linked entities. The nearest remaining
     * one becomes the partner, and all of the link's effects happen in this single call.
     */
    private void searchAndLinkWithPartner() {
        // 创建搜索范围
        AABB searchBox = this.m_20191_().m_82400_(SEARCH_RADIUS);

        // 查找范围内的其他FireworkLinkEntity（排除自己）
        List<FireworkLinkEntity> nearbyFireworks = this.m_9236_().m_6443_(
                FireworkLinkEntity.class,
                searchBox,
                entity -> entity != this && entity.m_6084_() && !entity.linked
        );

        // With no candidates nothing changes, and the next attempt waits for the next multiple of
        // 5.
        if (!nearbyFireworks.isEmpty()) {
            // 找到最近的一个
            FireworkLinkEntity partner = nearbyFireworks.stream()
                    .min((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
                    .orElse(null);

            if (partner != null) {
                // 链接两个烟花
                this.linked = true;
                this.linkedPartner = partner;
                // The partner's fields are set directly, so its own m_8119_ will not search again
                // before it is removed.
                partner.linked = true;
                partner.linkedPartner = this;

                // 沿连线造成伤害
                dealDamageAlongLine(partner);

                // 播放链接音效
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11928_, SoundSource.PLAYERS, 1.0F, 1.0F);

                // 在两个位置生成爆炸效果
                spawnExplosionParticles(this.m_20182_());
                spawnExplosionParticles(partner.m_20182_());

                // 销毁两个烟花
                this.m_146870_();
                // Both entities are removed in the same call, so the partner never runs a link of
                // its own.
                partner.m_146870_();
            }
        }
    }

    /**
     * On a server level this draws particles along the segment and marks both ends. On any level
     * it damages living entities whose position lies within 2 blocks of the segment.
     */
    private void dealDamageAlongLine(FireworkLinkEntity partner) {
        Vec3 start = this.m_20182_();
        Vec3 end = partner.m_20182_();

        // 生成连线上的粒子效果
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double distance = start.m_82554_(end);
            // Uses two particles per block with a minimum of 10. A distance of 3 gives 10 steps
            // and 11 points, and a distance of 12 gives 24 steps and 25 points.
            int particleCount = Math.max(10, (int) (distance * 2)); // 根据距离调整粒子数量

            for (int i = 0; i <= particleCount; i++) {
                // The loop runs while i ≤ particleCount, so t covers 0 through 1 and both ends get
                // a line particle.
                double t = (double) i / particleCount;
                Vec3 point = start.m_165921_(end, t);

                // 每个点生成一个粒子
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        point.f_82479_, point.f_82480_ + 0.5, point.f_82481_,
                        1, // 粒子数量
                        (f_19796_.m_188500_() - 0.5) * 0.1, // x方向扩散
                        f_19796_.m_188500_() * 0.2,         // y方向扩散（向上偏移）
                        (f_19796_.m_188500_() - 0.5) * 0.1, // z方向扩散
                        0.0 // 速度
                );
            }

            // 在起点和终点生成粒子
            serverLevel.m_8767_(
                    ParticleTypes.f_123747_,
                    start.f_82479_, start.f_82480_ + 0.5, start.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.0
            );
            serverLevel.m_8767_(
                    ParticleTypes.f_123747_,
                    end.f_82479_, end.f_82480_ + 0.5, end.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.0
            );
        }

        // 创建一个包围盒来搜索连线上的生物
        AABB lineBox = new AABB(start, end).m_82400_(2.0);

        // 查找包围盒内的所有生物
        List<LivingEntity> entities = this.m_9236_().m_6443_(
                LivingEntity.class,
                lineBox,
                entity -> entity != null && entity.m_6084_()
        );

        // 筛选出真正在连线上的生物并给予伤害
        for (LivingEntity entity : entities) {
            // The box inflated by 2.0 is only a coarse filter, and this exact test uses the same
            // 2.0 tolerance. An entity near a corner of the box but far from the line is skipped.
            if (isPointNearLineSegment(entity.m_20182_(), start, end, 2.0)) {
                // Each matching entity takes LINK_DAMAGE once, from a source built with null
                // arguments.
                entity.m_6469_(this.m_9236_().m_269111_().m_268994_(null, null), LINK_DAMAGE);
                JetFireUtils.execute(this.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),"red", 3, 0, 1, 0, -2, false, false);
            }
        }
    }

    /**
     * Projects the point onto the segment, clamps to the ends and compares squared distances. From
     * (0,0,0) to (10,0,0), the point (5,1.5,0) gives t = 0.5 and a squared distance of 2.25 ≤ 4,
     * so it is near. The point (12,1,0) gives t = 1.2, clamped to 1, and a squared distance of 5 >
     * 4, so it is not.
     */
    private boolean isPointNearLineSegment(Vec3 point, Vec3 lineStart, Vec3 lineEnd, double tolerance) {
        Vec3 lineVec = lineEnd.m_82546_(lineStart);
        double lineLenSq = lineVec.m_82556_();

        // 线段长度为零的特殊情况
        if (lineLenSq < 1.0e-7) {
            // A segment that is almost zero in length would make the division below unstable, so
            // the distance to the start point is used instead.
            return point.m_82557_(lineStart) <= tolerance * tolerance;
        }

        // 计算点在线段上的投影比例
        double t = point.m_82546_(lineStart).m_82526_(lineVec) / lineLenSq;
        // Clamping keeps the nearest point on the segment rather than on the infinite line beyond
        // either end.
        t = Math.max(0, Math.min(1, t));

        // 计算线段上最近点
        Vec3 projection = lineStart.m_82549_(lineVec.m_82490_(t));

        // 检查点到线段的距离是否在容差范围内
        return point.m_82557_(projection) <= tolerance * tolerance;
    }

    /**
     * Adds 20 particles scattered up to ±0.75 horizontally and 0 to 1 upward around pos, plus one
     * marker 0.5 above pos. It calls m_7106_ on the level directly rather than the server send
     * call used in dealDamageAlongLine.
     */
    private void spawnExplosionParticles(Vec3 pos) {
        // 在位置周围生成火焰粒子效果
        for (int i = 0; i < 20; i++) {
            double offsetX = (f_19796_.m_188500_() - 0.5) * 1.5;
            double offsetY = f_19796_.m_188500_() * 1.0;
            double offsetZ = (f_19796_.m_188500_() - 0.5) * 1.5;

            this.m_9236_().m_7106_(
                    ParticleTypes.f_123744_,
                    pos.f_82479_ + offsetX, pos.f_82480_ + offsetY, pos.f_82481_ + offsetZ,
                    (f_19796_.m_188500_() - 0.5) * 0.3,
                    f_19796_.m_188500_() * 0.2,
                    (f_19796_.m_188500_() - 0.5) * 0.3
            );
        }

        // 在链接点生成粒子效果
        this.m_9236_().m_7106_(
                ParticleTypes.f_123747_,
                pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                0.0, 0.0, 0.0
        );
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public ItemStack m_7846_() {
        return PROJECTILE_ITEM;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // 禁用物理交互
    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    // 保存和读取数据
    @Override
    protected void m_7380_(CompoundTag tag) {
        // linkedPartner is not written, so after a reload an entity keeps its flags and counter
        // but has no partner reference.
        tag.m_128405_("Lifespan", this.lifespan);
        tag.m_128379_("Linked", this.linked);
        tag.m_128379_("HasSearched", this.hasSearched);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Unlike FireworkBulletEntity, this reads each key with no presence check.
        this.lifespan = tag.m_128451_("Lifespan");
        this.linked = tag.m_128471_("Linked");
        this.hasSearched = tag.m_128471_("HasSearched");
    }
}
