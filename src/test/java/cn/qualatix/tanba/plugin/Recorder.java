package cn.qualatix.tanba.plugin;

import cn.qualatix.tanba.plugin.unity.CallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's CallBack in tests: keeps every (type, message) it is told, in order.
 */
public class Recorder implements CallBack {
    public final List<String> types = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();

    @Override
    public void onStatusChange(String type, String message) {
        types.add(type);
        messages.add(message);
    }

    public String lastType() {
        return types.isEmpty() ? null : types.get(types.size() - 1);
    }

    public String lastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
