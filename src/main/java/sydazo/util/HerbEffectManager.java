/*
 * Reads a JSON file that maps item IDs to lists of potion effects into a shared static map, and
 * turns effect names into registered MobEffect objects. loadConfig writes a built-in default file
 * when none exists and parses every entry into a fresh map before it touches the shared one. Until
 * loadConfig has succeeded the map is empty, and getHerbEffects returns null for every ID. Read
 * and write failures are printed to standard error, not thrown, so callers must treat a missing
 * entry as the normal failure result.
 */
package sydazo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

public class HerbEffectManager {
    /**
     * Pretty printing keeps the default file indented and readable when users edit it by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the process working directory.
     */
    private static final File CONFIG_FILE = new File("config/sydazo/alone_pill_effects.json");
    /**
     * Keys are full item IDs as written in the file, such as "sydazo:ginseng". The values are the
     * objects Gson built, handed out as they are by getHerbEffects.
     */
    private static Map<String, HerbEffectConfig> herbEffects = new HashMap<>();
    /**
     * Guards the single retry inside loadConfig's failure path, so loading the freshly written
     * defaults can recurse at most one level deep.
     */
    private static boolean reloadingDefaults = false;

    // 药材效果配置类
    public static class HerbEffectConfig {
        // 效果配置数组
        public EffectConfig[] effects;

        // 单个效果配置
        public static class EffectConfig {
            /**
             * Gson fills these fields by matching JSON keys, so the file must use "effect",
             * "duration" and "amplifier". A key left out stays null or 0, and effect is resolved
             * later through getEffectFromString.
             */
            public String effect;       // 效果名称
            /**
             * At 20 ticks per second, the default 6000 is 300 seconds and 400 is 20 seconds.
             */
            public int duration;        // 持续时间（ticks）
            public int amplifier;       // 强度等级
        }
    }

    // 加载配置文件
    public static void loadConfig() {
        // Any failure here is caught, including a missing "herb_effects" object or an empty file,
        // where fromJson yields null. Only a missing or empty file is then rewritten with the
        // defaults; a file with content is kept for the user to mend.
        try {
            // 如果配置文件不存在，创建默认配置
            if (!CONFIG_FILE.exists()) {
                // If this write fails it only logs, so the FileReader below throws for the missing
                // file. That sends control to the catch block, which sees length 0 and tries the
                // defaults once more.
                createDefaultConfig();
            }

            // 读取配置文件
            JsonObject json;
            // Try-with-resources closes the reader even when parsing throws.
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                json = GSON.fromJson(reader, JsonObject.class);
            }
            // An empty file leaves json null, so this call throws and the catch block takes over.
            // A "herb_effects" value that is not an object also throws here.
            JsonObject herbEffectsObj = json.getAsJsonObject("herb_effects");

            // 解析效果配置
            Map<String, HerbEffectConfig> parsed = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : herbEffectsObj.entrySet()) {
                // An entry without an "effects" key still loads, but with a null effects array,
                // and callers receive that config object unchanged.
                HerbEffectConfig config = GSON.fromJson(entry.getValue(), HerbEffectConfig.class);
                parsed.put(entry.getKey(), config);
            }

            // If a failure happens before clear(), the previous entries stay in place.
            // 清空旧的配置
            herbEffects.clear();
            // After this the map holds exactly the file's entries, so an item deleted from the
            // file no longer has a config.
            herbEffects.putAll(parsed);

