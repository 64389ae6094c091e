/*
 * Registers the mod's items with Forge's item registry through one DeferredRegister. Static fields
 * are initialised top to bottom when the class first loads, and each initialiser adds one supplier
 * to REGISTRY, so declaration order is registration order. Block-backed entries go through block()
 * or doubleBlock(), which take their name from the block's own id so that the item and the block
 * share one identifier. Standalone items pass a literal name and construct their own item class,
 * and spawn eggs tie an item to an entity registration. Loading this class also loads
 * TraditionalCraftModBlocks and TraditionalCraftModEntities, because their fields are read here.
 */
package sydazo.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.item.ActiveGlowGunpowerIngotItem;
import sydazo.item.ActiveGlowGunpowerItem;
import sydazo.item.ArtemisiaArgyiItem;
import sydazo.item.AssGlueItem;
import sydazo.item.BatDungItem;
import sydazo.item.BlankThrowItem;
import sydazo.item.BookItem;
import sydazo.item.BrokenGoldKnotItem;
import sydazo.item.BrushItem;
import sydazo.item.ColorChrysanthemumBoxItem;
import sydazo.item.ColorChrysanthemumItem;
import sydazo.item.DimBlueBallItem;
import sydazo.item.DonkeySkinItem;
import sydazo.item.DriedJujubeItem;
import sydazo.item.EnderBallItem;
import sydazo.item.EtherealBallItem;
import sydazo.item.FertilizerItem;
import sydazo.item.FireMonkeyDeathplaceItem;
import sydazo.item.FireMonkeyItem;
import sydazo.item.FireMonkeyReturnHomeItem;
import sydazo.item.FireStringItem;
import sydazo.item.FireglowseedItem;
import sydazo.item.FireworkBallItem;
import sydazo.item.FireworkBulletModelItem;
import sydazo.item.FlytimeSparkUpItem;
import sydazo.item.FrictionLitItem;
import sydazo.item.GatlingItem;
import sydazo.item.GinsengChickenSoupItem;
import sydazo.item.GinsengFruitItem;
import sydazo.item.GinsengItem;
import sydazo.item.GinsengSoupItem;
import sydazo.item.GinsengseedItem;
import sydazo.item.GlisteringNetherWartItem;
import sydazo.item.GlowGunpowerItem;
import sydazo.item.GoatBagItem;
import sydazo.item.GoatBallItem;
import sydazo.item.GoatEmperorDiscItem;
import sydazo.item.GoldKnotItem;
import sydazo.item.GoldMalletItem;
import sydazo.item.GoldenChorusFruitItem;
import sydazo.item.GoldenPillItem;
import sydazo.item.HeartItem;
import sydazo.item.IncenseStickItem;
import sydazo.item.LandreditemItem;
import sydazo.item.LicoriceItem;
import sydazo.item.LicoriceSliceItem;
import sydazo.item.LicoriceseedItem;
import sydazo.item.LionDanceItem;
import sydazo.item.LophatherumItem;
import sydazo.item.NaturalBallItem;
import sydazo.item.NecklaceOfBombLanternItem;
import sydazo.item.NienDiscItem;
import sydazo.item.NienEssenceItem;
import sydazo.item.OrangeItem;
import sydazo.item.OrangePeelItem;
import sydazo.item.OrangeSegmentItem;
import sydazo.item.OsmanthusItem;
import sydazo.item.PearlSparklerItem;
import sydazo.item.PillItem;
import sydazo.item.PlacentaItem;
import sydazo.item.PurpleSnowItem;
import sydazo.item.RedPacketItem;
import sydazo.item.RedPaperItem;
import sydazo.item.RedRitualPaperItem;
import sydazo.item.RiceCakeItem;
import sydazo.item.RingOfSpiritVeinItem;
import sydazo.item.RingOfWealthItem;
import sydazo.item.SnowLotusItem;
import sydazo.item.SpiritVeinIngotItem;
import sydazo.item.TCMBallItem;
import sydazo.item.TangYuanItem;
import sydazo.item.WaxGourdSeedItem;
import sydazo.item.WaxGourdSliceItem;
import sydazo.item.WeirdPillItem;
import sydazo.item.YellowRitualPaperItem;

