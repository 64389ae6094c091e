/*
 * Holds ore block weights and hardness-range weights in one shared static OreConfig, loaded from a
 * JSON file that is written with defaults when missing or empty. The defaults live in OreConfig's
 * constructor, which both the file writer and Gson's parsing use. getWeightByHardness turns a
 * block hardness into a weight by scanning range keys such as "2.5-3.5".
 */
package sydazo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class OreWeightManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File("config/sydazo/ore_weights.json");
    /**
     * Starts as the defaults, so getOreConfig returns usable values even before loadConfig runs.
     */
    private static OreConfig oreConfig = new OreConfig();

    // 配置对象
    public static class OreConfig {
        /**
         * Gson builds OreConfig through this no-arg constructor and then sets only the fields
         * present in the file. A file without "baseWeights" keeps these defaults, while one that
         * has it replaces the whole map, not merging with it.
         */
        public Map<String, Integer> baseWeights = new HashMap<>();
        public HardnessConfig hardness = new HardnessConfig();

        // 初始化默认权重
        public OreConfig() {
            // 添加默认矿石权重
            baseWeights.put("minecraft:coal_ore", 20);
            baseWeights.put("minecraft:copper_ore", 16);
            baseWeights.put("minecraft:iron_ore", 14);
            baseWeights.put("minecraft:gold_ore", 8);
            baseWeights.put("minecraft:redstone_ore", 7);
            baseWeights.put("minecraft:lapis_ore", 6);
            baseWeights.put("minecraft:diamond_ore", 5);
            baseWeights.put("minecraft:emerald_ore", 4);
            baseWeights.put("minecraft:nether_quartz_ore", 10);
            baseWeights.put("minecraft:nether_gold_ore", 8);
            baseWeights.put("minecraft:ancient_debris", 1);
            baseWeights.put("sydazo:glow_gunpower_ore", 8);

            // 添加默认硬度权重
            hardness.weights.put("0.5-1.5", 20);
            // Keys read as "min-max", with min included and max excluded, so 1.5 falls in
            // "1.5-2.5" and not in "0.5-1.5". These defaults do not overlap, and hardness below
            // 0.5 matches none of them.
            hardness.weights.put("1.5-2.5", 15);
            hardness.weights.put("2.5-3.5", 10);
            hardness.weights.put("3.5-5.0", 5);
            hardness.weights.put("5.0-8.0", 2);
            // String.split drops trailing empty strings, so "8.0-" splits to ["8.0"] and takes the
            // open-ended branch.
            hardness.weights.put("8.0-", 1);
        }
    }

    // 硬度配置类
    public static class HardnessConfig {
        public boolean enable = true; // 默认启用硬度计算
        public Map<String, Integer> weights = new HashMap<>();
    }

    // 加载矿物权重配置
    public static void loadConfig() {
        try {
            // 如果配置文件不存在，创建默认配置
            if (!CONFIG_FILE.exists()) {
                // This also sets oreConfig to the defaults, though the file is read and parsed
                // again just below.
                createDefaultConfig();
            }

            // 读取配置文件
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);

                // 解析配置 (an empty file gives null and is handled below like any broken file)
                oreConfig = Objects.requireNonNull(GSON.fromJson(json, OreConfig.class));
            }

        } catch (Exception e) {
            System.err.println("\u52a0\u8f7d\u77ff\u77f3\u6743\u91cd\u914d\u7f6e\u5931\u8d25: " + e.getMessage());
            // Any failure resets oreConfig to the defaults. Only a missing or empty file is
            // rewritten with them; a file with content is kept for the user to mend.
            if (CONFIG_FILE.length() > 0) {
                oreConfig = new OreConfig();
            } else {
                // On success this sets oreConfig to the defaults; if the write fails, oreConfig
                // keeps whatever it held before.
                createDefaultConfig();
            }
        }
    }

    // 创建默认配置文件
    private static void createDefaultConfig() {
        try {
            // 创建配置目录
            CONFIG_FILE.getParentFile().mkdirs();

            // 创建默认配置对象
            OreConfig defaultConfig = new OreConfig();

            // 手动构建JSON
            JsonObject defaultConfigJson = new JsonObject();

            // 添加矿物权重
            JsonObject baseWeightsObj = new JsonObject();
            // Copies the defaults from the object; key order in the written file follows HashMap
            // iteration.
            for (Map.Entry<String, Integer> entry : defaultConfig.baseWeights.entrySet()) {
                baseWeightsObj.addProperty(entry.getKey(), entry.getValue());
            }
            defaultConfigJson.add("baseWeights", baseWeightsObj);

            // 添加硬度配置
            JsonObject hardnessObj = new JsonObject();
            hardnessObj.addProperty("enable", defaultConfig.hardness.enable);

            JsonObject hardnessWeightsObj = new JsonObject();
            for (Map.Entry<String, Integer> entry : defaultConfig.hardness.weights.entrySet()) {
                hardnessWeightsObj.addProperty(entry.getKey(), entry.getValue());
            }
            hardnessObj.add("weights", hardnessWeightsObj);

            defaultConfigJson.add("hardness", hardnessObj);

            // 写入文件
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(defaultConfigJson, writer);
            }
            System.out.println("\u521b\u5efa\u9ed8\u8ba4\u77ff\u77f3\u6743\u91cd\u914d\u7f6e\u6587\u4ef6: " + CONFIG_FILE.getAbsolutePath());

            // 更新当前配置
            oreConfig = defaultConfig;

        } catch (IOException e) {
            System.err.println("\u521b\u5efa\u9ed8\u8ba4\u77ff\u77f3\u6743\u91cd\u914d\u7f6e\u6587\u4ef6\u5931\u8d25: " + e.getMessage());
        }
    }

    // 获取矿物权重配置
    public static OreConfig getOreConfig() {
        // Returns the shared instance itself, so a caller that changes it affects every other
        // caller until the next load.
        return oreConfig;
    }

    // 根据方块ID获取Block实例
    public static Block getBlockFromName(String blockName) {
        try {
            // An ID with characters the constructor rejects throws here, and the catch below turns
            // that into null.
            ResourceLocation location = new ResourceLocation(blockName);
            return ForgeRegistries.BLOCKS.getValue(location);
        } catch (Exception e) {
            return null;
        }
    }

    // 根据硬度获取权重
    public static int getWeightByHardness(float hardness, Map<String, Integer> hardnessWeights) {
        // Returns the first matching entry in HashMap iteration order, so with overlapping ranges
        // the winner is not fixed. Traces against the defaults: 3.0 matches "2.5-3.5" and gives
        // 10, 50 matches "8.0-" and gives 1, and 0.3 matches nothing and gives 3.
        for (Map.Entry<String, Integer> entry : hardnessWeights.entrySet()) {
            // A negative bound such as "-1-2" splits into three parts and is skipped. A key with
            // no dash, such as "5", is treated as open-ended from 5.
            String[] range = entry.getKey().split("-");
            if (range.length == 2) {
                try {
                    float min = Float.parseFloat(range[0]);
                    float max = Float.parseFloat(range[1]);
                    if (hardness >= min && hardness < max) {
                        return entry.getValue(); // 返回匹配的权重
                    }
                } catch (NumberFormatException e) {
                    // 忽略格式错误的范围
                }
            } else if (range.length == 1) {
                // 处理单值范围，例如 "8.0-"
                try {
                    float min = Float.parseFloat(range[0]);
                    if (hardness >= min) {
                        return entry.getValue(); // 返回匹配的权重
                    }
                } catch (NumberFormatException e) {
                    // 忽略格式错误的范围
                }
            }
        }
        // Used when no key matches, including when the map is empty.
        return 3; // 默认权重为 3
    }
}
