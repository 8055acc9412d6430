package app.keychain;

import common.Pair;
import measurement.ConfigStore;

import java.util.List;
import java.util.Map;

/**
 * Script intrinsic getValue(key, fallback). It looks the key up in one named section of a
 * ConfigStore; the Pair holds the section name first and the store second.
 */
public final class GetValueFunction extends Intrinsics {
    public final Pair keyValueHolder;

    public GetValueFunction(Pair keyValueHolder) {
        super("getValue");
        this.keyValueHolder = keyValueHolder;
    }

    @Override
    public final ScriptValue evaluate(ScriptScope scope, List list) {
        ScriptArgs.checkArgCount("getValue", 2, list);
        // Both arguments are evaluated before the lookup, so the fallback expression runs even
        // when the key is found.
        ScriptValue keyValue = scope.evaluate((ScriptValue) list.get(0));
        ScriptValue fallback = scope.evaluate((ScriptValue) list.get(1));
        String key = keyValue.asString();
        Pair pair = this.keyValueHolder;
        Map map = (Map) ((ConfigStore) pair.second).configValues.getOrDefault((String) pair.first, null);
        // A missing section, a missing key or a null mapped value all return the evaluated
        // fallback. For example, key "a" in section {"a":"1"} gives StringValue("1").
        String value = (map == null || !map.containsKey(key)) ? null : (String) map.get(key);
        return value != null ? new StringValue(value) : fallback;
    }
}