            System.out.println("\u52a0\u8f7d\u4e86 " + herbEffects.size() + " \u79cd\u836f\u6750\u6548\u679c\u914d\u7f6e");

        } catch (Exception e) {
            // Only the message is printed; the stack trace is dropped.
            System.err.println("\u52a0\u8f7d\u836f\u6750\u6548\u679c\u914d\u7f6e\u5931\u8d25: " + e.getMessage());
            // File.length() is 0 both for an empty file and for one that does not exist, so both
            // of those cases go on to be rewritten.
            if (CONFIG_FILE.length() > 0) return;
            // Overwrites the whole file with the defaults; nothing from an empty file is kept.
            createDefaultConfig();
            // With no previous entries to keep, the defaults just written are loaded.
            if (herbEffects.isEmpty() && !reloadingDefaults) {
                // Set before the nested call, so if the fresh defaults also fail to load, the
                // inner catch sees the flag and does not recurse again.
                reloadingDefaults = true;
                try {
                    loadConfig();
                } finally {
                    // Reset in finally so an exception from the nested call cannot leave the guard
                    // stuck on and block later retries.
                    reloadingDefaults = false;
                }
            }
        }
    }

    // 创建默认配置文件
    private static void createDefaultConfig() {
        // Only IOException is caught. The mkdirs result is ignored; a directory that cannot be
        // made shows up as an IOException from FileWriter.
        try {
            // 创建配置目录
            CONFIG_FILE.getParentFile().mkdirs();

            // 创建默认配置JSON
            JsonObject defaultConfig = new JsonObject();
            // Each value added here has the shape {"effects":[{"effect","duration","amplifier"}]},
            // which matches HerbEffectConfig so loadConfig can read it back.
            JsonObject herbEffectsObj = new JsonObject();

            // 淡竹叶
            JsonObject lophatherum = new JsonObject();
            JsonArray effectsArray = new JsonArray();

            JsonObject fireResistance = new JsonObject();
            fireResistance.addProperty("effect", "minecraft:fire_resistance");
            fireResistance.addProperty("duration", 6000);
            fireResistance.addProperty("amplifier", 0);
            effectsArray.add(fireResistance);

            lophatherum.add("effects", effectsArray);
            // The key is the item ID that getHerbEffects is later called with, not an effect name.
            herbEffectsObj.add("sydazo:lophatherum", lophatherum);

            // 阿胶
            JsonObject assGlue = new JsonObject();
            JsonArray assGlueEffects = new JsonArray();

            JsonObject healEffect = new JsonObject();
            healEffect.addProperty("effect", "sydazo:heal");
            healEffect.addProperty("duration", 6000);
            healEffect.addProperty("amplifier", 0);
            assGlueEffects.add(healEffect);

            assGlue.add("effects", assGlueEffects);
            herbEffectsObj.add("sydazo:ass_glue", assGlue);

            // 人参
            JsonObject ginseng = new JsonObject();
            JsonArray ginsengEffects = new JsonArray();

            JsonObject immunityEffect = new JsonObject();
            immunityEffect.addProperty("effect", "sydazo:immunity");
            immunityEffect.addProperty("duration", 6000);
            immunityEffect.addProperty("amplifier", 0);
            ginsengEffects.add(immunityEffect);

            ginseng.add("effects", ginsengEffects);
            herbEffectsObj.add("sydazo:ginseng", ginseng);

            // active_glow_gunpower
            JsonObject activeGlowGunpower = new JsonObject();
            JsonArray activeGlowGunpowerEffects = new JsonArray();

            JsonObject perceptionEffect = new JsonObject();
            perceptionEffect.addProperty("effect", "sydazo:perception");
            perceptionEffect.addProperty("duration", 3600);
            perceptionEffect.addProperty("amplifier", 0);
            activeGlowGunpowerEffects.add(perceptionEffect);

            activeGlowGunpower.add("effects", activeGlowGunpowerEffects);
            herbEffectsObj.add("sydazo:active_glow_gunpower", activeGlowGunpower);

            // 桂花
            JsonObject osmanthus = new JsonObject();
            JsonArray osmanthusEffects = new JsonArray();

            JsonObject osmanthusRegenerationEffect = new JsonObject();
            osmanthusRegenerationEffect.addProperty("effect", "minecraft:regeneration");
            // Osmanthus is the only default with two effects in its array, each given the same
            // 400-tick duration.
            osmanthusRegenerationEffect.addProperty("duration", 400);
            osmanthusRegenerationEffect.addProperty("amplifier", 0);
            osmanthusEffects.add(osmanthusRegenerationEffect);

            JsonObject osmanthusSpeedEffect = new JsonObject();
            osmanthusSpeedEffect.addProperty("effect", "minecraft:speed");
            osmanthusSpeedEffect.addProperty("duration", 400);
            osmanthusSpeedEffect.addProperty("amplifier", 0);
            osmanthusEffects.add(osmanthusSpeedEffect);

            osmanthus.add("effects", osmanthusEffects);
            herbEffectsObj.add("sydazo:osmanthus", osmanthus);

            // 蝙蝠屎
            JsonObject batDung = new JsonObject();
            JsonArray batDungEffects = new JsonArray();

            JsonObject clearVisionEffect = new JsonObject();
            clearVisionEffect.addProperty("effect", "sydazo:clear_vision");
            clearVisionEffect.addProperty("duration", 6000);
            clearVisionEffect.addProperty("amplifier", 0);
            batDungEffects.add(clearVisionEffect);

            batDung.add("effects", batDungEffects);
            herbEffectsObj.add("sydazo:bat_dung", batDung);

            // 灵芝
            JsonObject ganoderma = new JsonObject();
            JsonArray ganodermaEffects = new JsonArray();

            JsonObject gaResistanceEffect = new JsonObject();
            gaResistanceEffect.addProperty("effect", "minecraft:resistance");
            gaResistanceEffect.addProperty("duration", 6000);
            gaResistanceEffect.addProperty("amplifier", 0);
            ganodermaEffects.add(gaResistanceEffect);

            ganoderma.add("effects", ganodermaEffects);
            herbEffectsObj.add("sydazo:ganoderma", ganoderma);

            // 冬瓜片
            JsonObject waxGourdSlice = new JsonObject();
            JsonArray waxGourdSliceEffects = new JsonArray();

            JsonObject conduitPowerEffect = new JsonObject();
            conduitPowerEffect.addProperty("effect", "minecraft:conduit_power");
            conduitPowerEffect.addProperty("duration", 4800);
            conduitPowerEffect.addProperty("amplifier", 0);
            waxGourdSliceEffects.add(conduitPowerEffect);

            waxGourdSlice.add("effects", waxGourdSliceEffects);
            herbEffectsObj.add("sydazo:wax_gourd_slice", waxGourdSlice);

            // 红枣
            JsonObject driedJujube = new JsonObject();
            JsonArray driedJujubeEffects = new JsonArray();

            JsonObject instantHealthEffect = new JsonObject();
            instantHealthEffect.addProperty("effect", "minecraft:instant_health");
            // A duration of 1 tick, the shortest value used in these defaults.
            instantHealthEffect.addProperty("duration", 1);
            instantHealthEffect.addProperty("amplifier", 0);
            driedJujubeEffects.add(instantHealthEffect);

            driedJujube.add("effects", driedJujubeEffects);
            herbEffectsObj.add("sydazo:dried_jujube", driedJujube);

            // 幻翼膜
            JsonObject phantomMembrane = new JsonObject();
            JsonArray phantomEffects = new JsonArray();

            JsonObject slowFallingEffect = new JsonObject();
            slowFallingEffect.addProperty("effect", "minecraft:slow_falling");
            slowFallingEffect.addProperty("duration", 6000);
            slowFallingEffect.addProperty("amplifier", 0);
            phantomEffects.add(slowFallingEffect);

            phantomMembrane.add("effects", phantomEffects);
            // Keys are not limited to this mod's namespace, so vanilla items get entries too.
            herbEffectsObj.add("minecraft:phantom_membrane", phantomMembrane);

            // 岩浆膏
            JsonObject magmaCream = new JsonObject();
            JsonArray magmaEffects = new JsonArray();

            JsonObject fireResistanceEffect = new JsonObject();
            fireResistanceEffect.addProperty("effect", "minecraft:fire_resistance");
            fireResistanceEffect.addProperty("duration", 6000);
            fireResistanceEffect.addProperty("amplifier", 0);
            magmaEffects.add(fireResistanceEffect);

            magmaCream.add("effects", magmaEffects);
            herbEffectsObj.add("minecraft:magma_cream", magmaCream);

            // 金胡萝卜
            JsonObject goldenCarrot = new JsonObject();
            JsonArray carrotEffects = new JsonArray();

            JsonObject nightVisionEffect = new JsonObject();
            nightVisionEffect.addProperty("effect", "minecraft:night_vision");
            nightVisionEffect.addProperty("duration", 6000);
            nightVisionEffect.addProperty("amplifier", 0);
            carrotEffects.add(nightVisionEffect);

            goldenCarrot.add("effects", carrotEffects);
            herbEffectsObj.add("minecraft:golden_carrot", goldenCarrot);

            // 恶魂之泪
            JsonObject ghastTear = new JsonObject();
            JsonArray ghastEffects = new JsonArray();

            JsonObject regenerationEffect = new JsonObject();
            regenerationEffect.addProperty("effect", "minecraft:regeneration");
            regenerationEffect.addProperty("duration", 6000);
            regenerationEffect.addProperty("amplifier", 0);
            ghastEffects.add(regenerationEffect);

            ghastTear.add("effects", ghastEffects);
            herbEffectsObj.add("minecraft:ghast_tear", ghastTear);

            // 糖
            JsonObject sugar = new JsonObject();
            JsonArray sugarEffects = new JsonArray();

            JsonObject speedEffect = new JsonObject();
            speedEffect.addProperty("effect", "minecraft:speed");
            speedEffect.addProperty("duration", 6000);
            speedEffect.addProperty("amplifier", 0);
            sugarEffects.add(speedEffect);

            sugar.add("effects", sugarEffects);
            herbEffectsObj.add("minecraft:sugar", sugar);

            // 烈焰粉
            JsonObject blazePowder = new JsonObject();
            JsonArray blazeEffects = new JsonArray();

            JsonObject strengthEffect = new JsonObject();
            strengthEffect.addProperty("effect", "minecraft:strength");
            strengthEffect.addProperty("duration", 6000);
            strengthEffect.addProperty("amplifier", 0);
            blazeEffects.add(strengthEffect);

            blazePowder.add("effects", blazeEffects);
            herbEffectsObj.add("minecraft:blaze_powder", blazePowder);

            // 魔法花
            JsonObject magebloom = new JsonObject();
            JsonArray magebloomEffects = new JsonArray();

            JsonObject spellDamageEffect = new JsonObject();
            // If no effect is registered under an ars_nouveau name, getEffectFromString reports it
            // and returns its fallback effect instead of failing.
            spellDamageEffect.addProperty("effect", "ars_nouveau:spell_damage");
            spellDamageEffect.addProperty("duration", 6000);
            spellDamageEffect.addProperty("amplifier", 0);
            magebloomEffects.add(spellDamageEffect);

            magebloom.add("effects", magebloomEffects);
            herbEffectsObj.add("ars_nouveau:magebloom", magebloom);

            // 源莓
            JsonObject manaBerry = new JsonObject();
            JsonArray manaBerryEffects = new JsonArray();

            JsonObject manaBerryEffect = new JsonObject();
            manaBerryEffect.addProperty("effect", "ars_nouveau:mana_regen");
            manaBerryEffect.addProperty("duration", 6000);
            manaBerryEffect.addProperty("amplifier", 0);
            manaBerryEffects.add(manaBerryEffect);

            manaBerry.add("effects", manaBerryEffects);
            // The key is the bush's item ID, and it holds the mana_regen effect.
            herbEffectsObj.add("ars_nouveau:sourceberry_bush", manaBerry);

            // loadConfig reads exactly this top-level key; a file without it fails to load.
            defaultConfig.add("herb_effects", herbEffectsObj);

            // 写入文件
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(defaultConfig, writer);
            }
            System.out.println("\u521b\u5efa\u9ed8\u8ba4alonepill\u914d\u7f6e\u6587\u4ef6: " + CONFIG_FILE.getAbsolutePath());

        } catch (IOException e) {
            // The caller carries on after this; loadConfig then fails to read the file and leaves
            // the map as it was.
            System.err.println("\u521b\u5efa\u9ed8\u8ba4\u914d\u7f6e\u6587\u4ef6\u5931\u8d25: " + e.getMessage());
        }
    }

    // 根据物品ID获取效果配置
    public static HerbEffectConfig getHerbEffects(String herbId) {
        // Returns null for an unknown ID or before a successful load. The object returned is the
        // one stored in the map, so changes to it persist until the next reload.
        return herbEffects.get(herbId);
    }

    // 根据效果名称获取MobEffect实例
    public static MobEffect getEffectFromString(String effectName) {
        // A name without a namespace resolves under "minecraft". A malformed name is handled like
        // an unknown one.
        ResourceLocation effectId = ResourceLocation.m_135820_(effectName);
        // A single null check covers both a name that would not parse and a name with no
        // registered effect.
        MobEffect effect = effectId == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(effectId);
        if (effect == null) {
            System.err.println("\u672a\u77e5\u7684\u6548\u679c: " + effectName);
            // Callers get this fixed fallback effect for any unknown name instead of null.
            return MobEffects.f_19596_; // 返回默认效果
        }
        return effect;
    }
}