/**
 * Holds every item of the mod in one deferred register under the "sydazo" namespace.
 * Each field stores a supplier, and the item is built only when the register fires its registry
 * event. The RegistryObject fields therefore stay unresolved until then, and calling get() on them
 * earlier fails. Item names share one registry, so a repeated name fails at registration rather
 * than replacing the earlier item.
 */
public class TraditionalCraftModItems {
    // 注册表
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "sydazo");

    // 将方块对象包装成 BlockItem 注册（用于在物品栏显示方块）
    private static RegistryObject<Item> block(RegistryObject<Block> block) {
        // Builds a BlockItem registered under m_135815_ of the block's id, which keeps the item's
        // name in step with the block's. getId() is read right away, during class initialisation,
        // but block.get() sits inside the lambda, so the Block is only looked up when the item
        // supplier runs. Forge registers blocks before items, so the block exists by then. Calling
        // block.get() outside the lambda would throw, because the block is not yet registered when
        // this class loads. REGISTRY must stay declared above every field that calls this helper,
        // or it would still be null when those initialisers run.
        return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
    }

    // 双格方块（如双格门）物品注册辅助
    private static RegistryObject<Item> doubleBlock(RegistryObject<Block> block) {
        // Works like block() but wraps the block in DoubleHighBlockItem, the vanilla item type for
        // blocks two cells tall such as doors, which handles the cell above the target position
        // when placing. Only OSMANTHUS_DOOR uses it. Registering a door through block() would give
        // it a plain BlockItem instead.
        return REGISTRY.register(block.getId().m_135815_(), () -> new DoubleHighBlockItem(block.get(), new Item.Properties()));
    }

    // 黑土方块物品
    public static final RegistryObject<Item> BLACKSOIL = block(TraditionalCraftModBlocks.BLACKSOIL);
    // 炸裂中的烟花方块对应的物品
    public static final RegistryObject<Item> FIRE_FLOWER_RELEASING = block(TraditionalCraftModBlocks.FIRE_FLOWER_RELEASING);
    // 烟花方块物品
    public static final RegistryObject<Item> FIRE_FLOWER = block(TraditionalCraftModBlocks.FIRE_FLOWER);
    // 烟花方块
    public static final RegistryObject<Item> CREATE_FIRE_FLOWER = block(TraditionalCraftModBlocks.CREATE_FIRE_FLOWER);
    // 地红物品
    public static final RegistryObject<Item> LANDREDITEM = REGISTRY.register("landreditem", () -> new LandreditemItem());
    // 地红方块
    public static final RegistryObject<Item> LANDRED = block(TraditionalCraftModBlocks.LANDRED);
    // 地红燃放中方块
    public static final RegistryObject<Item> LANDRED_RELEASING = block(TraditionalCraftModBlocks.LANDRED_RELEASING);
    // 银光花方块
    public static final RegistryObject<Item> SILVER_LIGHT = block(TraditionalCraftModBlocks.SILVER_LIGHT);
    // 银光花燃放中方块
    public static final RegistryObject<Item> SILVERLIGHTRELEASING = block(TraditionalCraftModBlocks.SILVERLIGHTRELEASING);
    // 引火绳物品
    public static final RegistryObject<Item> FIRE_STRING = REGISTRY.register("fire_string", () -> new FireStringItem());
    // 发光火药物品
    public static final RegistryObject<Item> GLOW_GUNPOWER = REGISTRY.register("glow_gunpower", () -> new GlowGunpowerItem());
    // 金光花方块
    public static final RegistryObject<Item> GOLD_LIGHT = block(TraditionalCraftModBlocks.GOLD_LIGHT);
    // 金光花燃放中方块
    public static final RegistryObject<Item> GOLDLIGHTRELEASING = block(TraditionalCraftModBlocks.GOLDLIGHTRELEASING);
    // 花炮枪道具
    public static final RegistryObject<Item> GATLING = REGISTRY.register("gatling", () -> new GatlingItem());
    // 甘草种子
    public static final RegistryObject<Item> LICORICESEED = REGISTRY.register("licoriceseed", () -> new LicoriceseedItem());
    // 甘草作物方块
    public static final RegistryObject<Item> LICORICECROP = block(TraditionalCraftModBlocks.LICORICECROP);
    // 红包物品
    public static final RegistryObject<Item> RED_PACKET = REGISTRY.register("red_packet", () -> new RedPacketItem());
    // 年兽刷怪蛋
        public static final RegistryObject<Item> NIEN_SPAWN_EGG = REGISTRY.register("nien_spawn_egg",
            () -> new ForgeSpawnEggItem(TraditionalCraftModEntities.NIEN, -52429, -13261, new Item.Properties()));
    // 火焰笼子
    public static final RegistryObject<Item> FIRE_CAGE = block(TraditionalCraftModBlocks.FIRE_CAGE);
    // 人参物品
    public static final RegistryObject<Item> GINSENG = REGISTRY.register("ginseng", () -> new GinsengItem());
    // 人参种子
    public static final RegistryObject<Item> GINSENGSEED = REGISTRY.register("ginsengseed", () -> new GinsengseedItem());
    // 人参作物方块
    public static final RegistryObject<Item> GINSENGCROP = block(TraditionalCraftModBlocks.GINSENGCROP);
    // 药锅方块
    public static final RegistryObject<Item> MEDICINE_POT = block(TraditionalCraftModBlocks.MEDICINE_POT);
    // 淡竹叶物品
    public static final RegistryObject<Item> LOPHATHERUM = REGISTRY.register("lophatherum", () -> new LophatherumItem());
    // 矿石灯方块
    public static final RegistryObject<Item> ORE_LIGHT = block(TraditionalCraftModBlocks.ORE_LIGHT);
    // 心物品
    public static final RegistryObject<Item> HEART = REGISTRY.register("heart", () -> new HeartItem());
    // 火猴
    public static final RegistryObject<Item> FIRE_MONKEY = REGISTRY.register("fire_monkey", () -> new FireMonkeyItem());
    // 年兽唱片
    public static final RegistryObject<Item> NIEN_DISC = REGISTRY.register("nien_disc", () -> new NienDiscItem());
    // 发光花方块
    public static final RegistryObject<Item> GLOW_FLOWER = block(TraditionalCraftModBlocks.GLOW_FLOWER);
    // 火光种子
    public static final RegistryObject<Item> FIREGLOWSEED = REGISTRY.register("fireglowseed", () -> new FireglowseedItem());
    // 火光方块
    public static final RegistryObject<Item> FIREANDGLOW = block(TraditionalCraftModBlocks.FIREANDGLOW);
    // 人参汤（食物）
    public static final RegistryObject<Item> GINSENG_SOUP = REGISTRY.register("ginseng_soup", () -> new GinsengSoupItem());
    // 人参鸡汤（食物）
    public static final RegistryObject<Item> GINSENG_CHICKEN_SOUP = REGISTRY.register("ginseng_chicken_soup", () -> new GinsengChickenSoupItem());
    // 雪莲
    public static final RegistryObject<Item> SNOW_LOTUS = REGISTRY.register("snow_lotus", () -> new SnowLotusItem());
    // 甘草片
    public static final RegistryObject<Item> LICORICE_SLICE = REGISTRY.register("licorice_slice", () -> new LicoriceSliceItem());
    // 雪莲花方块
    public static final RegistryObject<Item> SNOW_LOTUS_FLOWER = block(TraditionalCraftModBlocks.SNOW_LOTUS_FLOWER);
    // 火石方块
    public static final RegistryObject<Item> FIRE_STONE = block(TraditionalCraftModBlocks.FIRE_STONE);
    // 发光火药矿石方块
    public static final RegistryObject<Item> GLOW_GUNPOWER_ORE = block(TraditionalCraftModBlocks.GLOW_GUNPOWER_ORE);
    // 活性发光火药物品
    public static final RegistryObject<Item> ACTIVE_GLOW_GUNPOWER = REGISTRY.register("active_glow_gunpower", () -> new ActiveGlowGunpowerItem());
    // 活性发光火药锭
    public static final RegistryObject<Item> ACTIVE_GLOW_GUNPOWER_INGOT = REGISTRY.register("active_glow_gunpower_ingot", () -> new ActiveGlowGunpowerIngotItem());
    // 红纸
    public static final RegistryObject<Item> RED_PAPER = REGISTRY.register("red_paper", () -> new RedPaperItem());
    // 鞭炮
    public static final RegistryObject<Item> FIRECRACKER = block(TraditionalCraftModBlocks.FIRECRACKER);
    // 摩擦点火物品
    public static final RegistryObject<Item> FRICTION_LIT = REGISTRY.register("friction_lit", () -> new FrictionLitItem());
    // 黄金结
    public static final RegistryObject<Item> GOLD_KNOT = REGISTRY.register("gold_knot", () -> new GoldKnotItem());
    // 自然球
    public static final RegistryObject<Item> NATURAL_BALL = REGISTRY.register("natural_ball", () -> new NaturalBallItem());
    // 大黄金块
    public static final RegistryObject<Item> BIG_GOLD = block(TraditionalCraftModBlocks.BIG_GOLD);
    // 烟花工作台
    public static final RegistryObject<Item> FIRE_WORK_TABLE = block(TraditionalCraftModBlocks.FIRE_WORK_TABLE);
    // 空灵球
    public static final RegistryObject<Item> ETHEREAL_BALL = REGISTRY.register("ethereal_ball", () -> new EtherealBallItem());
    // 末影球
    public static final RegistryObject<Item> ENDER_BALL = REGISTRY.register("ender_ball", () -> new EnderBallItem());
    // 暗淡蓝球
    public static final RegistryObject<Item> DIM_BLUE_BALL = REGISTRY.register("dim_blue_ball", () -> new DimBlueBallItem());
    // 破碎黄金结
    public static final RegistryObject<Item> BROKEN_GOLD_KNOT = REGISTRY.register("broken_gold_knot", () -> new BrokenGoldKnotItem());
    // 驴皮
    public static final RegistryObject<Item> DONKEY_SKIN = REGISTRY.register("donkey_skin", () -> new DonkeySkinItem());
    // 阿胶
    public static final RegistryObject<Item> ASS_GLUE = REGISTRY.register("ass_glue", () -> new AssGlueItem());
    // 中药球
    public static final RegistryObject<Item> TCM_BALL = REGISTRY.register("tcm_ball", () -> new TCMBallItem());
    // 甘草物品
    public static final RegistryObject<Item> LICORICE = REGISTRY.register("licorice", () -> new LicoriceItem());
    // 淡竹叶发光方块
    public static final RegistryObject<Item> LOPHATHERUM_GLOW = block(TraditionalCraftModBlocks.LOPHATHERUM_GLOW);
    // 橙子物品
    public static final RegistryObject<Item> ORANGE = REGISTRY.register("orange", () -> new OrangeItem());
    // 橙皮
    public static final RegistryObject<Item> ORANGE_PEEL = REGISTRY.register("orange_peel", () -> new OrangePeelItem());
    // 橙瓣
    public static final RegistryObject<Item> ORANGE_SEGMENT = REGISTRY.register("orange_segment", () -> new OrangeSegmentItem());
    // 药丸
    public static final RegistryObject<Item> PILL = REGISTRY.register("pill", () -> new PillItem());
    // 烟花弹模型道具
    public static final RegistryObject<Item> FIREWORK_BULLET_MODEL = REGISTRY.register("firework_bullet_model", () -> new FireworkBulletModelItem());
    // 自定义烟花工作台
    public static final RegistryObject<Item> CUSTOM_FIREWORK_TABLE = block(TraditionalCraftModBlocks.CUSTOM_FIREWORK_TABLE);
    // 珍珠花炮
    public static final RegistryObject<Item> PEARL_SPARKLER = REGISTRY.register("pearl_sparkler", () -> new PearlSparklerItem());
    // 飞天烟花
    public static final RegistryObject<Item> FLYTIME_SPARK_UP = REGISTRY.register("flytime_spark_up", () -> new FlytimeSparkUpItem());
    // 灯笼
    public static final RegistryObject<Item> LANTERN = block(TraditionalCraftModBlocks.LANTERN);
    // 炸弹灯笼
    public static final RegistryObject<Item> BOMB_LANTERN = block(TraditionalCraftModBlocks.BOMB_LANTERN);
    // 人参果物品
    public static final RegistryObject<Item> GINSENG_FRUIT = REGISTRY.register("ginseng_fruit", () -> new GinsengFruitItem());
    // 人参果方块
    public static final RegistryObject<Item> GINSENG_FRUIT_BLOCK = block(TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK);
    // 金锤
    public static final RegistryObject<Item> GOLD_MALLET = REGISTRY.register("gold_mallet", () -> new GoldMalletItem());
    // 人参果原木
    public static final RegistryObject<Item> GINSENG_FRUIT_LOG = block(TraditionalCraftModBlocks.GINSENG_FRUIT_LOG);
    // 人参果叶方块
    public static final RegistryObject<Item> GINSENG_FRUIT_LEAVE = block(TraditionalCraftModBlocks.GINSENG_FRUIT_LEAVE);
    // 人参果木
    public static final RegistryObject<Item> GINSENGFRUIT_WOOD = block(TraditionalCraftModBlocks.GINSENGFRUIT_WOOD);
    // 羊皇刷怪蛋
    public static final RegistryObject<Item> GOAT_EMPEROR_SPAWN_EGG = REGISTRY.register("goat_emperor_spawn_egg",
            () -> new ForgeSpawnEggItem(TraditionalCraftModEntities.GOAT_EMPEROR, -3355444, -6684724, new Item.Properties()));
    // 空白投掷道具
    public static final RegistryObject<Item> BLANK_THROW = REGISTRY.register("blank_throw", () -> new BlankThrowItem());
    // 羊皇唱片
    public static final RegistryObject<Item> GOAT_EMPEROR_DISC = REGISTRY.register("goat_emperor_disc", () -> new GoatEmperorDiscItem());
    // 羊包
    public static final RegistryObject<Item> GOAT_BAG = REGISTRY.register("goat_bag", () -> new GoatBagItem());
    // 羊球
    public static final RegistryObject<Item> GOAT_BALL = REGISTRY.register("goat_ball", () -> new GoatBallItem());
    // 紫雪
    public static final RegistryObject<Item> PURPLE_SNOW = REGISTRY.register("purple_snow", () -> new PurpleSnowItem());
    // 桂花糕
    public static final RegistryObject<Item> OSMANTHUS_CAKE = block(TraditionalCraftModBlocks.OSMANTHUS_CAKE);
    // 桂花木方块
    public static final RegistryObject<Item> OSMANTHUS_WOOD = block(TraditionalCraftModBlocks.OSMANTHUS_WOOD);
    // 桂花原木
    public static final RegistryObject<Item> OSMANTHUS_LOG = block(TraditionalCraftModBlocks.OSMANTHUS_LOG);
    // 桂花叶方块
    public static final RegistryObject<Item> OSMANTHUS_LEAVES = block(TraditionalCraftModBlocks.OSMANTHUS_LEAVES);
    // 桂花
    public static final RegistryObject<Item> OSMANTHUS = REGISTRY.register("osmanthus", () -> new OsmanthusItem());
    // 桂花树苗方块
    public static final RegistryObject<Item> OSMANTHUS_SAPLING = block(TraditionalCraftModBlocks.OSMANTHUS_SAPLING);
    // 胎盘物品
    public static final RegistryObject<Item> PLACENTA = REGISTRY.register("placenta", () -> new PlacentaItem());
    // 蝙蝠粪
    public static final RegistryObject<Item> BAT_DUNG = REGISTRY.register("bat_dung", () -> new BatDungItem());
    // 舞狮头盔
    public static final RegistryObject<Item> LION_DANCE_HELMET = REGISTRY.register("lion_dance_helmet", () -> new LionDanceItem.Helmet());
    // 书籍物品
    public static final RegistryObject<Item> BOOK = REGISTRY.register("book", () -> new BookItem());
    // 怪异药丸
    public static final RegistryObject<Item> WEIRD_PILL = REGISTRY.register("weird_pill", () -> new WeirdPillItem());
    // 年兽精华
    public static final RegistryObject<Item> NIEN_ESSENCE = REGISTRY.register("nien_essence", () -> new NienEssenceItem());
    // 肥料
    public static final RegistryObject<Item> FERTILIZER = REGISTRY.register("fertilizer", () -> new FertilizerItem());
    // 刷子
    public static final RegistryObject<Item> BRUSH = REGISTRY.register("brush", () -> new BrushItem());
    // 宝光方块
    public static final RegistryObject<Item> TREASURES_LIGHT = block(TraditionalCraftModBlocks.TREASURES_LIGHT);
    // 年兽之蛋
    public static final RegistryObject<Item> NIEN_EGG = block(TraditionalCraftModBlocks.NIEN_EGG);
    // 火猴返乡
    public static final RegistryObject<Item> FIRE_MONKEY_RETURN_HOME = REGISTRY.register("fire_monkey_return_home", () -> new FireMonkeyReturnHomeItem());
    // 火猴死亡点
    public static final RegistryObject<Item> FIRE_MONKEY_DEATHPLACE = REGISTRY.register("fire_monkey_deathplace", () -> new FireMonkeyDeathplaceItem());
    /**
     * The literal becomes the path of the id sydazo:firework_ball. It must use only the lowercase
     * characters Minecraft allows in resource locations. Changing it changes the id under which
     * worlds and data refer to this item.
     */
    public static final RegistryObject<Item> FIREWORK_BALL = REGISTRY.register("firework_ball", () -> new FireworkBallItem());
    /**
     * The constructor call sits inside the lambda, so GlisteringNetherWartItem is only
     * instantiated when the register runs its supplier during the item registry event, not when
     * this class loads.
     */
    public static final RegistryObject<Item> GLISTERING_NETHER_WART = REGISTRY.register("glistering_nether_wart", () -> new GlisteringNetherWartItem());
    /**
     * The extra spaces before the arguments are layout only. The register runs each supplier once,
     * and get() then returns that one instance, so every caller of GOLDEN_PILL.get() shares the
     * same item object.
     */
    public static final RegistryObject<Item> GOLDEN_PILL           = REGISTRY.register("golden_pill",           () -> new GoldenPillItem());
    /**
     * The field type is RegistryObject<Item>, so get() returns Item. Code that needs
     * GoldenChorusFruitItem's own members has to cast the result or check it with instanceof.
     */
    public static final RegistryObject<Item> GOLDEN_CHORUS_FRUIT   = REGISTRY.register("golden_chorus_fruit",   () -> new GoldenChorusFruitItem());
    /**
     * The name and the field are linked only by this line. The registered id is
     * sydazo:ring_of_wealth whatever the field is called, so renaming the field alone leaves the
     * id unchanged.
     */
    public static final RegistryObject<Item> RING_OF_WEALTH       = REGISTRY.register("ring_of_wealth",      () -> new RingOfWealthItem());
    /**
     * A long name is fine here. The only limits are uniqueness within REGISTRY and the
     * resource-location character rules, which necklace_of_bomb_lantern meets with lowercase
     * letters and underscores.
     */
    public static final RegistryObject<Item> NECKLACE_OF_BOMB_LANTERN = REGISTRY.register("necklace_of_bomb_lantern", () -> new NecklaceOfBombLanternItem());
            /**
             * This item's name is whatever its block registered under. This entry and BIG_GOLD
             * above can coexist only because their blocks carry different ids. Calling block()
             * twice on the same block would register one name twice.
             */
            public static final RegistryObject<Item> BIG_BLOCK_OF_GOLD    = block(TraditionalCraftModBlocks.BIG_BLOCK_OF_GOLD);
    /**
     * ForgeSpawnEggItem takes the entity as a supplier and resolves it later, so the egg can be
     * built during the item event even though entity types live in their own registry. The two
     * ints are the egg's base and spot colours as packed ARGB values: 0xFF000000 has alpha FF and
     * black RGB, and 0xFFFFCC00 has red FF, green CC and blue 00. The NIEN and GOAT_EMPEROR eggs
     * pass the same kind of value written as signed decimals.
     */
    public static final RegistryObject<Item> PIGLIN_CHIEF_SPAWN_EGG = REGISTRY.register("piglin_chief_spawn_egg",
            () -> new ForgeSpawnEggItem(TraditionalCraftModEntities.PIGLIN_CHIEF, 0xFF000000, 0xFFFFCC00, new Item.Properties()));
        /**
         * Plain blocks such as planks need nothing beyond block(). The item takes its id from the
         * OSMANTHUS_PLANKS block registration.
         */
        public static final RegistryObject<Item> OSMANTHUS_PLANKS = block(TraditionalCraftModBlocks.OSMANTHUS_PLANKS);
    /**
     * Stripped variants need their own entries because block() makes exactly one item per block it
     * is given. No item is derived automatically for a related block.
     */
    public static final RegistryObject<Item> STRIPPED_OSMANTHUS_LOG = block(TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_LOG);
    public static final RegistryObject<Item> STRIPPED_OSMANTHUS_WOOD = block(TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_WOOD);
        /**
         * The item id equals the door block's id, just as block() would give it. The two helpers
         * differ only in the item class they create.
         */
        public static final RegistryObject<Item> OSMANTHUS_DOOR = doubleBlock(TraditionalCraftModBlocks.OSMANTHUS_DOOR);
    public static final RegistryObject<Item> OSMANTHUS_STAIRS = block(TraditionalCraftModBlocks.OSMANTHUS_STAIRS);
    /**
     * Every block() item gets a default Item.Properties, which means a maximum stack of 64 and
     * common rarity. A block whose item needs other settings, such as a stack limit of 1, would
     * need its own register call with its own Properties.
     */
    public static final RegistryObject<Item> OSMANTHUS_CHEST = block(TraditionalCraftModBlocks.OSMANTHUS_CHEST);
    public static final RegistryObject<Item> CENSER = block(TraditionalCraftModBlocks.CENSER);
    /**
     * INCENSE_STICK is a standalone item, so unlike CENSER above it has no backing block and no
     * block-derived name. Its id is exactly the literal given here.
     */
    public static final RegistryObject<Item> INCENSE_STICK = REGISTRY.register("incense_stick", () -> new IncenseStickItem());
    /**
     * The helper only creates the item. TRIBUTE_TRAY must already be registered by
     * TraditionalCraftModBlocks' own register, or block.get() fails when this supplier runs.
     */
    public static final RegistryObject<Item> TRIBUTE_TRAY = block(TraditionalCraftModBlocks.TRIBUTE_TRAY);
    /**
     * The ginseng fruit sapling, logs, leaves and wood are spread through the class. Their
     * position does not matter to lookups, because each item is found by its id.
     */
    public static final RegistryObject<Item> GINSENG_FRUIT_SAPLING = block(TraditionalCraftModBlocks.GINSENG_FRUIT_SAPLING);
    public static final RegistryObject<Item> YELLOW_RITUAL_PAPER = REGISTRY.register("yellow_ritual_paper", () -> new YellowRitualPaperItem());
    /**
     * Each register call creates a distinct item, even for classes that look alike. The yellow and
     * red ritual papers therefore have separate ids and never stack together.
     */
    public static final RegistryObject<Item> RED_RITUAL_PAPER = REGISTRY.register("red_ritual_paper", () -> new RedRitualPaperItem());
    /**
     * Standalone items receive no Properties from this class. Settings such as stack size or food
     * values come only from their own constructors.
     */
    public static final RegistryObject<Item> RICE_CAKE = REGISTRY.register("rice_cake", () -> new RiceCakeItem());
    public static final RegistryObject<Item> TANG_YUAN = REGISTRY.register("tang_yuan", () -> new TangYuanItem());
    /**
     * This is a BlockItem, so using it places the plate block. Whatever happens after that is
     * handled by the block, not by this item.
     */
    public static final RegistryObject<Item> PLATE_OF_RICE_CAKE = block(TraditionalCraftModBlocks.PLATE_OF_RICE_CAKE);
    public static final RegistryObject<Item> GANODERMA = block(TraditionalCraftModBlocks.GANODERMA);
    public static final RegistryObject<Item> GANODERMA_BLOCK = block(TraditionalCraftModBlocks.GANODERMA_BLOCK);
    public static final RegistryObject<Item> WAX_GOURD = block(TraditionalCraftModBlocks.WAX_GOURD);
    /**
     * The seed is a standalone item, separate from the WAX_GOURD_STEM item. Which block the seed
     * plants is decided inside WaxGourdSeedItem, not by this registration.
     */
    public static final RegistryObject<Item> WAX_GOURD_SEED = REGISTRY.register("wax_gourd_seed", () -> new WaxGourdSeedItem());
    /**
     * Stem blocks get items only because block() is called for them here. A block with no block()
     * call in this class has no item form at all.
     */
    public static final RegistryObject<Item> WAX_GOURD_STEM = block(TraditionalCraftModBlocks.WAX_GOURD_STEM);
    public static final RegistryObject<Item> ATTACHED_WAX_GOURD_STEM = block(TraditionalCraftModBlocks.ATTACHED_WAX_GOURD_STEM);
    public static final RegistryObject<Item> WAX_GOURD_SLICE = REGISTRY.register("wax_gourd_slice", () -> new WaxGourdSliceItem());
    public static final RegistryObject<Item> DRIED_JUJUBE = REGISTRY.register("dried_jujube", () -> new DriedJujubeItem());
    public static final RegistryObject<Item> JUJUBE_BUSH = block(TraditionalCraftModBlocks.JUJUBE_BUSH);
        public static final RegistryObject<Item> BIG_ICE           = block(TraditionalCraftModBlocks.BIG_ICE);
    public static final RegistryObject<Item> GLOW_GUNPOWER_SACK = block(TraditionalCraftModBlocks.GLOW_GUNPOWER_SACK);
    public static final RegistryObject<Item> ARTEMISIA_ARGYI = REGISTRY.register("artemisia_argyi", () -> new ArtemisiaArgyiItem());
    public static final RegistryObject<Item> COLOR_CHRYSANTHEMUM = REGISTRY.register("color_chrysanthemum", () -> new ColorChrysanthemumItem());
    public static final RegistryObject<Item> COLOR_CHRYSANTHEMUM_BOX = REGISTRY.register("color_chrysanthemum_box", () -> new ColorChrysanthemumBoxItem());
    /**
     * JELLYFISH_FIREWORK_BOX goes through block(), while COLOR_CHRYSANTHEMUM_BOX above is a
     * standalone item. That choice decides whether using the item places a block or runs the item
     * class's own behaviour.
     */
    public static final RegistryObject<Item> JELLYFISH_FIREWORK_BOX = block(TraditionalCraftModBlocks.JELLYFISH_FIREWORK_BOX);
    public static final RegistryObject<Item> GINSENG_FRUIT_VEIN_LOG = block(TraditionalCraftModBlocks.GINSENG_FRUIT_VEIN_LOG);
    public static final RegistryObject<Item> SPIRIT_VEIN_INGOT = REGISTRY.register("spirit_vein_ingot", () -> new SpiritVeinIngotItem());
    /**
     * SPIRIT_VEIN_INGOT and RING_OF_SPIRIT_VEIN are separate registrations, and this class records
     * no link between them. Any relation between ingot and ring is not expressed in this registry.
     */
    public static final RegistryObject<Item> RING_OF_SPIRIT_VEIN  = REGISTRY.register("ring_of_spirit_vein", () -> new RingOfSpiritVeinItem());
}
