/*
 * For each ad source, stores a config string, a list of rule names and a count limit, each in its
 * own EnumMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// 各广告源的规则：配置串、规则名、次数上限
public class SourceRuleTable {
    private final Map<AdSource, String> configs = new EnumMap<>(AdSource.class);
    private final Map<AdSource, List<String>> rules = new EnumMap<>(AdSource.class);
    private final Map<AdSource, Integer> limits = new EnumMap<>(AdSource.class);

    public void setConfig(AdSource source, String config) {
        configs.put(source, config);
    }

    public void addRule(AdSource source, String rule) {
        // The list is created on a source's first rule; later rules are appended in order,
        // duplicates included.
        List<String> list = rules.get(source);
        if (list == null) {
            list = new ArrayList<>();
            rules.put(source, list);
        }
        list.add(rule);
    }

    public void setLimit(AdSource source, int limit) {
        limits.put(source, limit);
    }
}
