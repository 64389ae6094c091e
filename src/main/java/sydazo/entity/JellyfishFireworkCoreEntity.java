/*
 * Runs a rising projectile that emits an expanding ring of particles on every tick. It climbs for
 * ASCEND_DURATION ticks, then slows, and EXPLOSION_DELAY ticks later calls explode on the server.
 * explode builds four arrays of corner offsets forming a square frame with legs, gives nearby
 * players absorption after stripping their harmful effects, and sets isExploding. From then on
 * m_8119_ takes the explosion branch, which for artExplodeTick ticks lights random segments of
 * that frame and then removes the entity. The corner arrays are filled only by explode and read by
 * spawnExplosionParticles, so the explosion branch depends on explode having run first.
 */
package sydazo.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.PlayMessages;

import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModParticleTypes;

/**
 * As with the other projectile, only the ItemSupplier interface is client-only, not the class.
 */
@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class JellyfishFireworkCoreEntity extends ThrowableProjectile implements ItemSupplier {
    private static final double ASCEND_SPEED = 1.2;
    private static final int ASCEND_DURATION = 50;
    private static final int EXPLOSION_DELAY = 20;
    /**
     * Together with BUFF_HEIGHT_DOWN this gives a search box 30 wide on x and z, spanning from 25
     * below the entity to 1 above it.
     */
    private static final int BUFF_RADIUS = 15;
    private static final int BUFF_HEIGHT_DOWN = 25;
    /**
     * Amplifiers count from zero, so 4 grants the fifth level of the effect; ABSORPTION_DURATION
     * of 200 ticks is ten seconds.
     */
    private static final int ABSORPTION_AMPLIFIER = 4;
    private static final int ABSORPTION_DURATION = 200;

    private int lifeTime = 0;
    private boolean isAscending = true;
    /**
     * The position constructor sets this to true; the other constructors leave it false, so the
     * first tick supplies the upward velocity instead.
     */
    private boolean initialized = false;

    // 爆炸后状态
    private boolean isExploding = false;
    private int explodeTick = 0;
    /**
     * explodeTick is incremented before it is compared, so values 1 to 29 draw frames and 30
     * triggers removal.
     */
    private int artExplodeTick = 30;
    private boolean explosionParticlesGenerated = false;
    /**
     * All four arrays stay null until explode fills them.
     */
    private double[][] topCorners;    // 上面四个点
    private double[][] bottomCorners; // 下面四个点
    private double[][] slantEnds;     // 斜向外边四个点
    private double[][] verticalEnds;  // 竖直向下边四个点
    private static final ItemStack PROJECTILE_ITEM = new ItemStack(Items.f_41852_);

    public boolean m_20068_() { return true; }

    public JellyfishFireworkCoreEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(TraditionalCraftModEntities.JELLYFISH_FIREWORK_CORE.get(), world);
    }

    public JellyfishFireworkCoreEntity(EntityType<? extends JellyfishFireworkCoreEntity> type, Level world) {
        super(type, world);
    }

    public JellyfishFireworkCoreEntity(Level world, double x, double y, double z) {
        super(TraditionalCraftModEntities.JELLYFISH_FIREWORK_CORE.get(), world);
        this.m_6034_(x, y, z);
        // Purely vertical start, so the horizontal damping below has nothing to act on until a
        // random nudge adds sideways speed.
        this.m_20334_(0.0, ASCEND_SPEED, 0.0);
        this.initialized = true;
    }

    @OnlyIn(Dist.CLIENT)
    public ItemStack m_7846_() { return PROJECTILE_ITEM; }
    @Override protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The early return skips lifeTime++, so the 300-tick cap below no longer applies once
        // exploding.
        if(isExploding){
            explodeTick++;
            if(m_9236_() instanceof ServerLevel serverLevel){
                if(explodeTick < artExplodeTick) spawnExplosionParticles(serverLevel);
                if(explodeTick >= artExplodeTick) m_146870_();
            }
            return;
        }
        if (!initialized) {
            this.m_20334_(0.0, ASCEND_SPEED, 0.0);
            initialized = true;
        }
        lifeTime++;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // A modulo of 1 is always 0, so the ring is emitted on every server tick.
            if (lifeTime % 1 == 0) spawnAmbientParticles(serverLevel);
        }
        if (isAscending) {
            // lifeTime values 1 to 49 ascend; the tick where lifeTime reaches 50 flips isAscending
            // exactly once.
            if (lifeTime < ASCEND_DURATION) {
                Vec3 motion = this.m_20184_();
                double horizontalSpeed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
                // Only sideways speed above 0.01 is damped, by 2% per tick (0.02 becomes 0.0196),
                // and the vertical part is left as it is.
                if (horizontalSpeed > 0.01) {
                    this.m_20334_(
                            motion.f_82479_ * 0.98,
                            motion.f_82480_,
                            motion.f_82481_ * 0.98
                    );
                }
                // On ticks where f_19797_ is a multiple of 5, with a 30% chance, x and z each get
                // a nudge between -0.025 and 0.025.
                if (this.f_19797_ % 5 == 0 && this.f_19796_.m_188501_() < 0.3) {
                    double randomX = (this.f_19796_.m_188500_() - 0.5) * 0.05;
                    double randomZ = (this.f_19796_.m_188500_() - 0.5) * 0.05;
                    this.m_20256_(this.m_20184_().m_82520_(randomX, 0.0, randomZ));
                }
            } else {
                isAscending = false;
                // Example: an upward speed of 1.2 drops to 0.12, so the entity nearly hangs before
                // exploding.
                this.m_20256_(this.m_20184_().m_82542_(0.1, 0.1, 0.1));
                if (!this.m_9236_().f_46443_) this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 0.5F, 1.5F);
            }
        } else {
            // Descent starts at lifeTime 50, so this reaches 20 at lifeTime 70 and explode runs
            // then; isExploding stops any later call.
            int timeSinceDescend = lifeTime - ASCEND_DURATION;
            if (timeSinceDescend >= EXPLOSION_DELAY) if (!this.m_9236_().f_46443_) explode();
        }
        // Reached only while not exploding, because the explosion branch returns earlier.
        if (lifeTime > 300) this.m_146870_();
    }

    /**
     * 向外扩散的环形环境粒子
     */
    private void spawnAmbientParticles(ServerLevel level) {
        // 时间周期（0-1）
        float cycle = (float)(lifeTime % 20) / 20.0f;
        // 粒子波半径从0.1开始向外扩散到约3.6格
        float radius = 0.1f + cycle * 3.5f;
        // 每圈粒子数量
        int particleCount = 3 + (int)(cycle * 30);

        for(int i = 0; i < particleCount; i++){
            // 基础角度
            double angle = (double)i / particleCount * 2.0 * Math.PI;
            // 为每个粒子添加小幅随机摆动
            double angleOffset = (f_19796_.m_188500_() - 0.5) * 0.2;
            // 每个粒子独立的半径（允许小幅波动）
            double radiusOffset = (f_19796_.m_188500_() - 0.5) * 0.05;
            double finalRadius = radius + radiusOffset;
            double finalAngle = angle + angleOffset;

            // y轴小幅随机偏移
            double yOffset = (f_19796_.m_188500_() - 0.5) * 0.2;

            // 速度
            double speed = 0.5;

            // Values 1 to 3 pick ICE_SPARK and 0 picks SMALL_LAVA, so about three in four ring
            // particles are sparks. Example: at lifeTime 10, cycle is 0.5, the radius is 1.85 and
            // 18 particles are emitted.
            int isIceSpark = f_19796_.m_188503_(4);
            // With a count of 0, sendParticles treats the three offset values as a direction
            // scaled by the final 0.05, so each particle leaves the centre moving outward, faster
            // as the radius grows.
            level.m_8767_(isIceSpark != 0 ? TraditionalCraftModParticleTypes.ICE_SPARK.get() : TraditionalCraftModParticleTypes.SMALL_LAVA.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0,
                        Math.cos(finalAngle) * finalRadius * speed, 0.0, Math.sin(finalAngle) * finalRadius * speed,
                        0.05);
        }

        // 中心粒子
        if(lifeTime % 2 == 0) level.m_8767_(TraditionalCraftModParticleTypes.SMALL_LAVA.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2,
                    0.05, 0.05, 0.05,
                    0.03);
    }

    private void explode(){
        if(this.m_9236_().f_46443_) return;
        // Runs at most once per entity; a repeat call returns before the arrays are rebuilt or the
        // buff is applied again.
        if(isExploding) return;
        this.isExploding = true;
        this.explodeTick = 0;
        // 步骤1：上面四个角点的半边长
        double halfSize = 1.5;
        // 步骤2：斜边向外扩展1.5格、每段向下1.5格
        double extendOut = 1.5;
        double extendDown = 1.5;
        // 上面四个点
        topCorners = new double[][] {
                {-halfSize, 0, -halfSize},  // 左上
                {halfSize, 0, -halfSize},   // 右上
                {halfSize, 0, halfSize},    // 右下
                {-halfSize, 0, halfSize}    // 左下
        };
        // 下面四个点（向下3.0格）
        bottomCorners = new double[][] {
                {-halfSize, -3.0, -halfSize},  // 左上（下面）
                {halfSize, -3.0, -halfSize},   // 右上（下面）
                {halfSize, -3.0, halfSize},    // 右下（下面）
                {-halfSize, -3.0, halfSize}    // 左下（下面）
        };
        // 步骤3：计算斜向外边四个点（水平向外扩展1.5格并向下1.5格）
        slantEnds = new double[4][3];
        for(int i = 0; i < 4; i++){
            // 计算从中心指向当前点的水平向量
            double dx = bottomCorners[i][0]; // x坐标（中心在0）
            double dz = bottomCorners[i][2]; // z坐标

            // 标准化向量
            double length = Math.sqrt(dx * dx + dz * dz);
            // For the fixed corners this length is about 2.12 (the square root of 4.5). Example:
            // corner (1.5, -3, 1.5) gives (2.56, -4.5, 2.56) here and (2.56, -6, 2.56) for its
            // vertical end.
            if(length > 0.01){
                double normX = dx / length;
                double normZ = dz / length;
                // 水平扩展1.5格
                slantEnds[i][0] = bottomCorners[i][0] + normX * extendOut;
                // 向下1.5格
                slantEnds[i][1] = bottomCorners[i][1] - extendDown;
                slantEnds[i][2] = bottomCorners[i][2] + normZ * extendOut;
            } else {
                // 如果点在中心（不太可能），直接向下
                slantEnds[i][0] = bottomCorners[i][0];
                slantEnds[i][1] = bottomCorners[i][1] - extendDown;
                slantEnds[i][2] = bottomCorners[i][2];
            }
        }
        // 步骤4：计算竖直向下边四个点
        verticalEnds = new double[4][3];
        for(int i = 0; i < 4; i++){
            verticalEnds[i][0] = slantEnds[i][0];
            verticalEnds[i][1] = slantEnds[i][1] - extendDown; // 再向下1.5格
            verticalEnds[i][2] = slantEnds[i][2];
        }
        // Players are chosen around the entity's position at the moment of explosion, only once.
        applyBuffToNearbyPlayers();
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11928_, SoundSource.PLAYERS, 2.0F, 1.0F);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 3.0F, 1.0F);
    }

    // 给玩家buff
    private void applyBuffToNearbyPlayers(){
        if(this.m_9236_().f_46443_) return;
        // The cast relies on the guard just above.
        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        double cx = this.m_20185_();
        double cy = this.m_20186_();
        double cz = this.m_20189_();
        // Example: with the entity at y 100, players from y 75 up to y 101 qualify.
        AABB searchBox = new AABB(
                cx - BUFF_RADIUS, cy - BUFF_HEIGHT_DOWN, cz - BUFF_RADIUS,
                cx + BUFF_RADIUS, cy + 1, cz + BUFF_RADIUS
        );
        // Only players for which m_6084_ is true and m_5833_ is false are affected.
        List<Player> players = serverLevel.m_6443_(Player.class, searchBox, player -> player.m_6084_() && !player.m_5833_());
        for(Player player : players){
            // 移除所有负面效果（遍历副本，避免边遍历边移除）
            for(MobEffectInstance effect : new ArrayList<>(player.m_21220_()))
                if(effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) player.m_21195_(effect.m_19544_());
            // 给予伤害吸收（等级参数4）
            player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, ABSORPTION_DURATION, ABSORPTION_AMPLIFIER, false, true));
            // The particles are drawn once per affected player, at that player's position.
            spawnPlayerBuffParticles(serverLevel, player);
        }
    }

    // 玩家buff粒子
    private void spawnPlayerBuffParticles(ServerLevel level, Player player){
        double px = player.m_20185_(), py = player.m_20186_() + player.m_20192_() + 0.5, pz = player.m_20189_();
        // The three rings hold 8, 12 and 16 particles at radii 0.3, 0.6 and 0.9. Each ring is
        // rotated 0.5 radians further and raised 0.15 more than the one before it.
        for(int ring = 0; ring < 3; ring++){
            double radius = 0.3 + ring * 0.3;
            int count = 8 + ring * 4;
            for(int i = 0; i < count; i++){
                double angle = (double)i / count * 2.0 * Math.PI + ring * 0.5;
                double xOff = Math.cos(angle) * radius, zOff = Math.sin(angle) * radius, yOff = 0.1 + ring * 0.15;
                level.m_8767_(TraditionalCraftModParticleTypes.ICE_SPARK.get(), px + xOff, py + yOff, pz + zOff, 1, 0.02 * (f_19796_.m_188500_() - 0.5), 0.05 + f_19796_.m_188500_() * 0.05, 0.02 * (f_19796_.m_188500_() - 0.5), 0.01);
            }
        }
    }

    private void drawEdge(ServerLevel level, double cx, double cy, double cz, double[] from, double[] to, int count){
        // 均匀采样
        for(int i = 0; i <= count; i++){
            float t = (float)i / count;
            // 插值计算位置
            double x = from[0] + (to[0] - from[0]) * t;
            double y = from[1] + (to[1] - from[1]) * t;
            double z = from[2] + (to[2] - from[2]) * t;

            // 添加微小随机偏移，避免完全重叠
            double offset = 0.03;
            level.m_8767_(TraditionalCraftModParticleTypes.ICE_SPARK.get(),
                        cx + x + (f_19796_.m_188500_() - 0.5) * offset,
                        cy + y + (f_19796_.m_188500_() - 0.5) * offset,
                        cz + z + (f_19796_.m_188500_() - 0.5) * offset,
                        1,
                        0.0, 0.0, 0.0,
                        0.0);
        }
    }

    // 爆炸后粒子动画：每tick随机挑选若干条边，在边上随机位置生成粒子
    private void spawnExplosionParticles(ServerLevel level){
        // 步骤1：准备变量
        RandomSource random = f_19796_;
        // batchSize ranges from 12 to 19.
        int batchSize = 12 + random.m_188503_(8);
        // 步骤2：收集所有边（上底、下底、上下连接线、斜边、竖直边）
        List<double[][]> allEdges = new ArrayList<>();
        for(int i = 0; i < 4; i++){
            int next = (i + 1) % 4;
            allEdges.add(new double[][] {topCorners[i], topCorners[next]});
            allEdges.add(new double[][] {bottomCorners[i], bottomCorners[next]});
            allEdges.add(new double[][] {topCorners[i], bottomCorners[i]});
        }
        for(int i = 0; i < 4; i++){
            allEdges.add(new double[][] {bottomCorners[i], slantEnds[i]});
        }
        for(int i = 0; i < 4; i++){
            allEdges.add(new double[][] {slantEnds[i], verticalEnds[i]});
        }
        // The edge list is rebuilt on every call: 12 edges from the square loops and the uprights,
        // plus 4 slant edges and 4 vertical edges, for 20. count therefore always equals
        // batchSize.
        int totalEdges = allEdges.size();
        int count = Math.min(batchSize, totalEdges);
        // 步骤3：打乱边的顺序，取前count条
        List<Integer> indices = new ArrayList<>();
        for(int i = 0; i < totalEdges; i++){
            indices.add(i);
        }
        // A Fisher-Yates shuffle, so the first count indices name distinct edges and no edge is
        // drawn twice in the same tick.
        for(int i = indices.size() - 1; i > 0; i--){
            int j = random.m_188503_(i + 1);
            int temp = indices.get(i);
            indices.set(i, indices.get(j));
            indices.set(j, temp);
        }
        // 在选定的边上随机位置显示粒子
        for(int idx = 0; idx < count; idx++){
            int edgeIndex = indices.get(idx);
            double[][] edge = allEdges.get(edgeIndex);
            double[] from = edge[0];
            double[] to = edge[1];
            // 随机位置：在边上的20%-80%之间
            double t = 0.2 + random.m_188500_() * 0.6;
            // 线性插值计算位置
            double x = from[0] + (to[0] - from[0]) * t;
            double y = from[1] + (to[1] - from[1]) * t;
            double z = from[2] + (to[2] - from[2]) * t;
            double offset = 0.05;
            // The offsets are added to fresh values from m_20185_, m_20186_ and m_20189_ on every
            // tick, so the frame is drawn wherever the entity currently is. Each chosen edge gets
            // one ICE_SPARK and one SMALL_LAVA particle, each jittered by up to 0.025 on every
            // axis.
            level.m_8767_(TraditionalCraftModParticleTypes.ICE_SPARK.get(),
                        m_20185_() + x + (random.m_188500_() - 0.5) * offset,
                        m_20186_() + y + (random.m_188500_() - 0.5) * offset,
                        m_20189_() + z + (random.m_188500_() - 0.5) * offset,
                        1, 0.0, 0.0, 0.0, 0.0);
            level.m_8767_(TraditionalCraftModParticleTypes.SMALL_LAVA.get(),
                        m_20185_() + x + (random.m_188500_() - 0.5) * offset,
                        m_20186_() + y + (random.m_188500_() - 0.5) * offset,
                        m_20189_() + z + (random.m_188500_() - 0.5) * offset,
                        1, 0.0, 0.0, 0.0, 0.0);
        }
   }
}
