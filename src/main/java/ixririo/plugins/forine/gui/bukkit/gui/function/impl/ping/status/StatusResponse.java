/*
 * Gson maps the JSON status reply onto these public fields; GuiPinger overwrites time afterwards
 * with the measured round trip. MotdAdapter is a read-only Gson TypeAdapter. It turns a chat
 * value, either a plain string or a nested object with text, color and extra children, into one
 * flat string with § color codes.
 */
package ixririo.plugins.forine.gui.bukkit.gui.function.impl.ping.status;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StatusResponse {

    public Players players;
    public Version version;
    public String favicon;
    public int time;

    @Override
    public String toString() {
        return "StatusResponse(" +
                "players=" + players +
                ", version=" + version +
                ", favicon=" + favicon +
                ", time=" + time +
                ")";
    }

    public static class MotdAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter jsonWriter, String s) throws IOException {
            throw new UnsupportedOperationException("StatusResponse can't be written");
        }

        /**
         * Expects the reader just past BEGIN_OBJECT and consumes up to its END_OBJECT. Output is
         * the color, then the text, then all children in order, so
         * {"text":"A","color":"red","extra":[{"text":"B"}]} gives "§cAB".
         */
        private void appendChat(JsonReader reader, StringBuilder chat) throws IOException {
            String text = null;
            String color = null;
            // The children follow this object's own text, whatever the order of the keys.
            StringBuilder extra = new StringBuilder();

            while (reader.peek() != JsonToken.END_OBJECT) {
                String key = reader.nextName();

                if (key.equals("text")) {
                    text = reader.nextString();
                } else if (key.equals("color")) {
                    // Only red and green are mapped; any other color name adds no code.
                    switch (reader.nextString()) {
                        case "red":
                            color = "§c";
                            break;
                        case "green":
                            color = "§a";
                            break;
                    }
                } else if (key.equals("extra")) {
                    reader.beginArray();

                    while (reader.peek() != JsonToken.END_ARRAY) {
                        // Each child must be an object; beginObject throws on any other element.
                        reader.beginObject();
                        appendChat(reader, extra);
                    }

                    reader.endArray();
                } else {
                    // Unknown keys are skipped along with their whole value.
                    reader.skipValue();
                }
            }

            if (color != null) {
                chat.append(color);
            }

            if (text != null) {
                chat.append(text);
            }

            chat.append(extra);

            reader.endObject();
        }

        @Override
        public String read(JsonReader jsonReader) throws IOException {
            JsonToken token = jsonReader.peek();

            // A bare string is returned unchanged and an object is flattened by appendChat. Any
            // other token, e.g. null or an array, raises IllegalArgumentException.
            switch (token) {
                case STRING:
                    return jsonReader.nextString();
                case BEGIN_OBJECT:
                    StringBuilder chat = new StringBuilder();

                    jsonReader.beginObject();

                    appendChat(jsonReader, chat);

                    return chat.toString();
                default:
                    throw new IllegalArgumentException("expected string or object");
            }
        }

    }

}
