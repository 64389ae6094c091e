/*
 * Reads a JSON list of explosion conversion rules with Gson and writes a two-entry default set
 * when the file is missing. Each rule names an input item id, an overall chance and a list of
 * outputs, each output with its own count and chance. After parsing, load drops every rule that
 * fails isValid, whose input id gives no registry item, or that has no resolvable output. Callers
 * therefore get only rules whose input and at least one output resolved. Output ids are looked up
 * in the Forge item registry each time they are checked, while the input is cached once found.
 */
package sydazo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class ExplosionConversionConfig {

    /**
     * The initializer keeps this list non-null when the JSON has no conversions key, since Gson
     * then leaves the field as constructed.
     */
    public List<ConversionEntry> conversions = new ArrayList<>();

    public static class ConversionEntry {
        public String input;
        public List<OutputEntry> outputs;
        public double chance = 1.0; // 爆炸处理的整体概率，默认100%

        // 缓存字段，用于存储解析后的物品
        private transient Item inputItem;
        private transient Item outputItem;

        public static class OutputEntry {
            public String item;     // 输出物品
            public int count;       // 输出数量
            public double chance;   // 单个输出的概率

            // 不需要缓存，因为我们使用getValidOutputs()方法动态解析
        }

        // 验证配置是否有效
        public boolean isValid() {
            // Boundaries: chance 1.0 passes while 0 and 1.5 fail, and an empty outputs list fails;
            // the outputs themselves are checked only by getValidOutputs.
            return input != null &&
                    outputs != null && !outputs.isEmpty() &&
                    chance > 0 && chance <= 1.0;
        }

        // 解析输入物品
        public Item getInputItem() {
            // The cache is filled only by a non-null lookup, so an id the registry does not know
            // is looked up again on each call.
            if (inputItem == null && input != null) {
                ResourceLocation resourceLocation = new ResourceLocation(input);
                inputItem = ForgeRegistries.ITEMS.getValue(resourceLocation);
            }
            return inputItem;
        }

        /**
         * 获取有效的输出物品列表（只包含能成功解析的物品）
         * 每次调用都会重新解析物品，确保使用最新的物品状态
         */
        public List<OutputEntry> getValidOutputs() {
            // Returns a new list holding the original OutputEntry objects that pass; the outputs
            // field is not changed, so a rule kept by load can still hold bad outputs.
            List<OutputEntry> validOutputs = new ArrayList<>();

            if (outputs != null) {
                for (OutputEntry output : outputs) {
                    if (output.item != null && output.chance > 0) {
                        // 每次都重新解析物品，确保使用的是最新的物品实例
                        ResourceLocation resourceLocation = new ResourceLocation(output.item);
                        Item item = ForgeRegistries.ITEMS.getValue(resourceLocation);

                        // A null result or Items.f_41852_ counts as unresolved; that output is
                        // logged and left out while the rule's other outputs stay.
                        if (item != null && item != Items.f_41852_) {
                            validOutputs.add(output);
                        } else {
                            System.out.println("❌❌❌❌ 输出物品解析失败: " + output.item);
                        }
                    }
                }
            }

            return validOutputs;
        }
    }

    public static ExplosionConversionConfig load(File configFile) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        // The defaults are written first and then parsed back by the read below, so they pass the
        // same filtering as a user file.
        if (!configFile.exists()) {
            // 创建默认配置并立即保存到文件
            createDefaultConfig(configFile, gson);
        }

        try (FileReader reader = new FileReader(configFile)) {
            ExplosionConversionConfig config = gson.fromJson(reader, ExplosionConversionConfig.class);
            // Gson yields null for an empty file; throwing here sends that case to the catch,
            // where a zero length picks the defaults.
            if (config == null) {
                throw new JsonParseException("empty file");
            }

            // 验证配置有效性，移除无效条目
            config.conversions.removeIf(entry ->
                    !entry.isValid() ||
                            entry.getInputItem() == null ||
                            entry.getValidOutputs().isEmpty()
            );

            return config;
        } catch (IOException | JsonParseException e) {
            // A file with content that cannot be read or parsed is not overwritten, so the entries
            // it holds are kept for the user to mend; a missing or empty one gets the defaults.
            System.err.println("载入爆炸转化配置失败: " + e.getMessage());
            // 出错时创建默认配置并保存
            return configFile.length() > 0 ? new ExplosionConversionConfig() : createDefaultConfig(configFile, gson);
        }
    }

    /**
     * Builds two sample rules, writes them to configFile, and returns them even when the write
     * fails, so the defaults still apply in memory.
     */
    private static ExplosionConversionConfig createDefaultConfig(File configFile, Gson gson) {
        ExplosionConversionConfig config = new ExplosionConversionConfig();

        // 添加示例条目
        ConversionEntry bigGoldEntry = new ConversionEntry();
        bigGoldEntry.input = "sydazo:big_gold";
        bigGoldEntry.outputs = new ArrayList<>();
        bigGoldEntry.chance = 1.0; // 100%触发爆炸转化

        ConversionEntry.OutputEntry output1 = new ConversionEntry.OutputEntry();
        output1.item = "sydazo:broken_gold_knot";
        output1.count = 4;
        output1.chance = 1.0; // 100%输出
        bigGoldEntry.outputs.add(output1);

        ConversionEntry.OutputEntry output2 = new ConversionEntry.OutputEntry();
        output2.item = "sydazo:dim_blue_ball";
        output2.count = 1;
        output2.chance = 1.0; // 100%输出
        bigGoldEntry.outputs.add(output2);

        ConversionEntry.OutputEntry output3 = new ConversionEntry.OutputEntry();
        output3.item = "minecraft:gold_nugget";
        output3.count = 3;
        output3.chance = 0.5; // 50%输出
        bigGoldEntry.outputs.add(output3);

        config.conversions.add(bigGoldEntry);

        ConversionEntry glowGunpowderEntry = new ConversionEntry();
        glowGunpowderEntry.input = "sydazo:glow_gunpower";
        glowGunpowderEntry.outputs = new ArrayList<>();
        glowGunpowderEntry.chance = 1.0;

        ConversionEntry.OutputEntry glowOutput = new ConversionEntry.OutputEntry();
        glowOutput.item = "sydazo:active_glow_gunpower";
        glowOutput.count = 1;
        glowOutput.chance = 0.1;
        glowGunpowderEntry.outputs.add(glowOutput);
        config.conversions.add(glowGunpowderEntry);

        // 保存默认配置到文件
        try (FileWriter writer = new FileWriter(configFile)) {
            gson.toJson(config, writer);
        } catch (IOException e) {
            System.err.println("Failed to create default config: " + e.getMessage());
        }

        return config;
    }
}
