// Stand-in for Minecraft's GsonHelper: typed JSON member reads that fail with a message.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
	public static String m_13851_(JsonObject json, String key, String fallback) {
		// Minecraft throws JsonSyntaxException for any member that is not a primitive, but this
		// stub passes every member to Gson's getAsString.
		return json.has(key) ? json.get(key).getAsString() : fallback;
	}

	public static JsonArray m_13933_(JsonObject json, String key) {
		if (!json.has(key) || !json.get(key).isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray");
		return json.getAsJsonArray(key);
	}

	public static JsonObject m_13930_(JsonObject json, String key) {
		if (!json.has(key) || !json.get(key).isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be a JsonObject");
		return json.getAsJsonObject(key);
	}
}
